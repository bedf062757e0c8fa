/*
 * Builds a modal, fixed-size dialog that asks for a month, a four-digit year and a rectification
 * flag for a Remessa, and reports the user's choice through the event bus instead of acting on it.
 * The constructor creates the content panel, the toolbar panel, the buttons and then the fields,
 * because each later step adds components to panels or fields made earlier. Confirm fires a
 * RemessaClone event with the dialog as its source. Every dispose, whether from Exit, close() or
 * the close box, fires WindowClosed. The getters and setters translate between the widgets and
 * plain values: Integer month and year, and 'S' or 'N' for the flag.
 */
package br.gov.rn.tce.siai.dp.coleta.view.window;

import br.gov.rn.tce.siai.dp.coleta.bus.EventManager;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.RemessaClone;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.WindowClosed;
import br.gov.rn.tce.siai.dp.coleta.configuration.InternalConfiguration;
import br.gov.rn.tce.siai.dp.coleta.domain.Mes;
import br.gov.rn.tce.siai.dp.coleta.domain.Remessa;
import br.gov.rn.tce.siai.dp.coleta.factory.FieldFactory;
import br.gov.rn.tce.siai.dp.coleta.factory.ResourceBundleFactory;
import br.gov.rn.tce.siai.dp.coleta.util.IconUtil;
import br.gov.rn.tce.siai.dp.coleta.view.component.JNumberField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;
import java.util.ResourceBundle;

import javax.enterprise.util.AnnotationLiteral;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JToolBar;

import net.miginfocom.swing.MigLayout;

public class ClonarRemessaForm extends JDialog {

	/**
	 * Held as given; the dialog never reads or changes it and only exposes it through getRemessa
	 * and setRemessa.
	 */
	private Remessa remessa;

	private ResourceBundle bundleMessages;
	protected ResourceBundle bundleImages;

	private JComboBox mesCombo;
	private JNumberField ano;
	private JCheckBox retificacao;

	private JButton btnClonar;
	private JButton btnBack;

	private JToolBar toolbar;
	private JPanel toolBarPanel;
	private JPanel panelClone;
	private JPanel panel;
	
	public ClonarRemessaForm(Remessa remessa) {
		this.remessa = remessa;
		bundleMessages = ResourceBundleFactory.getMessagesBundle();
		bundleImages = ResourceBundleFactory.getImagesBundle();
		
		initialize();
		initializeToolBarPanel();
		
		initializeButtons();
		initializeFields();
		initializePanel();
		
		JScrollPane scroll = new JScrollPane(panel);
		scroll.setViewportBorder(null);
		add(scroll, BorderLayout.CENTER);

		inicializeLegenda();
		
		// Focus starts on the month combo. windowClosed follows every dispose path, so listeners
		// hear of the close whether it comes from Exit, close() or the title-bar close box under
		// DISPOSE_ON_CLOSE.
		addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				mesCombo.requestFocus();
			}

			public void windowClosed(WindowEvent e) {
				EventManager.fire(ClonarRemessaForm.this, new AnnotationLiteral<WindowClosed>() {});
			}
		});
	}

	public void close() {
		dispose();
	}

	/**
	 * This must run before any initializeButtons call, because initializeButtons adds the toolbar
	 * to toolBarPanel and would fail on a null panel.
	 */
	private void initializeToolBarPanel() {
		toolBarPanel = new JPanel(new BorderLayout());
		initializeButtons();
		this.add(toolBarPanel, BorderLayout.NORTH);
	}
	
	private void inicializeLegenda() {
		JPanel legenda = new JPanel();

		legenda.add(new JLabel(bundleMessages.getString("form.generic.legenda.obrigatorio")), BorderLayout.CENTER);
		panel.add(legenda, BorderLayout.SOUTH);
	}
	
	
	private void initialize() {
		 setLayout(new BorderLayout());
		 setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		 setPreferredSize(InternalConfiguration.getClonarRemessaFormDimension());
		 setResizable(false);
		 setModal(true);
		 setTitle(bundleMessages.getString("form.remessa.clone.title"));
		 
		 // panel is created here because the title, the clone fields and the legend are all added
		 // to it in later steps.
		 panel = new JPanel(new MigLayout("fillx"));

		JLabel titulo = new JLabel(bundleMessages.getString("form.remessa.clone.title"));
		titulo.setFont(Font.decode("Arial-BOLD-13"));
		titulo.setForeground(Color.DARK_GRAY);
		// split and span put the title and the following separator in one full-width cell, so the
		// separator grows to fill the rest of the row.
		panel.add(titulo, "split, span, gaptop 10");
		panel.add(new JSeparator(), "growx, wrap, gaptop 10");
	}
	
	private void initializeFields() {
		mesCombo = FieldFactory.comboMeses();
		ano = FieldFactory.number();
		// The year is limited to four characters; the pattern #0000 formats numbers with at least
		// four digits, so 7 would render as 0007.
		ano.setLimit(4);
		ano.setNumberFormat(new DecimalFormat("#0000"));

		retificacao = FieldFactory.checkbox();

	}
	
	private void initializePanel() {
		panelClone = new JPanel(new MigLayout("fillx", "[align right][grow]"));
				
		panelClone.add(new JLabel(bundleMessages.getString("form.remessa.clone.mes.label")), "gap 10");
		panelClone.add(mesCombo, "width 150!, wrap");
		
		panelClone.add(new JLabel(bundleMessages.getString("form.remessa.clone.ano.label")), "gap 10");
		panelClone.add(ano, "width 100!, wrap");
		
		panelClone.add(new JLabel(bundleMessages.getString("form.remessa.clone.retificacao.label")), "gap 10");
		panelClone.add(retificacao, "growx, wrap");
		
		panel.add(panelClone, "growx, wrap");
	}

	protected void initializeButtons() {
		toolbar = new JToolBar();
		toolbar.setPreferredSize(new Dimension(0, 45));
		
		btnClonar = new JButton(bundleMessages.getString("button.text.confirmar"));
		btnClonar.setIcon(IconUtil.getImageIcon(bundleImages.getString("button.icon.check")));
		btnClonar.setForeground(InternalConfiguration.getDefaultButtonColor());
		toolbar.add(btnClonar);
		btnClonar.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// This only fires the event; it neither validates the fields nor closes the
				// dialog, so getMes and getAno may still return null at this point.
				EventManager.fire(ClonarRemessaForm.this, new AnnotationLiteral<RemessaClone>() {});
				
			}
		});

		
		btnBack = new JButton(bundleMessages.getString("button.text.exit"));
		btnBack.setForeground(InternalConfiguration.getDefaultButtonColor());
		btnBack.setIcon(IconUtil.getImageIcon(bundleImages.getString("button.icon.exit")));
		toolbar.add(btnBack);
		btnBack.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Disposing triggers the windowClosed listener, so Exit still fires WindowClosed.
				ClonarRemessaForm.this.dispose();
			}
		});
		toolBarPanel.add(toolbar, BorderLayout.NORTH);
	}

	
	public Integer getAno() {
		// Any parse failure, such as empty text, yields null instead of an exception; the text
		// 2023 gives 2023.
		try {
			return Integer.valueOf(ano.getText());
		} catch (Exception e) {
			return null;
		}
	}

	public void setAno(Integer ano) {
		// Zero is treated like null and clears the field instead of showing 0.
		if (ano == null || ano.equals(0))
			this.ano.setText(null);
		else
			this.ano.setText(String.valueOf(ano));
	}

	
	public Integer getMes() {
		// setMes(null) selects the empty string, which is read back here as no month; any other
		// selection is taken to be a Mes.
		if (mesCombo.getSelectedItem() instanceof String) {
			return null;
		} else {
			return ((Mes) mesCombo.getSelectedItem()).getValue();
		}
	}

	public void setMes(Integer mes) {
		if (mes == null){
			mesCombo.getModel().setSelectedItem("");
		}else {
			// Month numbers are 1-based while Mes.values() is 0-based, so 3 selects
			// Mes.values()[2]. 0 also maps to index 0, the same as 1, and a negative value throws
			// ArrayIndexOutOfBoundsException.
			mesCombo.getModel().setSelectedItem(Mes.values()[mes > 0 ? mes - 1 : mes]);
		}
	}

	public void setRemessa(Remessa remessa) {
		this.remessa = remessa;
	}

	public Remessa getRemessa() {
		return remessa;
	}

	
	public char getRetificacao() {
		// A checked box gives 'S' and an unchecked one gives 'N'.
		return this.retificacao.isSelected() ? 'S' : 'N';
	}

	
	public void setRetificacao(char retificacao) {
		// Only 'S' checks the box; any other character, 'N' included, unchecks it.
		this.retificacao.setSelected(retificacao == 'S' ? true : false);
	}

	
}
