package br.gov.rn.tce.siai.dp.coleta.view.window;

import br.gov.rn.tce.siai.dp.coleta.bus.EventManager;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.Deleted;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.Saved;
import br.gov.rn.tce.siai.dp.coleta.configuration.InternalConfiguration;
import br.gov.rn.tce.siai.dp.coleta.factory.ResourceBundleFactory;
import br.gov.rn.tce.siai.dp.coleta.util.IconUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.enterprise.util.AnnotationLiteral;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;

/**
 * Base of the CRUD dialogs: a tool bar at the top whose Salvar (index 0) fires Saved and whose
 * Remover (index 1) fires Deleted, after the user confirms, both with the form itself. Neither
 * closes the dialog; the presenters do. Subclasses build their fields and then call
 * initializeButtons, adding their own buttons from index 2.
 */
public abstract class GenericCrudForm extends JDialog {

	private static final long serialVersionUID = 1L;

	protected ResourceBundle bundleMessages;
	protected ResourceBundle bundleImages;

	protected JToolBar toolbar;
	protected JButton buttonSave;
	protected JButton buttonDelete;

	public GenericCrudForm() {
		bundleMessages = ResourceBundleFactory.getMessagesBundle();
		bundleImages = ResourceBundleFactory.getImagesBundle();
	}

	/**
	 * The entity named in the removal question, as in "do Servidor".
	 */
	public abstract String getEntityName();

	protected void initializeButtons() {
		toolbar = new JToolBar();
		toolbar.setPreferredSize(new Dimension(0, 45));
		toolbar.setFloatable(false);

		buttonSave = new JButton(bundleMessages.getString("button.text.save"));
		buttonSave.setIcon(IconUtil.getImageIcon(bundleImages.getString("button.icon.save")));
		buttonSave.setForeground(InternalConfiguration.getDefaultButtonColor());
		toolbar.add(buttonSave);
		buttonSave.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				EventManager.fire(GenericCrudForm.this, new AnnotationLiteral<Saved>() {
				});
			}
		});

		buttonDelete = new JButton(bundleMessages.getString("button.text.delete"));
		buttonDelete.setIcon(IconUtil.getImageIcon(bundleImages.getString("button.icon.delete")));
		buttonDelete.setForeground(InternalConfiguration.getDefaultButtonColor());
		toolbar.add(buttonDelete);
		buttonDelete.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int resposta = JOptionPane.showConfirmDialog(GenericCrudForm.this,
						MessageFormat.format(bundleMessages.getString("generic.confirm.delete"), getEntityName()),
						bundleMessages.getString("generic.confirm.title"), JOptionPane.YES_NO_OPTION);
				if (resposta == JOptionPane.YES_OPTION) {
					EventManager.fire(GenericCrudForm.this, new AnnotationLiteral<Deleted>() {
					});
				}
			}
		});

		add(toolbar, BorderLayout.NORTH);
	}

	public void close() {
		dispose();
	}

	public void disabledDeleteButton() {
		buttonDelete.setEnabled(false);
	}

	public void enableDeleteButton() {
		buttonDelete.setEnabled(true);
	}
}
