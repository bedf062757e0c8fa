/*
 * Builds a modal editing window for one payroll inside a remessa, split into two tabs. The first
 * tab shows the orgão, year and month as read-only labels taken from the remessa, plus an editable
 * payroll-type combo and a fonte de recurso field. The second tab holds a table of the payroll's
 * contracheques. The remessa must be assigned before the tabs are built, because the labels read
 * it once at that point. Toolbar buttons and tab switches only fire qualified events through
 * EventManager, and observers supply the combo options and the contracheque list back through the
 * public setters.
 */
package br.gov.rn.tce.siai.dp.coleta.view.window;

import br.gov.rn.tce.siai.dp.coleta.bus.EventManager;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.ContrachequeNew;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.EditRequired;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.RefreshList;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.TabChanged;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.WindowClosed;
import br.gov.rn.tce.siai.dp.coleta.configuration.InternalConfiguration;
import br.gov.rn.tce.siai.dp.coleta.domain.Contracheque;
import br.gov.rn.tce.siai.dp.coleta.domain.Mes;
import br.gov.rn.tce.siai.dp.coleta.domain.Remessa;
import br.gov.rn.tce.siai.dp.coleta.domain.TipoFolha;
import br.gov.rn.tce.siai.dp.coleta.domain.Unidade;
import br.gov.rn.tce.siai.dp.coleta.factory.FieldFactory;
import br.gov.rn.tce.siai.dp.coleta.util.IconUtil;
import br.gov.rn.tce.siai.dp.coleta.util.ValidatorUtil;
import br.gov.rn.tce.siai.dp.coleta.view.component.JRichTextField;
import br.gov.rn.tce.siai.dp.coleta.view.model.TipoFolhaComboModel;
import br.gov.rn.tce.siai.dp.coleta.view.table.ContrachequeTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.enterprise.util.AnnotationLiteral;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.miginfocom.swing.MigLayout;

public class FolhaCrudForm extends GenericCrudForm {

	/**
	 * The source for the header labels and for getAno, getMes and getUnidadeGestora. setRemessa
	 * swaps it without refreshing the labels.
	 */
	private Remessa remessa;

	private JTabbedPane tabs;

	private JPanel panelGeral;
	private JPanel panelContracheques;
	
	//Campos
	private JLabel orgaoLabel;
	
	private JLabel anoLabel;
	
	private JLabel mesLabel;

	private JComboBox tipoFolhaCombo;
	
	private JRichTextField fonteRecurso;
	
	private ContrachequeTable tableContracheques;
	
	private JButton btnNewContracheque;
	private JButton btnEditContracheque;	
	private JButton btnRefresh;

	public FolhaCrudForm(Remessa remessa) {
		super();
		// Assigned before initializeTabbedPane, which builds the orgão, year and month labels from
		// it.
		this.remessa = remessa;

		initialize();
		initializeButtons();
		initializeTabbedPane();
		
		// The legend goes straight into the dialog's south region, outside the tabs, so it shows
		// whichever tab is selected.
		inicializeLegenda();
		
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowOpened(WindowEvent e) {					
				tipoFolhaCombo.requestFocus();
			}
			@Override
			public void windowClosed(WindowEvent e) {
				EventManager.fire(FolhaCrudForm.this, new AnnotationLiteral<WindowClosed>() {});
			}
		});
	}

	private void inicializeLegenda() {
		JPanel legenda = new JPanel();
		legenda.add(new JLabel(bundleMessages.getString("form.generic.legenda.obrigatorio")), BorderLayout.CENTER);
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

	private void initializeTabbedPane() {
		tabs = new JTabbedPane();
		
		// The fields must exist before the panels that lay them out are built.
		initializeFields();
		
		initializePanelGeral();
		initializeTabContracheques();

		add(tabs, BorderLayout.CENTER);

		tabs.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				Component tab = tabs.getSelectedComponent();
				// getSelectedComponent returns null when no tab is selected, and then no event
				// fires.
				if (tab != null) {
					// The selected panel itself is the payload. The contracheque panel carries a
					// name that observers can read from it.
					EventManager.fire(tab, new AnnotationLiteral<TabChanged>() {});
				}
			}
		});
	}
	
	private void initializeFields() {
		// Throws a NullPointerException if the remessa or its orgão is null.
		orgaoLabel = new JLabel(remessa.getOrgao().toString());
		anoLabel = new JLabel(String.valueOf(remessa.getAno()));
		// Months are 1-based while the Mes constants are 0-based, so month 3 maps to index 2, the
		// third constant. A month below 1 or above the number of constants throws
		// ArrayIndexOutOfBoundsException.
		mesLabel = new JLabel(Mes.values()[remessa.getMes() - 1].name());
		tipoFolhaCombo = FieldFactory.combo();
		fonteRecurso = FieldFactory.richtext(bundleMessages.getString("form.folha.fonte.hint"));
	}

	private void initializePanelGeral() {
		panelGeral = new JPanel(new MigLayout("fillx", "[align right][grow]20[align right][grow]"));

		JLabel labOrgao = new JLabel(bundleMessages.getString("form.folha.orgao.label")); 
		labOrgao.setFont(Font.decode("Tahoma-BOLD-12"));
		panelGeral.add(labOrgao, "gap 10, gaptop 10");
		panelGeral.add(orgaoLabel, "growx, wrap, gaptop 10");

		JLabel labAno = new JLabel(bundleMessages.getString("form.folha.ano.label"));		
		labAno.setFont(Font.decode("Tahoma-BOLD-12"));
		panelGeral.add(labAno, "gap 10");		
		panelGeral.add(anoLabel, "growx, wrap");
		
		JLabel labMes = new JLabel(bundleMessages.getString("form.folha.mes.label"));
		labMes.setFont(Font.decode("Tahoma-BOLD-12"));
		panelGeral.add(labMes, "gap 10");
		panelGeral.add(mesLabel, "growx, wrap");
		
		panelGeral.add(new JLabel(bundleMessages.getString("form.folha.tipo.label")), "gap 10");
		panelGeral.add(tipoFolhaCombo, "growx, wrap");
		
		panelGeral.add(new JLabel(bundleMessages.getString("form.folha.fonte.label")), "gap 10");
		panelGeral.add(fonteRecurso, "growx, wrap");

		tabs.addTab(bundleMessages.getString("form.folha.tab.geral.title"), panelGeral);
	}
	
	private void initializeTabContracheques() {		
		panelContracheques = new JPanel(new MigLayout("fillx", "[grow]"));		
		tableContracheques = new ContrachequeTable();
		panelContracheques.add(tableContracheques, "growx");
		// The panel's name equals its tab title, which lets TabChanged observers recognise this
		// panel.
		panelContracheques.setName(bundleMessages.getString("form.folha.tab.contracheque.title"));
		tabs.addTab(bundleMessages.getString("form.folha.tab.contracheque.title"), panelContracheques);
	}

	@Override
	protected void initializeButtons() {
		// Indexes 2, 3 and 4 insert after the components the base class already put in the
		// toolbar. Container.add rejects any index beyond the current count.
		super.initializeButtons();
		
		btnNewContracheque = new JButton(bundleMessages.getString("form.folha.button.text.novoContracheque"));
		btnNewContracheque.setIcon( IconUtil.getImageIcon(bundleImages.getString("contracheque.button.icon.new")) );
		btnNewContracheque.setForeground(InternalConfiguration.getDefaultButtonColor());
		toolbar.add(btnNewContracheque, 2);

		btnNewContracheque.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The payload is this form, from which observers can read the remessa and the
				// field values.
				EventManager.fire(FolhaCrudForm.this, new AnnotationLiteral<ContrachequeNew>() {});
			}
		});

		btnEditContracheque = new JButton(bundleMessages.getString("form.folha.button.text.editarContracheque"));
		btnEditContracheque.setIcon( IconUtil.getImageIcon(bundleImages.getString("contracheque.button.icon.edit")) );
		btnEditContracheque.setForeground(InternalConfiguration.getDefaultButtonColor());
		toolbar.add(btnEditContracheque, 3);

		btnEditContracheque.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Nothing fires when the selection is judged empty by ValidatorUtil.isNotEmpty.
				if (ValidatorUtil.isNotEmpty(tableContracheques.getSelected())) {
					EventManager.fire(tableContracheques.getSelected(), new AnnotationLiteral<EditRequired>() {});
				}
			}
		});

		btnRefresh = new JButton(bundleMessages.getString("button.text.refresh"));
		btnRefresh.setIcon(IconUtil.getImageIcon(bundleImages.getString("button.icon.refresh")));
		btnRefresh.setForeground(InternalConfiguration.getDefaultButtonColor());
		toolbar.add(btnRefresh, 4);

		btnRefresh.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// The empty Contracheque holds no data. Its type, together with RefreshList, tells
				// this refresh apart from the item refresh in the contracheque form.
				EventManager.fire(new Contracheque(), new AnnotationLiteral<RefreshList>() {});
			}
		});
		
	}
	public void setListContracheques(List<Contracheque> contracheques) {
		tableContracheques.setContracheques(contracheques);
	}
	
	public void setListComboTipoFolha(List<TipoFolha> list) {	    
		// Each call installs a fresh model, which drops any earlier selection, so setTipo has to
		// come after this call.
		TipoFolhaComboModel model = new TipoFolhaComboModel();
		model.setList(list);
		tipoFolhaCombo.setModel(model);	    
	}
	
	
	public TipoFolha getTipo() {		
		// Casts the model's current selection, and returns null when nothing is selected.
		return (TipoFolha) tipoFolhaCombo.getModel().getSelectedItem();
	}
	
	public void setTipo(TipoFolha tipo) {
		tipoFolhaCombo.getModel().setSelectedItem(tipo);
	}
	
	public String getFonteRecurso() {
		return fonteRecurso.getText();
	}

	public void setFonteRecurso(String fonte) {		
		fonteRecurso.setText(fonte);
	}
	
	public Unidade getUnidadeGestora() {
		return remessa.getOrgao();
	}

	public Remessa getRemessa() {
		return remessa;
	}

	public void setRemessa(Remessa remessa) {
		// A null argument is replaced by an empty Remessa, so the later getters reach an object,
		// although the values they return may be null.
		if (remessa == null) {
			remessa = new Remessa();
		}		
		this.remessa = remessa;
	}	
	
	/**
	 * Reads from remessa, not from the label. setAno changes only the label, so the two can
	 * differ.
	 */
	public Integer getAno() {
		return remessa.getAno();
	}

	public void setAno(Integer ano) {
		anoLabel.setText(ano.toString());
	}
	
	public Integer getMes() {
		return remessa.getMes();
	}

	/**
	 * Uses the same 1-based month mapping as initializeFields, and updates only the label, not
	 * remessa.
	 */
	public void setMes(Integer mes) {
		mesLabel.setText(Mes.values()[mes - 1].name());
	}
	
	public void setNomeOrgao(String orgao) {
		orgaoLabel.setText(orgao);
	}
	
	@Override
	public String getEntityName() {
		return "da Folha de Pagamento";
	}

}
