/*
 * Lays out a modal, resizable CRUD form for one ConfiguracaoUnidadeGestora. It holds a Unidade
 * combo, two Responsavel blocks (general and sending) each with CPF, name, email and phone, and a
 * read-only default flag. The constructor first lets initialize create the content panel, then
 * initializeFields makes the widgets and initializePanelConfigOrgao places them. The inherited
 * initializeButtons runs next, and the legend goes on the dialog's south edge. Each Responsavel is
 * held by reference: its setter copies the object's values into the fields, and its getter writes
 * the current field text back into that same object, so the setter must run first. Closing the
 * window fires a WindowClosed event.
 */
package br.gov.rn.tce.siai.dp.coleta.view.window;

import br.gov.rn.tce.siai.dp.coleta.bus.EventManager;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.WindowClosed;
import br.gov.rn.tce.siai.dp.coleta.configuration.InternalConfiguration;
import br.gov.rn.tce.siai.dp.coleta.domain.ConfiguracaoUnidadeGestora;
import br.gov.rn.tce.siai.dp.coleta.domain.Responsavel;
import br.gov.rn.tce.siai.dp.coleta.domain.Unidade;
import br.gov.rn.tce.siai.dp.coleta.domain.Usuario;
import br.gov.rn.tce.siai.dp.coleta.factory.FieldFactory;
import br.gov.rn.tce.siai.dp.coleta.factory.ResourceBundleFactory;
import br.gov.rn.tce.siai.dp.coleta.view.component.JNumberField;
import br.gov.rn.tce.siai.dp.coleta.view.model.UnidadeComboModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;
import java.util.List;
import java.util.ResourceBundle;

import javax.enterprise.util.AnnotationLiteral;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

public class ConfiguracaoUnidadeGestoraCrudForm extends GenericCrudForm {
	
	/**
	 * Held as given; in this form it only passes through the constructor, getConfiguracaoOrgao and
	 * setConfiguracaoOrgao.
	 */
	private ConfiguracaoUnidadeGestora config;
	/**
	 * Both Responsavel fields stay null until their setters run, and the getters write into them
	 * without a null check.
	 */
	private Responsavel responsavelGeral;
	private Responsavel responsavelEnvio;
	private Usuario usuario;
	
	private ResourceBundle bundleMessages;
	protected ResourceBundle bundleImages;
	
	// Fields
	private JComboBox orgaoCombo;
	
	private JNumberField cpfResponsavelEnvio;
	private JTextField nomeResponsavelEnvio;
	private JTextField emailResponsavelEnvio;
	private JTextField telefoneResponsavelEnvio;

	private JNumberField cpfResponsavelGeral;
	private JTextField nomeResponsavelGeral;
	private JTextField emailResponsavelGeral;
	private JTextField telefoneResponsavelGeral;
	
	private JCheckBox padraoCheck;
	
	private JPanel panel;
	private JPanel panelConfig;
			
	@Override
	public String getEntityName() {
		// A fixed phrase rather than a bundle key, unlike the form's other texts.
		return "da Configuração da Unidade Gestora";
	}
	
	public ConfiguracaoUnidadeGestoraCrudForm(ConfiguracaoUnidadeGestora configOrgao) {
		this.config = configOrgao;

		bundleMessages = ResourceBundleFactory.getMessagesBundle();
		bundleImages = ResourceBundleFactory.getImagesBundle();

		initialize();
		initializeFields();
		initializePanelConfigOrgao();
		initializeButtons();
		JScrollPane scroll = new JScrollPane(panel);
		scroll.setViewportBorder(null);
		add(scroll, BorderLayout.CENTER);
		
		inicializeLegenda();
		
		// Focus starts on the unit combo. windowClosed follows any dispose, including the close
		// box under DISPOSE_ON_CLOSE, so listeners learn the form is gone.
		addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				orgaoCombo.requestFocus();
			}

			public void windowClosed(WindowEvent e) {
				EventManager.fire(ConfiguracaoUnidadeGestoraCrudForm.this, new AnnotationLiteral<WindowClosed>() {});
			}
		});
	}

	/**
	 * The legend goes straight onto the dialog's south edge rather than into panel, so it stays
	 * outside the scroll pane and always visible.
	 */
	private void inicializeLegenda() {
		JPanel legenda = new JPanel();
		legenda.add(new JLabel(bundleMessages.getString("form.generic.legenda.obrigatorio")), BorderLayout.CENTER);
		this.add(legenda, BorderLayout.SOUTH);
	}
	
	private void initialize() {
		setLayout(new BorderLayout());
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setPreferredSize(InternalConfiguration.getConfiguracaoOrgaoFormDimension());
		
		setResizable(true);
		setModal(true);
		setTitle(bundleMessages.getString("form.configUnidadeGestora.title"));
		
		// This panel must exist before initializePanelConfigOrgao adds its section and before the
		// constructor wraps it in the scroll pane.
		panel = new JPanel(new MigLayout("fillx"));
		
		JLabel titulo = new JLabel(bundleMessages.getString("form.configUnidadeGestora.title"));
		titulo.setFont(Font.decode("Arial-BOLD-15"));
		titulo.setForeground(Color.DARK_GRAY);
		panel.add(titulo, "split, span, gaptop 10, wrap");
	}
	
	/**
	 * TODO - Trocar tipo para JFormattedTextField
	 */
	private void initializeFields() {
		// The combo starts with whatever model FieldFactory gives it; setListComboOrgaos later
		// swaps in a UnidadeComboModel.
		orgaoCombo = FieldFactory.combo();
		
		padraoCheck = FieldFactory.checkbox();
		// Disabled so the user cannot toggle the default flag; only setPadrao changes it.
		padraoCheck.setEnabled(false);
		
		cpfResponsavelEnvio = FieldFactory.number();
		
		// CPF input is capped at 11 characters. The eleven-zero pattern keeps leading zeros, so
		// 123 would format as 00000000123.
		cpfResponsavelEnvio.setLimit(11);
		cpfResponsavelEnvio.setNumberFormat(new DecimalFormat("#00000000000"));
		
		nomeResponsavelEnvio = FieldFactory.richtext(bundleMessages.getString("form.responsavel.nome.hint"));
		emailResponsavelEnvio = FieldFactory.richtext(bundleMessages.getString("form.responsavel.email.hint"));
		telefoneResponsavelEnvio = FieldFactory.richtext(bundleMessages.getString("form.responsavel.telefone.hint"));

		cpfResponsavelGeral = FieldFactory.number();
		
		cpfResponsavelGeral.setLimit(11);
		cpfResponsavelGeral.setNumberFormat(new DecimalFormat("#00000000000"));
		
		nomeResponsavelGeral = FieldFactory.richtext(bundleMessages.getString("form.responsavel.nome.hint"));
		emailResponsavelGeral = FieldFactory.richtext(bundleMessages.getString("form.responsavel.email.hint"));
		telefoneResponsavelGeral = FieldFactory.richtext(bundleMessages.getString("form.responsavel.telefone.hint"));
	}
	
	private void initializePanelConfigOrgao() {
		// There are two columns: labels right-aligned in the first and inputs in the growing
		// second. Each heading row uses split and span so the title and its separator share one
		// full-width row.
		panelConfig = new JPanel(new MigLayout("fillx", "[align right][grow]"));
		
		JLabel labelOrgao = new JLabel(bundleMessages.getString("form.configUnidadeGestora.orgao.separator.title"));
		labelOrgao .setFont(Font.decode("Arial-BOLD-13"));
		panelConfig.add(labelOrgao, "split, span, gaptop 10");
		panelConfig.add(new JSeparator(), "growx, wrap, gaptop 10");

		panelConfig.add(new JLabel(bundleMessages.getString("form.configUnidadeGestora.orgao.label")), "gap 10");
		panelConfig.add(orgaoCombo, "growx, wrap");
		
		JLabel labelRespGeral = new JLabel(bundleMessages.getString("form.responsavelGeral.separator.title"));
		labelRespGeral.setFont(Font.decode("Arial-BOLD-13"));
		panelConfig.add(labelRespGeral, "split, span, gaptop 10");
		panelConfig.add(new JSeparator(), "growx, wrap, gaptop 10");
		
		panelConfig.add(new JLabel(bundleMessages.getString("form.responsavel.cpf.label")), "gap 10");
		panelConfig.add(cpfResponsavelGeral, "width 150px!, wrap");
		
		panelConfig.add(new JLabel(bundleMessages.getString("form.responsavel.nome.label")), "gap 10");
		panelConfig.add(nomeResponsavelGeral, "growx, wrap");
		
		panelConfig.add(new JLabel(bundleMessages.getString("form.responsavel.email.label")), "gap 10");
		panelConfig.add(emailResponsavelGeral, "growx, wrap");
		
		panelConfig.add(new JLabel(bundleMessages.getString("form.responsavel.telefone.label")), "gap 10");
		panelConfig.add(telefoneResponsavelGeral, "growx, wrap");
		
		JLabel labelRespEnvio = new JLabel(bundleMessages.getString("form.responsavelEnvio.separator.title"));
		labelRespEnvio.setFont(Font.decode("Arial-BOLD-13"));
		// The gap of 50 instead of 10 sets the sending block apart from the general block above
		// it.
		panelConfig.add(labelRespEnvio, "split, span, gaptop 50");
		panelConfig.add(new JSeparator(), "growx, wrap, gaptop 50");

		panelConfig.add(new JLabel(bundleMessages.getString("form.responsavel.cpf.label")), "gap 10");
		panelConfig.add(cpfResponsavelEnvio, "width 150px!, wrap");
		
		panelConfig.add(new JLabel(bundleMessages.getString("form.responsavel.nome.label")), "gap 10");
		panelConfig.add(nomeResponsavelEnvio, "growx, wrap");
		
		panelConfig.add(new JLabel(bundleMessages.getString("form.responsavel.email.label")), "gap 10");
		panelConfig.add(emailResponsavelEnvio, "growx, wrap");
		
		panelConfig.add(new JLabel(bundleMessages.getString("form.responsavel.telefone.label")), "gap 10");
		panelConfig.add(telefoneResponsavelEnvio, "growx, wrap");
		
		panelConfig.add(new JLabel(bundleMessages.getString("form.configUnidadeGestora.padrao.label")), "gap 10");
		panelConfig.add(padraoCheck, "growx, wrap");

		panel.add(panelConfig, "growx, wrap");
	}

	public boolean getPadrao() {
		return padraoCheck.isSelected();
	}
	
	public void setPadrao(boolean padrao) {
		padraoCheck.setSelected(padrao);
	}
	
	public Unidade getOrgao() {
		// Whatever the model holds is cast to Unidade; a null selection comes back as null, and a
		// non-Unidade item would throw ClassCastException.
		return ((Unidade)(orgaoCombo.getModel()).getSelectedItem());
	}

	public void setOrgao(Unidade orgao) {
		orgaoCombo.getModel().setSelectedItem(orgao);
	}

	public void setConfiguracaoOrgao(ConfiguracaoUnidadeGestora configOrgao) {
		this.config = configOrgao;
	}
	
	public ConfiguracaoUnidadeGestora getConfiguracaoOrgao() {
		return this.config;
	}
	
	public void setDeleteActionDisabled() {
		// These two methods only toggle the enabled state of the inherited buttonDelete.
		buttonDelete.setEnabled(false);
	}

	public void setDeleteActionEnabled() {
		buttonDelete.setEnabled(true);
	}
	
	public Responsavel getResponsavelEnvio() {
		// Copies the current text of the four sending fields into the object given to
		// setResponsavelEnvio and returns that same instance, so the caller's object is changed.
		// Calling this before setResponsavelEnvio throws NullPointerException.
		this.responsavelEnvio.setCpf(cpfResponsavelEnvio.getText());
		this.responsavelEnvio.setNome(nomeResponsavelEnvio.getText());
		this.responsavelEnvio.setEmail(emailResponsavelEnvio.getText());
		this.responsavelEnvio.setTelefone(telefoneResponsavelEnvio.getText());
		return this.responsavelEnvio;
	}
	
	public void setResponsavelEnvio(Responsavel responsavel) {
		// A null argument becomes a blank Responsavel, so the fields are filled from it and later
		// getter calls have an object to write into.
		if (responsavel == null) {
			responsavel = new Responsavel();
		}
		this.responsavelEnvio = responsavel;
		this.cpfResponsavelEnvio.setText(responsavel.getCpf());
		this.nomeResponsavelEnvio.setText(responsavel.getNome());
		this.emailResponsavelEnvio.setText(responsavel.getEmail());
		this.telefoneResponsavelEnvio.setText(responsavel.getTelefone());
	}
	
	public Responsavel getResponsavelGeral() {
		// This is the same write-back as getResponsavelEnvio, for the general block, and it needs
		// setResponsavelGeral to have run first.
		this.responsavelGeral.setCpf(cpfResponsavelGeral.getText());
		this.responsavelGeral.setNome(nomeResponsavelGeral.getText());
		this.responsavelGeral.setEmail(emailResponsavelGeral.getText());
		this.responsavelGeral.setTelefone(telefoneResponsavelGeral.getText());
		return this.responsavelGeral;
	}
	
	public void setResponsavelGeral(Responsavel responsavel) {
		// As in setResponsavelEnvio, null is swapped for a blank Responsavel before the fields are
		// filled.
		if (responsavel == null) {
			responsavel = new Responsavel();
		}
		this.responsavelGeral = responsavel;
		this.cpfResponsavelGeral.setText(responsavel.getCpf());
		this.nomeResponsavelGeral.setText(responsavel.getNome());
		this.emailResponsavelGeral.setText(responsavel.getEmail());
		this.telefoneResponsavelGeral.setText(responsavel.getTelefone());
	}
	
	public void setListComboOrgaos(List<Unidade> list) {
		// Each call installs a fresh model, so the old list and its selection are dropped; what is
		// selected in the new list depends on UnidadeComboModel.
		UnidadeComboModel model = new UnidadeComboModel();
		model.setList(list);
		orgaoCombo.setModel(model);
	}
	
	public Usuario getUsuario() {
		return usuario;
	}

	/**
	 * Only stored and returned here; nothing else in this form reads it.
	 */
	public void setUsuario(Usuario usuario) {
		this.usuario = usuario;
	}
	
}
