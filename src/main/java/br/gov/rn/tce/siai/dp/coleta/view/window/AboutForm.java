/*
 * Shows a modal About dialog whose only content is a centred image. The title comes from the
 * messages bundle, the dialog is disposed on close, and all setup runs from the constructor
 * through initialize.
 */
package br.gov.rn.tce.siai.dp.coleta.view.window;

import br.gov.rn.tce.siai.dp.coleta.factory.ResourceBundleFactory;
import br.gov.rn.tce.siai.dp.coleta.util.IconUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class AboutForm extends JDialog {

	private ResourceBundle bundleMessages = ResourceBundleFactory.getMessagesBundle();
	
	public AboutForm() {
		initialize();
	}
	
	private void initialize() {
		setLayout(new BorderLayout());
		setModal(true);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setTitle(bundleMessages.getString("form.title.about"));
		// This fixed 505 by 380 preferred size is honoured when the dialog is packed.
		setPreferredSize(new Dimension(505,380));
		
		JLabel image = new JLabel();
		image.setHorizontalAlignment(SwingConstants.CENTER);
		image.setIcon(IconUtil.getImageIcon("about.png", "images"));
		// Added without a constraint under BorderLayout, the label goes to CENTER and fills the
		// dialog.
		add(image);
	}

}
