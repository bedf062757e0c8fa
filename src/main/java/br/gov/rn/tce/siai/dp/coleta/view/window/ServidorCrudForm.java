/*
 * A modal Swing dialog that edits one servidor of a quadro funcional, in three stacked sections:
 * personal data, functional data and a table of vínculos. The constructor builds everything in a
 * fixed order: window settings and the root panel, then the widgets, then the two field sections,
 * the toolbar buttons and the table. Callers fill the combos through the setListCombo methods and
 * move values in and out through the per-field accessors. Personal data can also move as a whole
 * through setDadosPessoais and getDadosPessoais, which share one held DadosPessoais instance. User
 * actions leave the form only as EventManager events: new servidor, new vínculo, edit the selected
 * vínculo, and window closed.
 */
package br.gov.rn.tce.siai.dp.coleta.view.window;

import br.gov.rn.tce.siai.dp.coleta.bus.EventManager;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.EditRequired;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.ServidorNew;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.VinculoNew;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.WindowClosed;
import br.gov.rn.tce.siai.dp.coleta.configuration.InternalConfiguration;
import br.gov.rn.tce.siai.dp.coleta.domain.Banco;
import br.gov.rn.tce.siai.dp.coleta.domain.DadosPessoais;
import br.gov.rn.tce.siai.dp.coleta.domain.Escolaridade;
import br.gov.rn.tce.siai.dp.coleta.domain.EstadoCivil;
import br.gov.rn.tce.siai.dp.coleta.domain.FormaIngresso;
import br.gov.rn.tce.siai.dp.coleta.domain.QuadroFuncional;
import br.gov.rn.tce.siai.dp.coleta.domain.RegimeJuridico;
import br.gov.rn.tce.siai.dp.coleta.domain.Sexo;
import br.gov.rn.tce.siai.dp.coleta.domain.SimNao;
import br.gov.rn.tce.siai.dp.coleta.domain.SituacaoFuncional;
import br.gov.rn.tce.siai.dp.coleta.domain.TipoVinculo;
import br.gov.rn.tce.siai.dp.coleta.domain.Vinculo;
import br.gov.rn.tce.siai.dp.coleta.factory.FieldFactory;
import br.gov.rn.tce.siai.dp.coleta.factory.ResourceBundleFactory;
import br.gov.rn.tce.siai.dp.coleta.util.IconUtil;
import br.gov.rn.tce.siai.dp.coleta.util.ValidatorUtil;
import br.gov.rn.tce.siai.dp.coleta.view.component.JNumberField;
import br.gov.rn.tce.siai.dp.coleta.view.component.JRichTextField;
import br.gov.rn.tce.siai.dp.coleta.view.model.BancoComboModel;
import br.gov.rn.tce.siai.dp.coleta.view.model.EscolaridadeComboModel;
import br.gov.rn.tce.siai.dp.coleta.view.model.EstadoCivilComboModel;
import br.gov.rn.tce.siai.dp.coleta.view.model.FormaIngressoComboModel;
import br.gov.rn.tce.siai.dp.coleta.view.model.RegimeJuridicoComboModel;
import br.gov.rn.tce.siai.dp.coleta.view.model.SituacaoFuncionalComboModel;
import br.gov.rn.tce.siai.dp.coleta.view.model.TipoVinculoComboModel;
import br.gov.rn.tce.siai.dp.coleta.view.table.VinculoTable;

import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import javax.enterprise.util.AnnotationLiteral;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.WindowConstants;

import net.miginfocom.swing.MigLayout;

/**
 * Formulário para cadastrar e editar dados do Servidor
 * 
 */
public class ServidorCrudForm extends GenericCrudForm {

	/**
	 * Source of every title, label, hint and button text. The constructor loads it before
	 * initialize runs, because each initializer reads from it.
	 */
	private ResourceBundle bundleMessages;
	/**
	 * Read only in initializeButtons, where its keys are resolved to icons through IconUtil.
	 */
	protected ResourceBundle bundleImages;
	
	/**
	 * Object that getDadosPessoais fills and returns. initializeFields creates it and
	 * setDadosPessoais replaces it, swapping a null argument for a fresh instance, so it is not
	 * null once construction ends.
	 */
	private DadosPessoais dadosPessoais = null;
	/**
	 * Set only by the constructor. The new-servidor button sends it as the payload of the
	 * ServidorNew event.
	 */
	private QuadroFuncional quadro = null;

	/**
	 * Personal-data widgets. initializeFields creates them, initializePanelDadosPessoais places
	 * them, and setDadosPessoais and getDadosPessoais copy them to and from dadosPessoais.
	 */
	private JRichTextField nome;
	private JDateChooser dataNascimento;
	private JComboBox escolaridadeCombo;
	private JRichTextField nomePai;
	private JRichTextField nomeMae;
	private JComboBox estadoCivilCombo;
	private JComboBox sexoCombo;
	private JNumberField cpf;
	private JRichTextField identidade;
	private JRichTextField tituloEleitor;
	private JComboBox bancoCombo;
	private JRichTextField agencia;
	private JRichTextField conta;
	private JRichTextField pisPasep;
	
	/**
	 * Functional-data widgets. They have no aggregate object and are read and written only through
	 * their own accessors.
	 */
	private JRichTextField matricula;
	private JRichTextField cargo;
	private JRichTextField lotacao;
	private JNumberField cargaHoraria;
	private JComboBox dedicacaoExclusivaCombo;
	private JComboBox regimeJuridicoCombo;
	private JDateChooser dataAdmissao;
	private JDateChooser dataDesligamento;
	private JComboBox formaIngressoCombo;
	private JComboBox situacaoFuncionalCombo;
	private JComboBox tipoVinculoCombo;
	
	/**
	 * Holds the vínculos shown in the form. It also supplies the selection that the edit button
	 * sends.
	 */
	private VinculoTable tableVinculos;
	private JButton btnNewServidor;
	private JButton btnNewVinculo;
	private JButton btnEditVinculo;
	
	/**
	 * Root content pane shown inside the scroll pane. Each section builder and the legend add to
	 * it in constructor order, so the order of those calls is the visual order.
	 */
	private JPanel panel;
	private JPanel panelDadosPessoais;
	private JPanel panelDadosFuncionais;
	private JPanel panelVinculos;
	
	@Override
	public String getEntityName() {
		// Overrides the GenericCrudForm hook with the phrase for this entity.
		return "do Servidor";
	}
	
	/**
	 * construtor do form que deve ser informado o quadro funcional ao qual o servidor está alocado
	 * @param quadro
	 */
	public ServidorCrudForm(QuadroFuncional quadro){
		// The bundles must be loaded before initialize, which reads the window title from
		// bundleMessages.
		this.quadro = quadro;
		bundleMessages = ResourceBundleFactory.getMessagesBundle();
		bundleImages = ResourceBundleFactory.getImagesBundle();
		
		// initialize must run first because it creates panel, which each later builder adds to.
		// initializeFields must precede both section builders, which add the widgets it creates.
		this.initialize();
		this.initializeFields();
		this.initializePanelDadosPessoais();
		this.initializePanelDadosFuncionais();
		this.initializeButtons();
		this.initializeTableVinculos();
		
		// The whole form scrolls, so a window smaller than the preferred size still reaches every
		// field.
		JScrollPane scroll = new JScrollPane(panel);
		scroll.setViewportBorder(null);
		add(scroll, BorderLayout.CENTER);
		
		// Called after all sections are built, so the legend comes last in panel, after the
		// vínculos table.
		this.inicializeLegenda();
		
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowOpened(WindowEvent e) {
				// The CPF field gets focus on opening because it is the first input of the
				// personal section.
				ServidorCrudForm.this.cpf.requestFocus();
			}
			
			@Override
			public void windowClosed(WindowEvent e) {
				// Because of DISPOSE_ON_CLOSE, this runs after the dialog is disposed. The form
				// itself is the payload, so handlers receive the closed instance.
				EventManager.fire(ServidorCrudForm.this, new AnnotationLiteral<WindowClosed>() {});
			}
		});
	}
	
	/**
	 * inicialzia a legenda do form 
	 */
	private void inicializeLegenda(){
		// Holds the bundle text that explains how mandatory fields are marked.
		JPanel legenda = new JPanel();
		legenda.add(new JLabel(bundleMessages.getString("form.generic.legenda.obrigatorio")), BorderLayout.CENTER);
		panel.add(legenda, BorderLayout.SOUTH);
	}
	
	/**
	 * Sets up the window and creates panel. It must run before any method that adds to panel.
	 */
	private void initialize() {
		setLayout(new BorderLayout());
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setPreferredSize(InternalConfiguration.getRemessaFormDimension());
		setResizable(true);
		// Showing a modal dialog blocks the caller's setVisible call until the window closes.
		setModal(true);
		setTitle(bundleMessages.getString("form.servidor.title"));

		panel = new JPanel(new MigLayout("fillx"));
		
		JLabel titulo = new JLabel(bundleMessages.getString("form.servidor.title"));
		titulo.setFont(Font.decode("Arial-BOLD-15"));
		titulo.setForeground(Color.DARK_GRAY);
		// With "split, span" the title takes a whole row, and "wrap" starts the next section on a
		// new row.
		panel.add(titulo, "split, span, gaptop 10, wrap");
	}

	private void initializeFields() {
		// Creating the instance here lets getDadosPessoais work even if setDadosPessoais is never
		// called.
		dadosPessoais = new DadosPessoais();
		
		cpf = FieldFactory.number();
		// The limit keeps the field at 11 digits. The pattern has eleven zero digits, so it always
		// writes at least 11 digits: 123 becomes 00000000123.
		cpf.setLimit(11);
		cpf.setNumberFormat(new DecimalFormat("#00000000000"));

		dataNascimento = FieldFactory.date();

		// Sexo and sim/não combos come with their own fixed items from FieldFactory, so they have
		// no setListCombo method.
		sexoCombo = FieldFactory.comboSexo();

		nome = FieldFactory.richtext(bundleMessages.getString("form.servidor.nome.hint"));
		nomeMae = FieldFactory.richtext(bundleMessages.getString("form.servidor.nomeMae.hint"));
		nomePai = FieldFactory.richtext(bundleMessages.getString("form.servidor.nomePai.hint"));
		identidade = FieldFactory.richtext(bundleMessages.getString("form.servidor.numeroIdentidade.hint"));
		tituloEleitor = FieldFactory.richtext(bundleMessages.getString("form.servidor.numeroTitulo.hint"));
		// Plain combos start without domain items. The matching setListCombo method later installs
		// a model holding the list.
		bancoCombo = FieldFactory.combo();
		agencia = FieldFactory.richtext(bundleMessages.getString("form.servidor.agencia.hint"));
		conta = FieldFactory.richtext(bundleMessages.getString("form.servidor.conta.hint"));
		pisPasep = FieldFactory.richtext(bundleMessages.getString("form.servidor.pisPasep.hint"));

		estadoCivilCombo = FieldFactory.combo();
		escolaridadeCombo = FieldFactory.combo();
		
		cargo = FieldFactory.richtext(bundleMessages.getString("form.servidor.cargo.hint"));
		lotacao = FieldFactory.richtext(bundleMessages.getString("form.servidor.lotacao.hint"));

		dedicacaoExclusivaCombo = FieldFactory.comboSimNao();
		// Its text is parsed by getCargaHoraria with Short.valueOf, so only digits within short
		// range can be read back.
		cargaHoraria = FieldFactory.number();

		regimeJuridicoCombo = FieldFactory.combo();

		dataAdmissao = FieldFactory.date();
		dataDesligamento = FieldFactory.date();

		formaIngressoCombo = FieldFactory.combo();
		situacaoFuncionalCombo = FieldFactory.combo();
		tipoVinculoCombo = FieldFactory.combo();

		matricula = FieldFactory.richtext(bundleMessages.getString("form.servidor.matricula.hint"));
	}

	private void initializePanelDadosPessoais() {
		
		// Three label/field pairs per row, with labels right-aligned, growing field columns and 20
		// px between pairs. A "wrap" ends a row early, as after cpf. "span 3" makes a name field
		// cover columns 2 to 4, up to the second field column.
		panelDadosPessoais = new JPanel(new MigLayout("fillx", "[align right][grow]20[align right][grow]20[align right][grow]"));
		
		JLabel labelDadosPessoais = new JLabel(bundleMessages.getString("form.servidor.tab.dadosPessoais.title"));
		labelDadosPessoais.setFont(Font.decode("Arial-BOLD-13"));
		
		// The title and the separator share one row-spanning cell, and growx stretches the
		// separator over the rest of the row.
		panelDadosPessoais.add(labelDadosPessoais, "split, span, gaptop 10");
		panelDadosPessoais.add(new JSeparator(), "growx, wrap, gaptop 10");
		panelDadosPessoais.add(new JLabel(bundleMessages.getString("form.servidor.cpf.label")), "gap 10");
		panelDadosPessoais.add(cpf, "growx, wrap");
		panelDadosPessoais.add(new JLabel(bundleMessages.getString("form.servidor.dataNascimento.label")), "gap 10");
		panelDadosPessoais.add(dataNascimento, "growx");
		panelDadosPessoais.add(new JLabel(bundleMessages.getString("form.servidor.sexo.label")), "gap 10");
		panelDadosPessoais.add(sexoCombo, "growx, wrap");
		panelDadosPessoais.add(new JLabel(bundleMessages.getString("form.servidor.nome.label")), "gap 10");
		panelDadosPessoais.add(nome, "span 3, growx, wrap");
		panelDadosPessoais.add(new JLabel(bundleMessages.getString("form.servidor.nomeMae.label")), "gap 10");
		panelDadosPessoais.add(nomeMae, "span 3, growx, wrap");
		panelDadosPessoais.add(new JLabel(bundleMessages.getString("form.servidor.nomePai.label")), "gap 10");
		panelDadosPessoais.add(nomePai, "span 3, growx, wrap");
		panelDadosPessoais.add(new JLabel(bundleMessages.getString("form.servidor.numeroIdentidade.label")), "gap 10");
		panelDadosPessoais.add(identidade, "growx");
		panelDadosPessoais.add(new JLabel(bundleMessages.getString("form.servidor.numeroTitulo.label")), "gap 10");
		panelDadosPessoais.add(tituloEleitor, "growx, wrap");
		panelDadosPessoais.add(new JLabel(bundleMessages.getString("form.servidor.pisPasep.label")), "gap 10");
		panelDadosPessoais.add(pisPasep, "growx");
		panelDadosPessoais.add(new JLabel(bundleMessages.getString("form.servidor.banco.label")), "gap 10");
		panelDadosPessoais.add(bancoCombo, "growx, wrap");
		panelDadosPessoais.add(new JLabel(bundleMessages.getString("form.servidor.agencia.label")), "gap 10");
		panelDadosPessoais.add(agencia, "growx");
		panelDadosPessoais.add(new JLabel(bundleMessages.getString("form.servidor.conta.label")), "gap 10");
		panelDadosPessoais.add(conta, "growx, wrap");
		panelDadosPessoais.add(new JLabel(bundleMessages.getString("form.servidor.escolaridade.label")), "gap 10");
		panelDadosPessoais.add(escolaridadeCombo, "growx");
		panelDadosPessoais.add(new JLabel(bundleMessages.getString("form.servidor.estadoCivil.label")), "gap 10");
		panelDadosPessoais.add(estadoCivilCombo, "growx, wrap");

		// growx makes the section as wide as panel, whose "fillx" lets it fill the window width.
		panel.add(panelDadosPessoais, "growx, wrap");
	}

	private void initializePanelDadosFuncionais() {
		// Same pattern as the personal section, but with two label/field pairs per row.
		panelDadosFuncionais = new JPanel(new MigLayout("fillx", "[align right][grow]20[align right][grow]"));
		
		JLabel labelDadosFuncionais = new JLabel(bundleMessages.getString("form.servidor.tab.dadosFuncionais.title"));
		labelDadosFuncionais.setFont(Font.decode("Arial-BOLD-13"));
		
		panelDadosFuncionais.add(labelDadosFuncionais, "split, span, gaptop 10");
		panelDadosFuncionais.add(new JSeparator(), "growx, wrap, gaptop 10");
		panelDadosFuncionais.add(new JLabel(bundleMessages.getString("form.servidor.matricula.label")), "gap 10");
		panelDadosFuncionais.add(matricula, "growx, wrap");
		panelDadosFuncionais.add(new JLabel(bundleMessages.getString("form.servidor.cargo.label")), "gap 10");
		panelDadosFuncionais.add(cargo, "growx");
		panelDadosFuncionais.add(new JLabel(bundleMessages.getString("form.servidor.lotacao.label")), "gap 10");
		panelDadosFuncionais.add(lotacao, "growx, wrap");
		panelDadosFuncionais.add(new JLabel(bundleMessages.getString("form.servidor.dedicacaoExclusiva.label")), "gap 10");
		panelDadosFuncionais.add(dedicacaoExclusivaCombo, "growx");
		panelDadosFuncionais.add(new JLabel(bundleMessages.getString("form.servidor.cargaHoraria.label")), "gap 10");
		panelDadosFuncionais.add(cargaHoraria, "growx, wrap");
		panelDadosFuncionais.add(new JLabel(bundleMessages.getString("form.servidor.dataAdmissao.label")), "gap 10");
		panelDadosFuncionais.add(dataAdmissao, "growx");
		panelDadosFuncionais.add(new JLabel(bundleMessages.getString("form.servidor.dataDesligamento.label")), "gap 10");
		panelDadosFuncionais.add(dataDesligamento, "growx, wrap");
		panelDadosFuncionais.add(new JLabel(bundleMessages.getString("form.servidor.regimeJuridico.label")), "gap 10");
		panelDadosFuncionais.add(regimeJuridicoCombo, "growx");
		panelDadosFuncionais.add(new JLabel(bundleMessages.getString("form.servidor.formaIngresso.label")), "gap 10");
		panelDadosFuncionais.add(formaIngressoCombo, "growx, wrap");
		panelDadosFuncionais.add(new JLabel(bundleMessages.getString("form.servidor.situacaoFuncional.label")), "gap 10");
		panelDadosFuncionais.add(situacaoFuncionalCombo, "growx");
		panelDadosFuncionais.add(new JLabel(bundleMessages.getString("form.servidor.tipoVinculo.label")), "gap 10");
		panelDadosFuncionais.add(tipoVinculoCombo, "growx, wrap");
		panel.add(panelDadosFuncionais, "growx, wrap");
	}

	private void initializeTableVinculos() {
		// A single growing column, so the table takes the full section width.
		panelVinculos = new JPanel(new MigLayout("fillx", "[grow]"));
		
		JLabel labelVinculos = new JLabel(bundleMessages.getString("form.servidor.tab.vinculos.title"));
		labelVinculos.setFont(Font.decode("Tahoma-BOLD-12"));
		
		panelVinculos.add(labelVinculos, "split, span, gaptop 10");
		panelVinculos.add(new JSeparator(), "growx, wrap, gaptop 10");
		
		tableVinculos = new VinculoTable();
		
		// The "!" fixes the table height at exactly 200 px, whatever the number of rows.
		panelVinculos.add(tableVinculos, "growx, height 200!");
		// "grow" rather than "growx" lets this last section also take spare vertical space.
		panel.add(panelVinculos, "grow, gaptop 10");
	}

	@Override
	protected void initializeButtons() {
		// The superclass builds the toolbar and buttonDelete. Inserting at index 2 needs the
		// toolbar to hold at least two components already, and each later insert lands right after
		// the previous button.
		super.initializeButtons();

		btnNewServidor = new JButton(bundleMessages.getString("form.quadro.button.text.novoServidor"));
		btnNewServidor.setIcon(IconUtil.getImageIcon(bundleImages.getString("servidor.button.icon.new")));
		btnNewServidor.setForeground(InternalConfiguration.getDefaultButtonColor());
		toolbar.add(btnNewServidor, 2);
		btnNewServidor.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The payload is the quadro, not this form, so handlers get the quadro funcional
				// this form was built with.
				EventManager.fire(quadro, new AnnotationLiteral<ServidorNew>() {});
			}
		});

		btnNewVinculo = new JButton(bundleMessages.getString("form.vinculo.button.text.new"));
		btnNewVinculo.setIcon(IconUtil.getImageIcon(bundleImages.getString("vinculo.button.icon.new")));
		btnNewVinculo.setForeground(InternalConfiguration.getDefaultButtonColor());
		toolbar.add(btnNewVinculo, 3);
		btnNewVinculo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The payload is the form itself, so the handler can reach this servidor's
				// vínculos.
				EventManager.fire(ServidorCrudForm.this, new AnnotationLiteral<VinculoNew>() {});
			}
		});

		btnEditVinculo = new JButton(bundleMessages.getString("form.vinculo.button.text.edit"));
		btnEditVinculo.setIcon(IconUtil.getImageIcon(bundleImages.getString("vinculo.button.icon.edit")));
		btnEditVinculo.setForeground(InternalConfiguration.getDefaultButtonColor());
		toolbar.add(btnEditVinculo, 4);
		btnEditVinculo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A click with no selected vínculo does nothing. Otherwise the selected item
				// itself is the EditRequired payload.
				if (ValidatorUtil.isNotEmpty(tableVinculos.getSelected()))
					EventManager.fire(tableVinculos.getSelected(), new AnnotationLiteral<EditRequired>() {});
			}
		});
	}

	public String getNome() {
		return nome.getText();
	}

	public void setNome(String nome) {
		this.nome.setText(nome);
	}

	public Date getDataNascimento() {
		return dataNascimento.getDate();
	}

	public void setDataNascimento(Date dataNascimento) {
		this.dataNascimento.setDate(dataNascimento);
	}

	public Escolaridade getEscolaridade() {
		// With no selection, getSelectedItem gives null, and the cast passes null through.
		return (Escolaridade) escolaridadeCombo.getModel().getSelectedItem();
	}

	public void setEscolaridade(Escolaridade escolaridade) {
		escolaridadeCombo.getModel().setSelectedItem(escolaridade);
	}

	public String getNomePai() {
		return nomePai.getText();
	}

	public void setNomePai(String nomePai) {
		this.nomePai.setText(nomePai);
	}

	public String getNomeMae() {
		return nomeMae.getText();
	}

	public void setNomeMae(String nomeMae) {
		this.nomeMae.setText(nomeMae);
	}

	public EstadoCivil getEstadoCivil() {
		return (EstadoCivil) estadoCivilCombo.getModel().getSelectedItem();
	}

	public void setEstadoCivil(EstadoCivil estadoCivil) {
		estadoCivilCombo.getModel().setSelectedItem(estadoCivil);
	}

	public Character getSexo() {
		// The selection is cast to Sexo and unwrapped to its character code. No selection, as
		// after clearFields, gives null.
		Sexo sexo = (Sexo) sexoCombo.getModel().getSelectedItem();
		return sexo == null ? null : sexo.getValue();
	}

	public void setSexo(Character sexo) {
		// 'M' selects MASCULINO and any other non-null character FEMININO. A null argument clears
		// the selection.
		sexoCombo.getModel().setSelectedItem(sexo == null ? null : (sexo == 'M' ? Sexo.MASCULINO : Sexo.FEMININO));
	}

	public Banco getBanco() {
		return (Banco) bancoCombo.getModel().getSelectedItem();
	}

	public void setBanco(Banco banco) {
		bancoCombo.getModel().setSelectedItem(banco);
	}

	public String getCpf() {
		// Returns the raw text of the number field as typed or as last set.
		return this.cpf.getText();
	}

	public void setCpf(String cpf) {
		this.cpf.setText(cpf);
	}

	public String getIdentidade() {
		return identidade.getText();
	}

	public void setIdentidade(String identidade) {
		this.identidade.setText(identidade);
	}

	public String getTituloEleitor() {
		return tituloEleitor.getText();
	}

	public void setTituloEleitor(String tituloEleitor) {
		this.tituloEleitor.setText(tituloEleitor);
	}

	public String getPisPasep() {
		return pisPasep.getText();
	}

	public void setPisPasep(String pisPasep) {
		this.pisPasep.setText(pisPasep);
	}

	public String getCargo() {
		return cargo.getText();
	}

	public void setCargo(String cargo) {
		this.cargo.setText(cargo);
	}

	public String getLotacao() {
		return lotacao.getText();
	}

	public void setLotacao(String lotacao) {
		this.lotacao.setText(lotacao);
	}

	public Character getDedicacaoExclusiva() {
		// Expects an item to be selected, because getValue is called on the selection directly.
		return ((SimNao) dedicacaoExclusivaCombo.getModel().getSelectedItem()).getValue();
	}

	public void setDedicacaoExclusiva(Character simNao) {
		if (simNao != null) {
			// 'S' selects SIM and any other non-null character NAO. A null argument keeps the
			// current selection.
			dedicacaoExclusivaCombo.getModel().setSelectedItem(simNao == 'S' ? SimNao.SIM : SimNao.NAO);
		}
	}

	public Short getCargaHoraria() {
		// The field must hold a whole number from -32768 to 32767. Empty text or, for example,
		// 40000 makes Short.valueOf throw NumberFormatException.
		return Short.valueOf(cargaHoraria.getText());
	}

	public void setCargaHoraria(Short ch) {
		// A servidor with no carga horária leaves the field empty.
		cargaHoraria.setText(ch == null ? null : String.valueOf(ch));
	}

	public RegimeJuridico getRegimeJuridico() {
		return (RegimeJuridico) regimeJuridicoCombo.getModel().getSelectedItem();
	}

	public void setRegimeJuridico(RegimeJuridico regimeJuridico) {
		regimeJuridicoCombo.getModel().setSelectedItem(regimeJuridico);
	}

	public Date getDataAdmissao() {
		return dataAdmissao.getDate();
	}

	public void setDataAdmissao(Date dataAdmissao) {
		this.dataAdmissao.setDate(dataAdmissao);
	}

	public Date getDataDesligamento() {
		return dataDesligamento.getDate();
	}

	public void setDataDesligamento(Date dataDesligamento) {
		this.dataDesligamento.setDate(dataDesligamento);
	}

	public FormaIngresso getFormaIngresso() {
		return (FormaIngresso) formaIngressoCombo.getModel().getSelectedItem();
	}

	public void setFormaIngresso(FormaIngresso formaIngresso) {
		formaIngressoCombo.getModel().setSelectedItem(formaIngresso);
	}

	public SituacaoFuncional getSituacaoFuncional() {
		return (SituacaoFuncional) situacaoFuncionalCombo.getModel().getSelectedItem();
	}

	public void setSituacaoFuncional(SituacaoFuncional situacaoFuncional) {
		situacaoFuncionalCombo.getModel().setSelectedItem(situacaoFuncional);
	}

	public TipoVinculo getTipoVinculo() {
		return (TipoVinculo) tipoVinculoCombo.getModel().getSelectedItem();
	}

	public void setTipoVinculo(TipoVinculo tipoVinculo) {
		tipoVinculoCombo.getModel().setSelectedItem(tipoVinculo);
	}

	public String getMatricula() {
		return matricula.getText();
	}

	public void setMatricula(String matricula) {
		this.matricula.setText(matricula);
	}

	public void setDadosPessoais(DadosPessoais dadosPessoais) {
		// A null argument becomes an empty DadosPessoais, so the text fields take its values and
		// no null check is needed below.
		if (dadosPessoais == null) dadosPessoais = new DadosPessoais();
		
		// The caller's object is kept by reference, so later getDadosPessoais calls write the
		// edited values back into that same object.
		this.dadosPessoais = dadosPessoais;
		
		this.cpf.setText(dadosPessoais.getCpf());
		this.nome.setText(dadosPessoais.getNome());
		this.nomeMae.setText(dadosPessoais.getNomeMae());
		this.nomePai.setText(dadosPessoais.getNomePai());
		this.identidade.setText(dadosPessoais.getIdentidade());
		this.dataNascimento.setDate(dadosPessoais.getDataNascimento());
		
		this.tituloEleitor.setText(dadosPessoais.getTituloEleitor());
		this.agencia.setText(dadosPessoais.getAgencia());
		this.conta.setText(dadosPessoais.getConta());
		this.pisPasep.setText(dadosPessoais.getPisPasep());
		
		// These go through the public setters so that setSexo's mapping applies here as well.
		this.setSexo(dadosPessoais.getSexo());
		this.setBanco(dadosPessoais.getBanco());
		this.setEstadoCivil(dadosPessoais.getEstadoCivil());
		this.setEscolaridade(dadosPessoais.getEscolaridade());
	}

	public DadosPessoais getDadosPessoais() {
		// Copies every personal-data field into the held instance on each call.
		dadosPessoais.setCpf(cpf.getText());
		dadosPessoais.setSexo(this.getSexo());
		dadosPessoais.setNome(nome.getText());
		dadosPessoais.setNomeMae(nomeMae.getText());
		dadosPessoais.setNomePai(nomePai.getText());
		dadosPessoais.setIdentidade(identidade.getText());
		dadosPessoais.setDataNascimento(dataNascimento.getDate());
		dadosPessoais.setTituloEleitor(tituloEleitor.getText());
		dadosPessoais.setBanco(this.getBanco());
		dadosPessoais.setAgencia(agencia.getText());
		dadosPessoais.setConta(conta.getText());
		dadosPessoais.setPisPasep(pisPasep.getText());
		dadosPessoais.setEstadoCivil(this.getEstadoCivil());
		dadosPessoais.setEscolaridade(this.getEscolaridade());
		
		// Returns the held instance, not a copy. Repeated calls return the same object, refreshed
		// from the widgets each time.
		return dadosPessoais;
	}

	public void setDeleteActionDisabled() {
		// buttonDelete is inherited from GenericCrudForm. The form never toggles it on its own,
		// only through these two methods.
		buttonDelete.setEnabled(false);
	}
	
	public void setDeleteActionEnabled() {
		buttonDelete.setEnabled(true);
	}
	
	public void setListComboBanco(List<Banco> list) {
		// Each call installs a fresh model, so the previous items and selection are dropped. Fill
		// the lists before calling the matching setters, or the selection is lost.
		BancoComboModel model = new BancoComboModel();
		model.setList(list);
		bancoCombo.setModel(model);
	}

	public void setListComboEscolaridade(List<Escolaridade> list) {
		EscolaridadeComboModel model = new EscolaridadeComboModel();
		model.setList(list);
		escolaridadeCombo.setModel(model);
	}

	public void setListComboEstadoCivil(List<EstadoCivil> list) {
		EstadoCivilComboModel model = new EstadoCivilComboModel();
		model.setList(list);
		estadoCivilCombo.setModel(model);
	}

	public void setListComboRegimeJuridico(List<RegimeJuridico> list) {
		RegimeJuridicoComboModel model = new RegimeJuridicoComboModel();
		model.setList(list);
		regimeJuridicoCombo.setModel(model);
	}

	public void setListComboFormaIngresso(List<FormaIngresso> list) {
		FormaIngressoComboModel model = new FormaIngressoComboModel();
		model.setList(list);
		formaIngressoCombo.setModel(model);
	}

	public void setListComboSituacaoFuncional(List<SituacaoFuncional> list) {
		SituacaoFuncionalComboModel model = new SituacaoFuncionalComboModel();
		model.setList(list);
		situacaoFuncionalCombo.setModel(model);
	}

	public void setListComboTipoVinculo(List<TipoVinculo> list) {
		TipoVinculoComboModel model = new TipoVinculoComboModel();
		model.setList(list);
		tipoVinculoCombo.setModel(model);
	}

	public void setVinculos(List<Vinculo> vinculos) {
		// Delegates to the table. getVinculos reads back whatever the table holds.
		tableVinculos.setVinculos(vinculos);
	}

	public List<Vinculo> getVinculos() {
		return tableVinculos.getVinculos();
	}
	
	public void clearFields(){
		// Resets every field widget to empty or no selection. dadosPessoais and the vínculos table
		// are left as they are.
		cpf.setText("");
        sexoCombo.setSelectedItem(null);
        nome.setText("");
        nomeMae.setText("");
        nomePai.setText("");
        identidade.setText("");
        tituloEleitor.setText("");
        bancoCombo.setSelectedItem(null);
        agencia.setText("");
        conta.setText("");
        pisPasep.setText("");
        estadoCivilCombo.setSelectedItem(null);
        escolaridadeCombo.setSelectedItem(null);
        cargo.setText("");
        lotacao.setText("");
        // Clearing this combo leaves it with no selection, which getDedicacaoExclusiva does not
        // accept until a value is chosen again.
        dedicacaoExclusivaCombo.setSelectedItem(null);
        regimeJuridicoCombo.setSelectedItem(null);
        formaIngressoCombo.setSelectedItem(null);
        situacaoFuncionalCombo.setSelectedItem(null);
        matricula.setText("");
        cargaHoraria.setText("");
        tipoVinculoCombo.setSelectedItem(null);
        // The date choosers may hold no date. getCalendar gives a copy, so the date itself is
        // cleared.
        if(dataNascimento.getCalendar() != null)
        	dataNascimento.setDate(null);
        if(dataAdmissao.getCalendar() != null)
        	dataAdmissao.setDate(null);
        if(dataDesligamento.getCalendar() != null)
        	dataDesligamento.setDate(null);
	}
	
}
