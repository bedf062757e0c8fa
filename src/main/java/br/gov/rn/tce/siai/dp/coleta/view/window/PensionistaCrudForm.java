/*
 * Builds a modal Swing form for one pensioner record. Its three MigLayout sections (personal data,
 * functional data, and the pension's instituting person) sit in one scrolling panel. The
 * constructor runs its builders in a fixed order: base panel, widgets, the sections that place
 * those widgets, then the toolbar. A caller fills the combos with the setListCombo methods, loads
 * values with setDadosPessoais, setInstituidorPensao and the single-field setters, and reads them
 * back with the getters, which copy widget contents into the held DadosPessoais and
 * InstituidorPensao objects. Window open and close, focus leaving the pension type combo, and the
 * new-pensioner button are reported through EventManager with qualifier annotations.
 */
package br.gov.rn.tce.siai.dp.coleta.view.window;

import br.gov.rn.tce.siai.dp.coleta.bus.EventManager;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.ComboChanged;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.PensionistaNew;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.WindowClosed;
import br.gov.rn.tce.siai.dp.coleta.configuration.InternalConfiguration;
import br.gov.rn.tce.siai.dp.coleta.domain.Banco;
import br.gov.rn.tce.siai.dp.coleta.domain.DadosPessoais;
import br.gov.rn.tce.siai.dp.coleta.domain.Escolaridade;
import br.gov.rn.tce.siai.dp.coleta.domain.EstadoCivil;
import br.gov.rn.tce.siai.dp.coleta.domain.InstituidorPensao;
import br.gov.rn.tce.siai.dp.coleta.domain.QuadroFuncional;
import br.gov.rn.tce.siai.dp.coleta.domain.Sexo;
import br.gov.rn.tce.siai.dp.coleta.domain.TipoPensao;
import br.gov.rn.tce.siai.dp.coleta.domain.Unidade;
import br.gov.rn.tce.siai.dp.coleta.factory.FieldFactory;
import br.gov.rn.tce.siai.dp.coleta.factory.ResourceBundleFactory;
import br.gov.rn.tce.siai.dp.coleta.util.IconUtil;
import br.gov.rn.tce.siai.dp.coleta.util.ValidatorUtil;
import br.gov.rn.tce.siai.dp.coleta.view.component.JNumberField;
import br.gov.rn.tce.siai.dp.coleta.view.component.JRichTextField;
import br.gov.rn.tce.siai.dp.coleta.view.model.BancoComboModel;
import br.gov.rn.tce.siai.dp.coleta.view.model.EscolaridadeComboModel;
import br.gov.rn.tce.siai.dp.coleta.view.model.EstadoCivilComboModel;
import br.gov.rn.tce.siai.dp.coleta.view.model.TipoPensaoComboModel;
import br.gov.rn.tce.siai.dp.coleta.view.model.UnidadeComboModel;

import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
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

import net.miginfocom.swing.MigLayout;

/**
 * Extends GenericCrudForm and uses its toolbar and buttonDelete fields; initializeButtons is
 * overridden and extends the base setup rather than replacing it.
 */
public class PensionistaCrudForm extends GenericCrudForm {


	@Override
	public String getEntityName() {
		return "do Pensionista";
	}

	private ResourceBundle bundleMessages;
	protected ResourceBundle bundleImages;

	/**
	 * Backing object for the personal section. It is created in initializeFields, replaced by
	 * setDadosPessoais and filled in place by getDadosPessoais, so it is never null after
	 * construction.
	 */
	private DadosPessoais dadosPessoais = null;
	/**
	 * Backing object for the instituting person. Unlike dadosPessoais it becomes null after
	 * clearInstituidor, and getInstituidorPensao then returns null.
	 */
	private InstituidorPensao instituidorPensao = null;

	/**
	 * Sent as the payload of the PensionistaNew event when the new-pensioner button is pressed.
	 */
	private QuadroFuncional quadro = null;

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

	private JRichTextField matricula;
	private JDateChooser dataInicioPensao;
	private JComboBox tipoPensaoCombo;
	private JNumberField instituidorCpf;
	private JRichTextField instituidorNome;
	private JRichTextField instituidorMatricula;
	private JRichTextField instituidorCargo;
	private JComboBox instituidorUnidadeLotacaoCombo;

	private JButton btnNewPensionista;

	private JPanel panel;
	private JPanel panelDadosPessoais;
	private JPanel panelDadosFuncionais;
	private JPanel panelDadosInstituidor;

	/**
	 * initializeFields must run before the three section builders, because they place the widgets
	 * it creates. initializeButtons runs after the sections, since it only touches the inherited
	 * toolbar.
	 */
	public PensionistaCrudForm(QuadroFuncional quadro) {
		this.quadro = quadro;
		this.bundleMessages = ResourceBundleFactory.getMessagesBundle();
		this.bundleImages = ResourceBundleFactory.getImagesBundle();

		initialize();
		initializeFields();
		initializePanelDadosPessoais();
		initializePanelDadosFuncionais();
		initializePanelDadosInstituidor();
		initializeButtons();

		JScrollPane scroll = new JScrollPane(panel);
		scroll.setViewportBorder(null);

		add(scroll, BorderLayout.CENTER);
		// The scroll pane holds panel by reference, so the legend added to panel after the scroll
		// pane is built still shows inside the scrolled view, below the three sections.
		inicializeLegenda();

		// add final listener
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowOpened(WindowEvent e) {
				// Puts the caret in the CPF field, the first input of the personal section, once
				// the window is first shown.
				cpf.requestFocus();
			}

			@Override
			public void windowClosed(WindowEvent e) {
				// windowClosed is sent because of DISPOSE_ON_CLOSE, set in initialize. The form
				// itself is the event payload.
				EventManager.fire(PensionistaCrudForm.this, new AnnotationLiteral<WindowClosed>() {
				});
			}
		});

	}

	private void inicializeLegenda() {
		JPanel legenda = new JPanel();
		legenda.add(new JLabel(bundleMessages.getString("form.generic.legenda.obrigatorio")), BorderLayout.CENTER);
		panel.add(legenda, BorderLayout.SOUTH);
	}

	/**
	 * Sets the window behaviour and creates panel with its title row. It must run before every
	 * other builder, since they all add to panel.
	 */
	private void initialize() {
		setLayout(new BorderLayout());
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setPreferredSize(InternalConfiguration.getRemessaFormDimension());
		setResizable(true);
		// Modal, so while the form is shown it blocks input to the application's other windows.
		setModal(true);
		setTitle(bundleMessages.getString("form.pensionista.title"));

		// fillx lets the sections added with growx stretch to the full width. The title's split,
		// span and wrap constraints give it the whole first row.
		panel = new JPanel(new MigLayout("fillx"));

		JLabel titulo = new JLabel(bundleMessages.getString("form.pensionista.title"));
		titulo.setFont(Font.decode("Arial-BOLD-15"));
		titulo.setForeground(Color.DARK_GRAY);
		panel.add(titulo, "split, span, gaptop 10, wrap");
	}

	private void initializeFields() {
		instituidorPensao = new InstituidorPensao();
		dadosPessoais = new DadosPessoais();
		cpf = FieldFactory.number();
		// Input is capped at eleven characters. The DecimalFormat pattern has eleven zero digits,
		// so a formatted number gets at least eleven digits with leading zeros: 1234567890 becomes
		// 01234567890.
		cpf.setLimit(11);
		cpf.setNumberFormat(new DecimalFormat("#00000000000"));

		dataNascimento = FieldFactory.date();
		sexoCombo = FieldFactory.comboSexo();
		nome = FieldFactory.richtext(bundleMessages.getString("form.pensionista.nome.hint"));
		nomeMae = FieldFactory.richtext(bundleMessages.getString("form.pensionista.nomeMae.hint"));

		nomePai = FieldFactory.richtext(bundleMessages.getString("form.pensionista.nomePai.hint"));
		identidade = FieldFactory.richtext(bundleMessages.getString("form.pensionista.numeroIdentidade.hint"));

		tituloEleitor = FieldFactory.richtext(bundleMessages.getString("form.pensionista.numeroTitulo.hint"));
		// Unlike sexoCombo, the combos made with FieldFactory.combo receive their item models
		// later through the setListCombo methods.
		bancoCombo = FieldFactory.combo();
		agencia = FieldFactory.richtext(bundleMessages.getString("form.pensionista.agencia.hint"));
		conta = FieldFactory.richtext(bundleMessages.getString("form.pensionista.conta.hint"));
		pisPasep = FieldFactory.richtext(bundleMessages.getString("form.pensionista.pisPasep.hint"));

		estadoCivilCombo = FieldFactory.combo();
		escolaridadeCombo = FieldFactory.combo();
		matricula = FieldFactory.richtext(bundleMessages.getString("form.pensionista.matricula.hint"));

		dataInicioPensao = FieldFactory.date();
		tipoPensaoCombo = FieldFactory.combo();
		// Fires the selected pension type with the ComboChanged qualifier only when focus leaves
		// the combo and the selection is not empty. Choosing a value without leaving the combo
		// fires nothing.
		tipoPensaoCombo.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent event) {
				if (ValidatorUtil.isNotEmpty(tipoPensaoCombo.getModel().getSelectedItem())) {
					EventManager.fire(tipoPensaoCombo.getModel().getSelectedItem(), new AnnotationLiteral<ComboChanged>() {
					});
				}
			}
		});

		instituidorCpf = FieldFactory.number();
		instituidorNome = FieldFactory.richtext(bundleMessages.getString("form.pensionista.instituidor.nome.hint"));
		instituidorMatricula = FieldFactory
				.richtext(bundleMessages.getString("form.pensionista.instituidor.matricula.hint"));
		instituidorCargo = FieldFactory.richtext(bundleMessages.getString("form.pensionista.instituidor.cargo.hint"));
		instituidorUnidadeLotacaoCombo = FieldFactory.combo();

		// Same eleven-character limit and eleven-digit pattern as the pensioner CPF.
		instituidorCpf.setLimit(11);
		instituidorCpf.setNumberFormat(new DecimalFormat("#00000000000"));
	}

	private void initializePanelDadosPessoais() {
		// Three label and field column pairs: labels right-aligned, fields growing, with 20-pixel
		// gaps between pairs. Rows with span 3 let a field cover its own column plus the next
		// pair.
		panelDadosPessoais = new JPanel(
				new MigLayout("fillx", "[align right][grow]20[align right][grow]20[align right][grow]"));

		JLabel labelDadosPessoais = new JLabel(bundleMessages.getString("form.pensionista.tab.dadosPessoais.title"));
		labelDadosPessoais.setFont(Font.decode("Arial-BOLD-13"));
		// split and span put the heading and separator on one row across all columns, and growx
		// lets the separator fill what the heading leaves.
		panelDadosPessoais.add(labelDadosPessoais, "split, span, gaptop 10");
		panelDadosPessoais.add(new JSeparator(), "growx, wrap, gaptop 10");

		panelDadosPessoais.add(new JLabel(bundleMessages.getString("form.pensionista.cpf.label")), "gap 10");
		panelDadosPessoais.add(cpf, "growx, wrap");

		panelDadosPessoais.add(new JLabel(bundleMessages.getString("form.pensionista.dataNascimento.label")), "gap 10");
		panelDadosPessoais.add(dataNascimento, "growx");
		panelDadosPessoais.add(new JLabel(bundleMessages.getString("form.pensionista.sexo.label")), "gap 10");
		panelDadosPessoais.add(sexoCombo, "growx, wrap");

		panelDadosPessoais.add(new JLabel(bundleMessages.getString("form.pensionista.nome.label")), "gap 10");
		panelDadosPessoais.add(nome, "span 3, growx, wrap");

		panelDadosPessoais.add(new JLabel(bundleMessages.getString("form.pensionista.nomeMae.label")), "gap 10");
		panelDadosPessoais.add(nomeMae, "span 3, growx, wrap");

		panelDadosPessoais.add(new JLabel(bundleMessages.getString("form.pensionista.nomePai.label")), "gap 10");
		panelDadosPessoais.add(nomePai, "span 3, growx, wrap");

		panelDadosPessoais.add(new JLabel(bundleMessages.getString("form.pensionista.numeroIdentidade.label")),
				"gap 10");
		panelDadosPessoais.add(identidade, "growx");
		panelDadosPessoais.add(new JLabel(bundleMessages.getString("form.pensionista.numeroTitulo.label")), "gap 10");
		panelDadosPessoais.add(tituloEleitor, "growx, wrap");

		panelDadosPessoais.add(new JLabel(bundleMessages.getString("form.pensionista.pisPasep.label")), "gap 10");
		panelDadosPessoais.add(pisPasep, "growx");
		panelDadosPessoais.add(new JLabel(bundleMessages.getString("form.pensionista.banco.label")), "gap 10");
		panelDadosPessoais.add(bancoCombo, "growx, wrap");

		panelDadosPessoais.add(new JLabel(bundleMessages.getString("form.pensionista.agencia.label")), "gap 10");
		panelDadosPessoais.add(agencia, "growx");
		panelDadosPessoais.add(new JLabel(bundleMessages.getString("form.pensionista.conta.label")), "gap 10");
		panelDadosPessoais.add(conta, "growx, wrap");

		panelDadosPessoais.add(new JLabel(bundleMessages.getString("form.pensionista.escolaridade.label")), "gap 10");
		panelDadosPessoais.add(escolaridadeCombo, "growx");
		panelDadosPessoais.add(new JLabel(bundleMessages.getString("form.pensionista.estadoCivil.label")), "gap 10");
		panelDadosPessoais.add(estadoCivilCombo, "growx, wrap");

		panel.add(panelDadosPessoais, "growx, wrap");
	}

	private void initializePanelDadosFuncionais() {
		// Two label and field pairs, the same column scheme the instituting-person section uses.
		panelDadosFuncionais = new JPanel(new MigLayout("fillx", "[align right][grow]20[align right][grow]"));

		JLabel labelDadosFuncionais = new JLabel(
				bundleMessages.getString("form.pensionista.tab.dadosFuncionais.title"));
		labelDadosFuncionais.setFont(Font.decode("Arial-BOLD-13"));
		panelDadosFuncionais.add(labelDadosFuncionais, "split, span, gaptop 10");
		panelDadosFuncionais.add(new JSeparator(), "growx, wrap, gaptop 10");

		panelDadosFuncionais.add(new JLabel(bundleMessages.getString("form.pensionista.tipo.label")), "gap 10");
		panelDadosFuncionais.add(tipoPensaoCombo, "growx, wrap");

		panelDadosFuncionais.add(new JLabel(bundleMessages.getString("form.pensionista.matricula.label")), "gap 10");
		panelDadosFuncionais.add(matricula, "growx");
		panelDadosFuncionais.add(new JLabel(bundleMessages.getString("form.pensionista.dataInicioPensao.label")),
				"gap 10");
		panelDadosFuncionais.add(dataInicioPensao, "growx");

		panel.add(panelDadosFuncionais, "growx, wrap");
	}

	private void initializePanelDadosInstituidor() {
		panelDadosInstituidor = new JPanel(new MigLayout("fillx", "[align right][grow]20[align right][grow]"));

		JLabel labelDadosInstituidor = new JLabel(
				bundleMessages.getString("form.pensionista.tab.dadosInstituidor.title"));
		labelDadosInstituidor.setFont(Font.decode("Arial-BOLD-13"));
		panelDadosInstituidor.add(labelDadosInstituidor, "split, span, gaptop 10");
		panelDadosInstituidor.add(new JSeparator(), "growx, wrap, gaptop 10");

		panelDadosInstituidor.add(new JLabel(bundleMessages.getString("form.pensionista.instituidor.cpf.label")),
				"gap 10");
		// width 250! fixes the CPF field at 250 pixels as its minimum, preferred and maximum size,
		// so growx cannot widen it.
		panelDadosInstituidor.add(instituidorCpf, "growx, width 250!, wrap");

		panelDadosInstituidor.add(new JLabel(bundleMessages.getString("form.pensionista.instituidor.nome.label")),
				"gap 10");
		panelDadosInstituidor.add(instituidorNome, "growx, wrap");

		panelDadosInstituidor.add(new JLabel(bundleMessages.getString("form.pensionista.instituidor.matricula.label")),
				"gap 10");
		panelDadosInstituidor.add(instituidorMatricula, "growx, wrap");

		panelDadosInstituidor.add(new JLabel(bundleMessages.getString("form.pensionista.instituidor.cargo.label")),
				"gap 10");
		panelDadosInstituidor.add(instituidorCargo, "growx, wrap");

		panelDadosInstituidor.add(new JLabel(bundleMessages.getString("form.pensionista.instituidor.ul.label")),
				"gap 10");
		panelDadosInstituidor.add(instituidorUnidadeLotacaoCombo, "growx");

		// Visible by default; viewDadosInstituidor shows or hides it.
		panel.add(panelDadosInstituidor, "growx, wrap");
	}

	@Override
	protected void initializeButtons() {
		super.initializeButtons();
		btnNewPensionista = new JButton(bundleMessages.getString("form.quadro.button.text.novoPensionista"));
		btnNewPensionista
				.setIcon(IconUtil.getImageIcon(bundleImages.getString("pensionista.button.icon.new")));
		btnNewPensionista.setForeground(InternalConfiguration.getDefaultButtonColor());
		toolbar.add(btnNewPensionista, 2);

		btnNewPensionista.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// The payload is the QuadroFuncional given to the constructor, not any data typed
				// into the form.
				EventManager.fire(quadro, new AnnotationLiteral<PensionistaNew>() {
				});
			}
		});

	}

	/**
	 * Only hides the section. Its widgets keep their values, and getInstituidorPensao still reads
	 * them.
	 */
	public void viewDadosInstituidor(boolean view) {
		panelDadosInstituidor.setVisible(view);
	}

	// dados pessoais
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
		return (Escolaridade) escolaridadeCombo.getModel().getSelectedItem();
	}

	/**
	 * The selection is set on the current model, so a model installed afterwards by
	 * setListComboEscolaridade discards it.
	 */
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
		// No selection, as after clearFields, gives null.
		Sexo sexo = (Sexo) sexoCombo.getModel().getSelectedItem();
		// The Character returned here is the same kind setSexo takes, so a get followed by a set
		// round-trips.
		return sexo == null ? null : sexo.getValue();
	}

	public void setSexo(Character sexo) {
		// Any value other than 'M' selects FEMININO. A null clears the selection.
		sexoCombo.getModel().setSelectedItem(sexo == null ? null : (sexo == 'M' ? Sexo.MASCULINO : Sexo.FEMININO));
	}

	public Banco getBanco() {
		return (Banco) bancoCombo.getModel().getSelectedItem();
	}

	public void setBanco(Banco banco) {
		bancoCombo.getModel().setSelectedItem(banco);
	}

	public String getCpf() {
		return cpf.getText();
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

	public String getMatricula() {
		return matricula.getText();
	}

	public void setMatricula(String matricula) {
		this.matricula.setText(matricula);
	}

	public Date getDataInicioPensao() {
		return dataInicioPensao.getDate();
	}

	public void setDataInicioPensao(Date dip) {
		this.dataInicioPensao.setDate(dip);
	}

	public TipoPensao getTipoPensao() {
		return (TipoPensao) tipoPensaoCombo.getModel().getSelectedItem();
	}

	public void setTipoPensao(TipoPensao tipoPensao) {
		tipoPensaoCombo.getModel().setSelectedItem(tipoPensao);
	}

	public Unidade getUnidadeLotacao() {
		return (Unidade) instituidorUnidadeLotacaoCombo.getModel().getSelectedItem();
	}

	public void setUnidadeLotacao(Unidade unidade) {
		instituidorUnidadeLotacaoCombo.getModel().setSelectedItem(unidade);
	}

	/**
	 * A null argument is replaced by a fresh DadosPessoais, which then becomes the backing object
	 * and the source of every field loaded below.
	 */
	public void setDadosPessoais(DadosPessoais dadosPessoais) {
		if (dadosPessoais == null)
			dadosPessoais = new DadosPessoais();

		// Kept so that getDadosPessoais writes into this same instance. Matricula,
		// dataInicioPensao and tipoPensao are not part of it and need their own setters.
		this.dadosPessoais = dadosPessoais;
		cpf.setText(dadosPessoais.getCpf());
		setSexo(dadosPessoais.getSexo());
		nome.setText(dadosPessoais.getNome());
		nomeMae.setText(dadosPessoais.getNomeMae());
		nomePai.setText(dadosPessoais.getNomePai());
		identidade.setText(dadosPessoais.getIdentidade());
		dataNascimento.setDate(dadosPessoais.getDataNascimento());
		tituloEleitor.setText(dadosPessoais.getTituloEleitor());
		// Combo selections only hold if setListComboBanco and the other list setters ran before
		// this call.
		setBanco(dadosPessoais.getBanco());
		agencia.setText(dadosPessoais.getAgencia());
		conta.setText(dadosPessoais.getConta());
		pisPasep.setText(dadosPessoais.getPisPasep());
		setEstadoCivil(dadosPessoais.getEstadoCivil());
		setEscolaridade(dadosPessoais.getEscolaridade());
	}

	public DadosPessoais getDadosPessoais() {
		// Copies every personal widget into the held object and returns that same instance.
		// Repeated calls, and any reference the caller kept, therefore see the latest form
		// contents.
		dadosPessoais.setCpf(cpf.getText());
		dadosPessoais.setSexo(getSexo());
		dadosPessoais.setNome(nome.getText());
		dadosPessoais.setNomeMae(nomeMae.getText());
		dadosPessoais.setNomePai(nomePai.getText());
		dadosPessoais.setIdentidade(identidade.getText());
		dadosPessoais.setDataNascimento(dataNascimento.getDate());
		dadosPessoais.setTituloEleitor(tituloEleitor.getText());
		dadosPessoais.setBanco(getBanco());
		dadosPessoais.setAgencia(agencia.getText());
		dadosPessoais.setConta(conta.getText());
		dadosPessoais.setPisPasep(pisPasep.getText());
		dadosPessoais.setEstadoCivil(getEstadoCivil());
		dadosPessoais.setEscolaridade(getEscolaridade());
		return dadosPessoais;
	}

	/**
	 * As in setDadosPessoais, null becomes a fresh InstituidorPensao, which is held for later
	 * reads.
	 */
	public void setInstituidorPensao(InstituidorPensao instituidor) {
		if (instituidor == null)
			instituidor = new InstituidorPensao();

		instituidorPensao = instituidor;
		instituidorCpf.setText(instituidor.getCpf());
		instituidorNome.setText(instituidor.getNome());
		instituidorMatricula.setText(instituidor.getMatricula());
		instituidorCargo.setText(instituidor.getCargo());
		setUnidadeLotacao(instituidor.getUnidadeLotacao());
	}

	public InstituidorPensao getInstituidorPensao() {
		// Null only after clearInstituidor with no later setInstituidorPensao. In that case no
		// widget is read and null is returned, even if the instituting fields were typed into.
		if (instituidorPensao != null) {
			instituidorPensao.setCpf(instituidorCpf.getText());
			instituidorPensao.setNome(instituidorNome.getText());
			instituidorPensao.setMatricula(instituidorMatricula.getText());
			instituidorPensao.setCargo(instituidorCargo.getText());
			instituidorPensao.setUnidadeLotacao(getUnidadeLotacao());
		}
		return instituidorPensao;
	}

	public void clearInstituidor() {
		// Drops the held object as well as clearing the widgets. clearFields, by contrast, leaves
		// both held objects in place.
		instituidorPensao = null;
		instituidorCpf.setText("");
		instituidorNome.setText("");
		instituidorMatricula.setText("");
		instituidorCargo.setText("");
		setUnidadeLotacao(null);
	}

	public void setDeleteActionDisabled() {
		// buttonDelete comes from the base form; these two methods only toggle its enabled state.
		buttonDelete.setEnabled(false);
	}

	public void setDeleteActionEnabled() {
		buttonDelete.setEnabled(true);
	}

	public void setListComboBanco(List<Banco> list) {
		// Each call installs a new model, so any earlier selection in this combo is lost. Fill the
		// lists before loading values.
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

	public void setListComboUnidadeLotacao(List<Unidade> list) {
		UnidadeComboModel model = new UnidadeComboModel();
		model.setList(list);
		instituidorUnidadeLotacaoCombo.setModel(model);
	}

	public void setListComboTipoPensao(List<TipoPensao> list) {
		TipoPensaoComboModel model = new TipoPensaoComboModel();
		model.setList(list);
		tipoPensaoCombo.setModel(model);
	}

	/**
	 * Resets the widgets only. The held DadosPessoais and InstituidorPensao stay, and the next
	 * getDadosPessoais overwrites them with the emptied values.
	 */
	public void clearFields() {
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
		matricula.setText("");
		tipoPensaoCombo.setSelectedItem(null);
		instituidorCpf.setText(null);
		instituidorNome.setText("");
		instituidorMatricula.setText("");
		instituidorCargo.setText("");
		instituidorUnidadeLotacaoCombo.setSelectedItem(null);

		// getCalendar() returns a copy, so the chooser itself has to be reset
		if (dataNascimento.getCalendar() != null)
			dataNascimento.setDate(null);

		// Same reset for the pension start date chooser.
		if (dataInicioPensao.getCalendar() != null)
			dataInicioPensao.setDate(null);
	}

}
