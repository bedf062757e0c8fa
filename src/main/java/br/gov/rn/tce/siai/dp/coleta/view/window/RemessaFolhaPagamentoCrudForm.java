/*
 * Builds a modal dialog that edits one Remessa (year, month, correction flag and two Responsavel
 * records) across three tabs, and lists its FolhaPagamento entries in a table. The constructor
 * builds the window, the toolbar buttons, the tabs and the legend, in that order. Values enter
 * through setRemessa, which fills the widgets and keeps references to the passed objects.
 * getRemessa copies widget values back into those same objects rather than new ones. The buttons,
 * tab switches and window closing do no work here; each fires an EventManager event with a
 * qualifier, and a caller supplies the rows through setListFolhas.
 */
package br.gov.rn.tce.siai.dp.coleta.view.window;

import br.gov.rn.tce.siai.dp.coleta.bus.EventManager;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.EditRequired;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.NewRequired;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.RefreshList;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.TabChanged;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.WindowClosed;
import br.gov.rn.tce.siai.dp.coleta.configuration.InternalConfiguration;
import br.gov.rn.tce.siai.dp.coleta.domain.FolhaPagamento;
import br.gov.rn.tce.siai.dp.coleta.domain.Mes;
import br.gov.rn.tce.siai.dp.coleta.domain.Remessa;
import br.gov.rn.tce.siai.dp.coleta.domain.Responsavel;
import br.gov.rn.tce.siai.dp.coleta.domain.Unidade;
import br.gov.rn.tce.siai.dp.coleta.factory.FieldFactory;
import br.gov.rn.tce.siai.dp.coleta.util.IconUtil;
import br.gov.rn.tce.siai.dp.coleta.util.ValidatorUtil;
import br.gov.rn.tce.siai.dp.coleta.view.component.JNumberField;
import br.gov.rn.tce.siai.dp.coleta.view.table.FolhaPagamentoTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;
import java.util.List;

import javax.enterprise.util.AnnotationLiteral;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.miginfocom.swing.MigLayout;

/**
 * Read the class overview above before changing the order of calls; setRemessa (or both
 * setResponsavel methods) must run before getRemessa.
 */
public class RemessaFolhaPagamentoCrudForm extends GenericCrudForm {

	@Override
	public String getEntityName() {
		return "da Remessa de Folha de Pagamento";
	}

	/**
	 * Held and mutated by getRemessa, so the caller gets back the same instance it passed in, not
	 * a copy.
	 */
	private Remessa remessa;

	/**
	 * Starts null and is only assigned by setResponsavelGeral; getResponsavelGeral dereferences
	 * it, so a getter call before any setter throws NullPointerException.
	 */
	private Responsavel responsavelGeral;

	private Responsavel responsavelEnvio;

	private JTabbedPane tabs;

	private JNumberField ano;
	private JComboBox mesCombo;
	private JCheckBox retificacao;
	private JLabel tipoRemessaLabel;
	private JLabel orgaoLabel;

	private JNumberField cpfResponsavelEnvio;
	private JTextField nomeResponsavelEnvio;
	private JTextField emailResponsavelEnvio;
	private JTextField telefoneResponsavelEnvio;

	private JNumberField cpfResponsavelGeral;
	private JTextField nomeResponsavelGeral;
	private JTextField emailResponsavelGeral;
	private JTextField telefoneResponsavelGeral;

	private JPanel panelGeral;
	private JPanel panelResponsaveis;
	private JPanel panelFolhas;

	private FolhaPagamentoTable tableFolhas;

	private JButton btnNewFolha;
	private JButton btnEditFolha;
	private JButton btnRefresh;

	/**
	 * remessa must be stored before initialize steps run, because initializeFields reads its orgao
	 * and tipoRemessa to build the header labels; a null remessa, or one with either of these
	 * null, fails here.
	 */
	public RemessaFolhaPagamentoCrudForm(Remessa remessa) {

		this.remessa = remessa;

		initialize();

		initializeButtons();

		initializeTabbedPane();

		inicializeLegenda();

		// windowClosed runs after the dialog is disposed (DISPOSE_ON_CLOSE), and the WindowClosed
		// event carries this form as its payload.
		addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				ano.requestFocus();
			}

			public void windowClosed(WindowEvent e) {
				EventManager.fire(RemessaFolhaPagamentoCrudForm.this,
						new AnnotationLiteral<WindowClosed>() {
						});
			}
		});
	}

	private void inicializeLegenda() {

		JPanel legenda = new JPanel();

		legenda.add(new JLabel(bundleMessages
				.getString("form.generic.legenda.obrigatorio")), BorderLayout.CENTER);

		add(legenda, BorderLayout.SOUTH);
	}

	private void initialize() {

		setLayout(new BorderLayout());

		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		setPreferredSize(InternalConfiguration.getRemessaFormDimension());

		setResizable(true);

		setModal(true);

		setTitle(bundleMessages.getString("form.folha.title"));

	}

	/**
	 * Fields must exist before the panel builders run, since those builders add the field
	 * instances to their layouts.
	 */
	private void initializeTabbedPane() {

		tabs = new JTabbedPane();

		initializeFields();

		initializePanelGeral();

		initializeTabResponsaveis();

		initializeTabFolhas();

		add(tabs, BorderLayout.CENTER);

		tabs.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {

				Component tab = tabs.getSelectedComponent();

				// getSelectedComponent is null when no tab is selected, so no event is fired then;
				// otherwise the selected panel itself is the event payload.
				if (tab != null) {
					EventManager.fire(tab,
							new AnnotationLiteral<TabChanged>() {
							});
				}
			}
		});
	}

	private void initializeFields() {

		orgaoLabel = new JLabel(remessa.getOrgao().toString());

		tipoRemessaLabel = new JLabel(remessa.getTipoRemessa().toString());

		ano = FieldFactory.number();

		mesCombo = FieldFactory.comboMeses();

		retificacao = FieldFactory.checkbox();

		// The limit of 11 plus the pattern "#00000000000" keep the value at 11 digits and pad it
		// with leading zeros, e.g. 1234567890 is shown as 01234567890.
		cpfResponsavelEnvio = FieldFactory.number();
		cpfResponsavelEnvio.setLimit(11);
		cpfResponsavelEnvio.setNumberFormat(new DecimalFormat("#00000000000"));

		nomeResponsavelEnvio = FieldFactory.richtext(bundleMessages
				.getString("form.responsavel.nome.hint"));

		emailResponsavelEnvio = FieldFactory.richtext(bundleMessages
				.getString("form.responsavel.email.hint"));

		telefoneResponsavelEnvio = FieldFactory.richtext(bundleMessages
				.getString("form.responsavel.telefone.hint"));

		cpfResponsavelGeral = FieldFactory.number();
		cpfResponsavelGeral.setLimit(11);
		cpfResponsavelGeral.setNumberFormat(new DecimalFormat("#00000000000"));

		nomeResponsavelGeral = FieldFactory.richtext(bundleMessages
				.getString("form.responsavel.nome.hint"));

		emailResponsavelGeral = FieldFactory.richtext(bundleMessages
				.getString("form.responsavel.email.hint"));

		telefoneResponsavelGeral = FieldFactory.richtext(bundleMessages
				.getString("form.responsavel.telefone.hint"));
	}

	private void initializePanelGeral() {

		// Four MigLayout columns: a right-aligned label column and a growing field column, then a
		// 20px gap and a second pair; each row here wraps after the first pair.
		panelGeral = new JPanel(new MigLayout("fillx",
				"[align right][grow]20[align right][grow]"));

		JLabel labelOrgao = new JLabel(
				bundleMessages.getString("form.folha.orgao.label"));

		labelOrgao.setFont(Font.decode("Tahoma-BOLD-12"));

		panelGeral.add(labelOrgao, "gap 10, gaptop 10");

		panelGeral.add(orgaoLabel, "growx, wrap, gaptop 10");

		JLabel labelTipoRemessa = new JLabel(
				bundleMessages.getString("form.folha.tipoRemessa.label"));

		labelTipoRemessa.setFont(Font.decode("Tahoma-BOLD-12"));

		panelGeral.add(labelTipoRemessa, "gap 10");

		panelGeral.add(tipoRemessaLabel, "growx, wrap");

		panelGeral.add(new JLabel(bundleMessages
				.getString("form.remessa.folha.ano.label")), "gap 10");

		panelGeral.add(ano, "growx, wrap");

		panelGeral.add(new JLabel(bundleMessages
				.getString("form.remessa.folha.mes.label")), "gap 10");

		panelGeral.add(mesCombo, "growx, wrap");

		panelGeral.add(new JLabel(bundleMessages
				.getString("form.folha.retificacao.label")), "gap 10");

		panelGeral.add(retificacao, "growx, wrap");

		tabs.addTab(bundleMessages.getString("form.folha.tab.geral.title"),
				panelGeral);
	}

	private void initializeTabResponsaveis() {

		panelResponsaveis = new JPanel(new MigLayout("fillx",
				"[align right][grow]20[align right][grow]"));

		JLabel labelRespGeral = new JLabel(
				bundleMessages.getString("form.responsavelGeral.separator.title"));

		labelRespGeral.setFont(Font.decode("Arial-BOLD-13"));

		// "split, span" puts the title and the following separator in one cell across the row, and
		// the separator's growx fills the rest of the line.
		panelResponsaveis.add(labelRespGeral, "split, span, gaptop 10");

		panelResponsaveis.add(new JSeparator(), "growx, wrap, gaptop 10");

		panelResponsaveis.add(
				new JLabel(bundleMessages.getString("form.responsavel.cpf.label")),
				"gap 10");

		panelResponsaveis.add(cpfResponsavelGeral, "width 150px!, wrap");

		panelResponsaveis.add(new JLabel(bundleMessages
				.getString("form.responsavel.nome.label")), "gap 10");

		panelResponsaveis.add(nomeResponsavelGeral, "growx, wrap");

		panelResponsaveis.add(new JLabel(bundleMessages
				.getString("form.responsavel.email.label")), "gap 10");

		panelResponsaveis.add(emailResponsavelGeral, "growx, wrap");

		panelResponsaveis.add(new JLabel(bundleMessages
				.getString("form.responsavel.telefone.label")), "gap 10");

		panelResponsaveis.add(telefoneResponsavelGeral, "growx, wrap");

		JLabel labelRespEnvio = new JLabel(
				bundleMessages.getString("form.responsavelEnvio.separator.title"));

		labelRespEnvio.setFont(Font.decode("Arial-BOLD-13"));

		// gaptop 50 separates the second responsible-person block from the first.
		panelResponsaveis.add(labelRespEnvio, "split, span, gaptop 50");

		panelResponsaveis.add(new JSeparator(), "growx, wrap, gaptop 50");

		panelResponsaveis.add(
				new JLabel(bundleMessages.getString("form.responsavel.cpf.label")),
				"gap 10");

		panelResponsaveis.add(cpfResponsavelEnvio, "width 150px!, wrap");

		panelResponsaveis.add(new JLabel(bundleMessages
				.getString("form.responsavel.nome.label")), "gap 10");

		panelResponsaveis.add(nomeResponsavelEnvio, "growx, wrap");

		panelResponsaveis.add(new JLabel(bundleMessages
				.getString("form.responsavel.email.label")), "gap 10");

		panelResponsaveis.add(emailResponsavelEnvio, "growx, wrap");

		panelResponsaveis.add(new JLabel(bundleMessages
				.getString("form.responsavel.telefone.label")), "gap 10");

		panelResponsaveis.add(telefoneResponsavelEnvio, "growx, wrap");

		tabs.addTab(
				bundleMessages.getString("form.quadro.tab.responsaveis.title"),
				panelResponsaveis);
	}

	private void initializeTabFolhas() {

		panelFolhas = new JPanel(new MigLayout("fillx", "[grow]"));

		tableFolhas = new FolhaPagamentoTable();

		panelFolhas.add(tableFolhas, "growx");

		// The panel's name is set to the same text as its tab title.
		panelFolhas.setName(bundleMessages.getString("form.folha.tab.folhas.title"));

		tabs.addTab(bundleMessages.getString("form.folha.tab.folhas.title"),
				panelFolhas);
	}

	@Override
	protected void initializeButtons() {
		super.initializeButtons();

		btnNewFolha = new JButton(
				bundleMessages.getString("form.folha.button.text.novoFolha"));

		btnNewFolha.setIcon(IconUtil.getImageIcon(bundleImages
				.getString("folha.button.icon.new")));

		btnNewFolha.setForeground(InternalConfiguration.getDefaultButtonColor());

		// The insert indexes 2, 3 and 4 place the three buttons after the first two toolbar
		// components. Container.add with an index larger than the current count throws
		// IllegalArgumentException, so super.initializeButtons must first add at least two.
		toolbar.add(btnNewFolha, 2);

		btnNewFolha.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				EventManager.fire(RemessaFolhaPagamentoCrudForm.this,
						new AnnotationLiteral<NewRequired>() {
						});

			}
		});

		btnEditFolha = new JButton(
				bundleMessages.getString("form.folha.button.text.editarFolha"));

		btnEditFolha.setIcon(IconUtil.getImageIcon(bundleImages
				.getString("folha.button.icon.edit")));

		btnEditFolha
				.setForeground(InternalConfiguration.getDefaultButtonColor());

		toolbar.add(btnEditFolha, 3);

		btnEditFolha.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				// Edit does nothing without a selection; the selected value from the table becomes
				// the payload of the EditRequired event.
				if (ValidatorUtil.isNotEmpty(tableFolhas.getSelected())) {

					EventManager.fire(tableFolhas.getSelected(),
							new AnnotationLiteral<EditRequired>() {
							});

				}

			}
		});

		btnRefresh = new JButton(bundleMessages.getString("button.text.refresh"));

		btnRefresh.setIcon(IconUtil.getImageIcon(bundleImages
				.getString("button.icon.refresh")));

		btnRefresh.setForeground(InternalConfiguration.getDefaultButtonColor());

		toolbar.add(btnRefresh, 4);

		btnRefresh.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				// The new, empty FolhaPagamento carries no data; only its type and the RefreshList
				// qualifier go with the event.
				EventManager.fire(new FolhaPagamento(),
						new AnnotationLiteral<RefreshList>() {
						});

			}
		});
	}

	/**
	 * Replaces the rows of the folhas table with the given list.
	 */
	public void setListFolhas(List<FolhaPagamento> folhas) {

		tableFolhas.setFolhas(folhas);
	}

	/**
	 * Integer.valueOf parses the field text, so an empty or non-numeric year throws
	 * NumberFormatException.
	 */
	public int getAno() {
		return Integer.valueOf(ano.getText());
	}

	public void setAno(int ano) {
		this.ano.setText(String.valueOf(ano));
	}

	/**
	 * The combo holds a String only after setMes(null) selected the empty placeholder; that case
	 * yields 0 instead of a month value.
	 */
	public Integer getMes() {
		if (mesCombo.getSelectedItem() instanceof String)
			return 0;
		return ((Mes) mesCombo.getSelectedItem()).getValue();
	}

	/**
	 * For mes > 0 the array index is mes - 1, e.g. 3 selects Mes.values()[2]; 0 uses index 0, the
	 * same month as 1. A negative value, or one above the number of Mes constants, throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void setMes(Integer mes) {
		if (mes == null)
			mesCombo.getModel().setSelectedItem("");
		else
			mesCombo.getModel().setSelectedItem(
					Mes.values()[mes > 0 ? (mes - 1) : mes]);

	}

	/**
	 * Encodes the checkbox as 'S' when checked and 'N' otherwise.
	 */
	public char getRetificacao() {
		return retificacao.isSelected() ? 'S' : 'N';
	}

	public void setRetificacao(char retificacao) {
		// Only 'S' checks the box; any other character, including lowercase 's', clears it.
		this.retificacao.setSelected(retificacao == 'S');
	}

	/**
	 * Changes only the label text; getOrgao still returns the orgao of the held remessa, not this
	 * unidade.
	 */
	public void setOrgao(Unidade unidade) {
		orgaoLabel.setText(unidade.toString());
	}

	public Unidade getOrgao() {
		return remessa.getOrgao();
	}

	/**
	 * Writes the form values into the held remessa and returns it; getAno can throw here if the
	 * year field does not hold a number.
	 */
	public Remessa getRemessa() {
		remessa.setAno(getAno());
		remessa.setMes(getMes());
		remessa.setRetificacao(getRetificacao());

		remessa.setResponsavelEnvio(getResponsavelEnvio());
		remessa.setResponsavelGeral(getResponsavelGeral());

		return remessa;
	}

	 /**
	  * A null argument is replaced by a new Remessa, so later getters still have an object to
	  * write into. The orgao label is not refreshed here, and the type label now shows
	  * getDescricao() instead of the toString() set at construction.
	  */
	 public void setRemessa(Remessa remessa) {
		 if (remessa == null)
			 remessa = new Remessa();

		 this.remessa = remessa;

		 setAno(remessa.getAno());
		 setMes(remessa.getMes());
		 setRetificacao(remessa.getRetificacao());

		 setResponsavelEnvio(remessa.getResponsavelEnvio());
		 setResponsavelGeral(remessa.getResponsavelGeral());

		 tipoRemessaLabel.setText(remessa.getTipoRemessa().getDescricao());
	 }

	/**
	 * Copies the four text fields into the Responsavel last given to setResponsavelEnvio, mutating
	 * that object rather than creating one.
	 */
	public Responsavel getResponsavelEnvio() {
		responsavelEnvio.setCpf(cpfResponsavelEnvio.getText());
		responsavelEnvio.setNome(nomeResponsavelEnvio.getText());
		responsavelEnvio.setEmail(emailResponsavelEnvio.getText());
		responsavelEnvio.setTelefone(telefoneResponsavelEnvio.getText());

		return responsavelEnvio;
	}

	/**
	 * Keeps a reference to the given object (or a new one when null), so later calls to
	 * getResponsavelEnvio write into the caller's instance.
	 */
	public void setResponsavelEnvio(Responsavel responsavel) {
		if (responsavel == null)
			responsavel = new Responsavel();

		responsavelEnvio = responsavel;

		cpfResponsavelEnvio.setText(responsavel.getCpf());

		nomeResponsavelEnvio.setText(responsavel.getNome());

		emailResponsavelEnvio.setText(responsavel.getEmail());

		telefoneResponsavelEnvio.setText(responsavel.getTelefone());
	}

	public Responsavel getResponsavelGeral() {
		responsavelGeral.setCpf(cpfResponsavelGeral.getText());
		responsavelGeral.setNome(nomeResponsavelGeral.getText());
		responsavelGeral.setEmail(emailResponsavelGeral.getText());
		responsavelGeral.setTelefone(telefoneResponsavelGeral.getText());

		return responsavelGeral;
	}

	/**
	 * Same rules as setResponsavelEnvio, applied to the general responsible person and its four
	 * fields.
	 */
	public void setResponsavelGeral(Responsavel responsavel) {
		if (responsavel == null)
			responsavel = new Responsavel();

		responsavelGeral = responsavel;

		cpfResponsavelGeral.setText(responsavel.getCpf());

		nomeResponsavelGeral.setText(responsavel.getNome());

		emailResponsavelGeral.setText(responsavel.getEmail());

		telefoneResponsavelGeral.setText(responsavel.getTelefone());
	}
}
