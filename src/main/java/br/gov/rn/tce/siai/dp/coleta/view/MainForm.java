/*
 * Builds the application's main window and exposes methods that other code calls to update its
 * toolbar and status bar. initialize must run first: it loads the three resource bundles, installs
 * the menu bar and toolbar from their factories, adds the logo, builds the status bar and sets
 * file chooser button texts. Every other public method reads fields that initialize fills. The
 * network indicator methods hand their updates to the Swing event thread and wait for them to
 * finish. The status bar methods switch the progress bar mode and change the shared static status
 * label.
 */
package br.gov.rn.tce.siai.dp.coleta.view;

import br.gov.rn.tce.siai.dp.coleta.configuration.InternalConfiguration;
import br.gov.rn.tce.siai.dp.coleta.factory.MenuBarFactory;
import br.gov.rn.tce.siai.dp.coleta.factory.ResourceBundleFactory;
import br.gov.rn.tce.siai.dp.coleta.factory.ToolBarFactory;
import br.gov.rn.tce.siai.dp.coleta.util.IconUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ResourceBundle;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

import org.jdesktop.swingx.JXStatusBar;

/**
 * Principal janela da aplicação, através da qual é possível acessar as
 * funcionalidades do sistema.
 */
public class MainForm extends JFrame {
	
	private ResourceBundle bundleImages;
	private ResourceBundle bundleMessages;
	private ResourceBundle bundleSystem;
	private JLabel labelNetwork;
	private JLabel iconNetwork;
	private JProgressBar progressBar;
	private JXStatusBar statusBar;
	private JToolBar toolbar;
	/**
	 * Static and created when the class loads, so it exists before initialize runs and is shared
	 * by every instance; initializeStatusPanel sets its font and puts it in the status bar at a
	 * fixed width of 100.
	 */
	public static JLabel statusLabel = new JLabel("");
	
	
	public void initialize() {
		
		// The preferred size from configuration is set together with a maximized extended state;
		// EXIT_ON_CLOSE ends the JVM when this window is closed.
		setPreferredSize(InternalConfiguration.getEntranceDimension());
		setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		setExtendedState(MAXIMIZED_BOTH);
		
		// The bundles must be loaded before anything below, because the icon, title, logo, status
		// bar and file chooser texts all read keys from them.
		bundleImages   = ResourceBundleFactory.getImagesBundle();
		bundleMessages = ResourceBundleFactory.getMessagesBundle();
		bundleSystem   = ResourceBundleFactory.getSystemBundle();
		
		setIconImage(IconUtil.getImage(bundleImages.getString("icon.application")));
		
		setTitle(bundleMessages.getString("application.sigla"));
		
		MenuBarFactory menuBarFactory = new MenuBarFactory();
		setJMenuBar(menuBarFactory.build());
		
		ToolBarFactory toolBarFactory = new ToolBarFactory();
		toolbar = toolBarFactory.build();
		// A JFrame content pane uses BorderLayout by default, so the toolbar goes north; the logo
		// added without a constraint in initializeImageMain lands in the center, and the status
		// bar goes south.
		add(toolbar, BorderLayout.NORTH);
		
		initializeImageMain();
		initializeStatusPanel();
		// UIManager.put changes defaults for the whole application, so only file choosers created
		// after this call show these button texts and tooltips.
		initializeUIManager();
	}
	
	/**
	 * Appends a panel holding the text in bold 13-point Arial, aligned to the panel's east side,
	 * followed by a 20-pixel-wide separator. Each call adds another panel and removes nothing
	 * added earlier.
	 */
	public void setUnidadeGestoraToolBar(String text) {
		JPanel p = new JPanel(new BorderLayout());
		JLabel label = new JLabel(text);
		label.setFont(Font.decode("Arial-BOLD-13"));
		p.add(label, BorderLayout.EAST);
		toolbar.add(p);
		toolbar.addSeparator(new Dimension(20, 0));

	}
	
	/**
	 * Switches the network icon and label to the disconnected state. invokeAndWait runs the change
	 * on the event dispatch thread and blocks the caller until it is done, so this must not be
	 * called from that thread, where invokeAndWait throws an Error.
	 */
	public void setNetworkOff(){
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					iconNetwork.setIcon(IconUtil.getImageIcon(bundleImages.getString("statusbar.icon.network.off")));
					labelNetwork.setText(bundleMessages.getString("status.disconnected"));
				}
			});
		} catch (InterruptedException e) {
		} catch (InvocationTargetException e) {
		}
	}
	
	/**
	 * Same as setNetworkOff but with the connected icon and text, which is also the state
	 * initializeStatusPanel starts in.
	 */
	public void setNetworkOn(){
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					iconNetwork.setIcon(IconUtil.getImageIcon(bundleImages.getString("statusbar.icon.network.on")));
					labelNetwork.setText(bundleMessages.getString("status.connected"));
				}
			});
		} catch (InterruptedException e) {
		} catch (InvocationTargetException e) {
		}
	}
	
	private void initializeImageMain() {
		BufferedImage logo;
		try {
			// The logo file name comes from the images bundle and is looked up under images/ on
			// the classpath; if reading throws IOException, the trace is printed and the window is
			// built without a logo.
			logo = ImageIO.read(MainForm.class.getClassLoader().getResource("images/" + bundleImages.getString("logo.image")));
			JLabel picLabel = new JLabel(new ImageIcon(logo));
			add(picLabel);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private void initializeStatusPanel() {
		
		statusBar = new JXStatusBar();
		// The font description comes from the system bundle and is parsed by Font.decode, which
		// reads a name-style-size string such as the Tahoma-Normal-10 used below.
		statusLabel.setFont(Font.decode(bundleSystem.getString("statusbar.label.font")));
		statusBar.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 0, Color.LIGHT_GRAY));
		
		JXStatusBar.Constraint c1 = new JXStatusBar.Constraint();
		c1.setFixedWidth(100);
		statusBar.add(statusLabel, c1);
		
		// FILL gives the progress bar all the width left over by the fixed-width label and the
		// network panel.
		JXStatusBar.Constraint c2 = new JXStatusBar.Constraint(JXStatusBar.Constraint.ResizeBehavior.FILL);
		progressBar = new JProgressBar();
		statusBar.add(progressBar, c2);
		
		JXStatusBar.Constraint c3 = new JXStatusBar.Constraint();
		
		JPanel panelNetwork = new JPanel();
		labelNetwork = new JLabel();
		labelNetwork.setFont(Font.decode("Tahoma-Normal-10"));
		// The indicator starts as connected and changes only when setNetworkOff or setNetworkOn is
		// called.
		labelNetwork.setText(bundleMessages.getString("status.connected"));
		iconNetwork = new JLabel();
		iconNetwork.setIcon(IconUtil.getImageIcon(bundleImages.getString("statusbar.icon.network.on")));
		panelNetwork.add(labelNetwork);
		panelNetwork.add(iconNetwork);
		
		statusBar.add(panelNetwork, c3);
		add(statusBar, BorderLayout.SOUTH);
		
	}
	
	private void initializeUIManager() {
		UIManager.put("FileChooser.cancelButtonText", bundleMessages.getString("fileChooser.label.botaoCancelar"));
		UIManager.put("FileChooser.cancelButtonToolTipText", bundleMessages.getString("fileChooser.hint.botaoCancelar"));
		UIManager.put("FileChooser.openButtonText", bundleMessages.getString("fileChooser.label.botaoAbrir"));
		UIManager.put("FileChooser.openButtonToolTipText", bundleMessages.getString("fileChooser.hint.botaoAbrir"));
		UIManager.put("FileChooser.saveButtonText", bundleMessages.getString("fileChooser.label.botaoSalvar"));
		UIManager.put("FileChooser.saveButtonToolTipText", bundleMessages.getString("fileChooser.hint.botaoSalvar"));
	}
	
	/**
	 * Synchronized on the frame, like setStatusBarAsWorking. Turning indeterminate mode off stops
	 * the bar's animation, and repaint asks for a redraw. Unlike the network methods, this runs on
	 * the calling thread.
	 */
	public synchronized void setStatusBarAsStopped() {
		progressBar.setIndeterminate(false);
		progressBar.repaint();
		statusLabel.setText(bundleMessages.getString("statusbar.label.stopped.text"));
	}
	
	/**
	 * Indeterminate mode animates without a known amount of progress, which shows that work is
	 * running; the label takes the working text from the messages bundle.
	 */
	public synchronized void setStatusBarAsWorking() {
		progressBar.setIndeterminate(true);
		progressBar.repaint();
		statusLabel.setText(bundleMessages.getString("statusbar.label.working.text"));
	}
	
}
