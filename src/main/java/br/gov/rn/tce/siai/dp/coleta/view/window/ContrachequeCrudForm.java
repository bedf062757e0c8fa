/*
 * Builds a modal editing window for one contracheque of a payroll. The window is a scrolling
 * column holding the header fields, a table of items, labels for the totals and a legend for
 * required fields. The constructor runs its setup steps in a fixed order because later steps reuse
 * components made by earlier ones. Callers push and read values through plain setters and getters.
 * The toolbar buttons do no work themselves: they only fire qualified events through EventManager,
 * and observers elsewhere react and feed results back through setItens and the total setters.
 */
package br.gov.rn.tce.siai.dp.coleta.view.window;

import br.gov.rn.tce.siai.dp.coleta.bus.EventManager;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.ContrachequeNew;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.EditRequired;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.ItemContrachequeNew;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.RefreshList;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.WindowClosed;
import br.gov.rn.tce.siai.dp.coleta.configuration.InternalConfiguration;
import br.gov.rn.tce.siai.dp.coleta.domain.FolhaPagamento;
import br.gov.rn.tce.siai.dp.coleta.domain.ItemContracheque;
import br.gov.rn.tce.siai.dp.coleta.factory.FieldFactory;
import br.gov.rn.tce.siai.dp.coleta.factory.ResourceBundleFactory;
import br.gov.rn.tce.siai.dp.coleta.util.IconUtil;
import br.gov.rn.tce.siai.dp.coleta.util.ValidatorUtil;
import br.gov.rn.tce.siai.dp.coleta.view.component.JNumberField;
import br.gov.rn.tce.siai.dp.coleta.view.component.JRichTextField;
import br.gov.rn.tce.siai.dp.coleta.view.table.ItemContrachequeTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;
import java.util.List;
import java.util.ResourceBundle;

import javax.enterprise.util.AnnotationLiteral;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.WindowConstants;

import net.miginfocom.swing.MigLayout;

public class ContrachequeCrudForm extends GenericCrudForm {

	/**
	 * The payroll this form belongs to. It is the payload of the new-contracheque event and can be
	 * replaced through setFolhaPagamento.
	 */
	private FolhaPagamento folha;

	/**
	 * Filled in the constructor before initialize(), which reads the title and label texts from
	 * it. Every setup step fails with a NullPointerException if that assignment moves after them.
	 */
	private ResourceBundle bundleMessages;
	
	protected ResourceBundle bundleImages;
	
	private JNumberField sequencia;
	
	private JRichTextField matricula;
	
	private JNumberField cpf;
	
	private JRichTextField nome;
	
	private JLabel labelTotalDescontos;
	
	private JLabel labelTotalVantagens;
	
	private JLabel labelTotalLiquido;
	
	private JPanel panel;
	
	private JPanel panelContracheque;
	
	private JPanel panelItens;
	
	private JPanel panelTotais;
	
	private JButton btnNewContracheque;
	
	private JButton btnNewItem;	
	
	private JButton btnEditItem;	
	
	private JButton btnRefresh;
	
	private ItemContrachequeTable tableItens;
	
	
	public ContrachequeCrudForm(FolhaPagamento folha) {		
		this.folha = folha;
		
		bundleMessages = ResourceBundleFactory.getMessagesBundle();
		bundleImages = ResourceBundleFactory.getImagesBundle();		
		
		// Order matters here. initialize() creates the root panel that every later step adds to,
		// and initializeFields() must run before the steps that lay out its fields and total
		// labels. Each step appends a row to the MigLayout column, so this order is also the
		// top-to-bottom order on screen.
		initialize();
		initializeFields();
		initializePanelContracheque();
		initializeButtons();
		initializeTableItens();
		initializePanelTotais();
		
		// Wrapping the column in a scroll pane keeps every row reachable when the resizable dialog
		// is made smaller than its preferred size.
		JScrollPane scroll = new JScrollPane(panel);
		scroll.setViewportBorder(null);
		add(scroll, BorderLayout.CENTER);
		
		// Runs after the scroll pane is built but still adds to panel, so the legend ends up below
		// the totals inside the scrolling area.
		inicializeLegenda();
		
		addWindowListener(new WindowAdapter() {
			
			@Override
			public void windowOpened(WindowEvent e) {					
				// Focus goes to the sequence field when the window first appears, even though that
				// field is read-only.
				sequencia.requestFocus();
			}
			@Override
			public void windowClosed(WindowEvent e) {
				// This handler is reached because of DISPOSE_ON_CLOSE: closing disposes the
				// window, and disposal triggers windowClosed. The empty {} body creates the
				// anonymous AnnotationLiteral subclass that is needed to build a qualifier
				// instance at runtime.
				EventManager.fire(ContrachequeCrudForm.this, new AnnotationLiteral<WindowClosed>() {});
			}
		});
	}

	private void inicializeLegenda() {
		JPanel legenda = new JPanel();
		legenda.add(new JLabel(bundleMessages.getString("form.generic.legenda.obrigatorio")), BorderLayout.CENTER);
		panel.add(legenda, BorderLayout.SOUTH);
	}
	
	private void initialize() {		
		setLayout(new BorderLayout());
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setPreferredSize(InternalConfiguration.getRemessaFormDimension());
		setResizable(true);
		// Because the dialog is modal, setVisible(true) blocks its caller until the dialog is
		// disposed.
		setModal(true);
		setTitle(bundleMessages.getString("form.contracheque.title"));
		panel = new JPanel(new MigLayout("fillx"));				
		JLabel titulo = new JLabel(bundleMessages.getString("form.contracheque.title"));
		titulo.setFont(Font.decode("Arial-BOLD-15"));
		titulo.setForeground(Color.DARK_GRAY);					
		// split and span give the title the whole first row, and wrap pushes the next component
		// onto a new row.
		panel.add(titulo, "split, span, gaptop 10, wrap");
	}

	private void initializeFields() {		
		labelTotalDescontos = new JLabel();
		labelTotalVantagens = new JLabel();
		labelTotalLiquido = new JLabel();		
		sequencia = FieldFactory.number();
		// Read-only, so the sequence value only enters through setSequencia.
		sequencia.setEditable(false);
		cpf = FieldFactory.number();
		cpf.setLimit(11);
		// Input is capped at 11 characters. The DecimalFormat pattern pads to at least 11 integer
		// digits, so a value of 123 formats as 00000000123.
		cpf.setNumberFormat( new DecimalFormat("#00000000000") );
		matricula = FieldFactory.richtext(bundleMessages.getString("form.contracheque.matricula.hint"));
		nome = FieldFactory.richtext(bundleMessages.getString("form.contracheque.nome.hint"));
	}
	
	private void initializePanelContracheque() {
		// Each row here is a label followed by a field followed by wrap, so only the first
		// label/field column pair of this four-column layout is used.
		panelContracheque = new JPanel(new MigLayout("fillx", "[align right][grow]20[align right][grow]"));
		panelContracheque.add(new JLabel(bundleMessages.getString("form.contracheque.sequencia.label")), "gap 10");
		panelContracheque.add(sequencia, "width 100!, wrap");
		panelContracheque.add(new JLabel(bundleMessages.getString("form.contracheque.matricula.label")), "gap 10");
		panelContracheque.add(matricula, "width 250!, wrap");
		panelContracheque.add(new JLabel(bundleMessages.getString("form.contracheque.cpf.label")), "gap 10");
		panelContracheque.add(cpf, "growx, width 250!, wrap");
		panelContracheque.add(new JLabel(bundleMessages.getString("form.contracheque.nome.label")), "gap 10");
		// The ! makes 600 the minimum, preferred and maximum width at once, so growx cannot
		// stretch the field past it.
		panelContracheque.add(nome, "growx, width 600!, wrap");
		panel.add(panelContracheque, "growx, wrap");
	}		
			
	private void initializeTableItens() {
		panelItens = new JPanel(new MigLayout("fillx", "[grow]"));
		
		JLabel labelItens = new JLabel(bundleMessages.getString("form.contracheque.tab.itens.title"));
		labelItens.setFont(Font.decode("Tahoma-BOLD-12"));
		panelItens.add(labelItens, "split, span, gaptop 10");
		panelItens.add(new JSeparator(), "growx, wrap, gaptop 10");

		tableItens = new ItemContrachequeTable();
		// The table has a fixed 200-pixel height and does not grow taller with the dialog.
		panelItens.add(tableItens, "growx, height 200!");
		panel.add(panelItens, "grow, gaptop 10, wrap");
	}
	
	private void initializePanelTotais() {
		panelTotais = new JPanel(new MigLayout("fillx", "[align right][grow]20[align right][grow]"));		
		panelTotais.add(new JLabel(bundleMessages.getString("form.contracheque.total.proventos.label")), "gap 10");
		labelTotalVantagens.setFont(Font.decode("Tahoma-BOLD-12"));
		panelTotais.add(labelTotalVantagens, "growx, wrap");
		panelTotais.add(new JLabel(bundleMessages.getString("form.contracheque.total.descontos.label")), "gap 10");
		labelTotalDescontos.setFont(Font.decode("Tahoma-BOLD-12"));
		panelTotais.add(labelTotalDescontos, "growx, wrap");
		panelTotais.add(new JLabel(bundleMessages.getString("form.contracheque.total.liquido.label")), "gap 10");
		labelTotalLiquido.setFont(Font.decode("Tahoma-BOLD-12"));
		// gaptop 15 separates the net total from the two subtotals above it.
		panelTotais.add(labelTotalLiquido, "growx, wrap, gaptop 15");
		panel.add(panelTotais, "growx, wrap");
	}
	
	@Override
	protected void initializeButtons() {
		// The base class fills the toolbar first. The inserts at indexes 2 to 5 below need at
		// least two components already there, because Container.add throws for an index past the
		// current count.
		super.initializeButtons();
		
		btnNewContracheque = new JButton(bundleMessages.getString("form.folha.button.text.novoContracheque"));
		btnNewContracheque.setIcon( IconUtil.getImageIcon(bundleImages.getString("contracheque.button.icon.new")) );
		btnNewContracheque.setForeground(InternalConfiguration.getDefaultButtonColor());
		toolbar.add(btnNewContracheque, 2);

		btnNewContracheque.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The payload is the payroll rather than this form, so observers receive the
				// parent record of the new contracheque.
				EventManager.fire(folha, new AnnotationLiteral<ContrachequeNew>() {});
			}
		});

		
		btnNewItem = new JButton(bundleMessages.getString("form.contracheque.button.text.novoItem"));
		btnNewItem.setIcon( IconUtil.getImageIcon(bundleImages.getString("itemContracheque.button.icon.new")) );
		btnNewItem.setForeground(InternalConfiguration.getDefaultButtonColor());
		toolbar.add(btnNewItem, 3);

		btnNewItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Here this form itself is the payload, so observers receive the window that holds
				// the item table and fields.
				EventManager.fire(ContrachequeCrudForm.this, new AnnotationLiteral<ItemContrachequeNew>() {});
			}
		});
		
		btnEditItem = new JButton(bundleMessages.getString("form.contracheque.button.text.editarItem"));
		btnEditItem.setIcon( IconUtil.getImageIcon(bundleImages.getString("itemContracheque.button.icon.edit")) );
		btnEditItem.setForeground(InternalConfiguration.getDefaultButtonColor());
		toolbar.add(btnEditItem, 4);

		btnEditItem.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Nothing fires when the selection is judged empty by ValidatorUtil.isNotEmpty.
				if (ValidatorUtil.isNotEmpty(tableItens.getSelected())) {
					EventManager.fire(tableItens.getSelected(), new AnnotationLiteral<EditRequired>() {});
				}
			}
		});

		btnRefresh = new JButton(bundleMessages.getString("button.text.refresh"));
		btnRefresh.setIcon(IconUtil.getImageIcon(bundleImages.getString("button.icon.refresh")));
		btnRefresh.setForeground(InternalConfiguration.getDefaultButtonColor());
		toolbar.add(btnRefresh, 5);

		btnRefresh.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// The new ItemContracheque holds no data. Its type, together with the RefreshList
				// qualifier, is what identifies this refresh event.
				EventManager.fire(new ItemContracheque(), new AnnotationLiteral<RefreshList>() {});
			}
		});
		
	}
	
	/**
	 * The three total setters take text that is already formatted. No arithmetic happens here, so
	 * the caller computes and formats the discounts, earnings and net total.
	 */
	public void setTotalDescontos(String valor) {
		labelTotalDescontos.setText(valor);
	}

	public void setTotalVantagens(String valor) {
		labelTotalVantagens.setText(valor);
	}

	public void setTotalLiquido(String valor) {
		labelTotalLiquido.setText(valor);
	}
	
	/**
	 * Replaces the rows of the item table; getItens reads back from the same table.
	 */
	public void setItens(List<ItemContracheque> itens) {
		tableItens.setItens(itens);
	}

	public List<ItemContracheque> getItens() {
		return tableItens.getItens();
	}
	
	public String getSequencia() {
		return sequencia.getText();
	}

	public void setSequencia(String sequencia) {
		this.sequencia.setText(sequencia);
	}

	public String getMatricula() {
		return matricula.getText();
	}

	public void setMatricula(String matricula) {
		this.matricula.setText(matricula);
	}
	
	public String getCpf() {
		return cpf.getText();
	}

	public void setCpf(String cpf) {
		this.cpf.setText(cpf);
	}

	public String getNome() {
		return nome.getText();
	}

	public void setNome(String nome) {
		this.nome.setText(nome);
	}
	
	public void setFolhaPagamento(FolhaPagamento folha) {
		this.folha = folha;
	}
	
	public FolhaPagamento getFolhaPagamento() {
		return this.folha;
	}
	
	/**
	 * Switches only the delete button inherited from the base class; the other buttons are left as
	 * they are.
	 */
	public void setDeleteActionDisabled() {
		this.buttonDelete.setEnabled(false);
	}

	public void setDeleteActionEnabled() {
		this.buttonDelete.setEnabled(true);
	}
	
	@Override
	public String getEntityName() {
		return "do Contracheque";
	}

}
