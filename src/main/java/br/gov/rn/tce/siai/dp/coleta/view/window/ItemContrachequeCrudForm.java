/*
 * Builds a modal form for one item of a Contracheque: a type combo, a money value, a reference
 * month combo and a reference year text field, laid out with MigLayout inside a scroll pane. The
 * constructor wires the pieces in a fixed order, because later steps add to the panel and widgets
 * that earlier steps create. Callers fill and read the form through typed getters and setters,
 * which convert between widget contents and domain values. Closing the window broadcasts a
 * WindowClosed event carrying this form.
 */
package br.gov.rn.tce.siai.dp.coleta.view.window;

import br.gov.rn.tce.siai.dp.coleta.bus.EventManager;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.WindowClosed;
import br.gov.rn.tce.siai.dp.coleta.configuration.InternalConfiguration;
import br.gov.rn.tce.siai.dp.coleta.domain.Contracheque;
import br.gov.rn.tce.siai.dp.coleta.domain.Mes;
import br.gov.rn.tce.siai.dp.coleta.domain.TipoItemContracheque;
import br.gov.rn.tce.siai.dp.coleta.factory.FieldFactory;
import br.gov.rn.tce.siai.dp.coleta.factory.ResourceBundleFactory;
import br.gov.rn.tce.siai.dp.coleta.util.IconUtil;
import br.gov.rn.tce.siai.dp.coleta.view.component.JMoneyField;
import br.gov.rn.tce.siai.dp.coleta.view.model.TipoItemContrachequeComboModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.util.List;
import java.util.ResourceBundle;

import javax.enterprise.util.AnnotationLiteral;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

public class ItemContrachequeCrudForm extends GenericCrudForm{
	
	/**
	 * Overrides the base form's entity name with a fixed phrase that is not read from the messages
	 * bundle.
	 */
	@Override
	public String getEntityName() {
		return "do Item de contracheque";
	}

	/**
	 * Contracheque passed in at construction; this form only stores it and hands it back through
	 * getContracheque.
	 */
	private Contracheque contracheque;
	
	/**
	 * Mensagens e labels.
	 */
	private ResourceBundle bundleMessages;
	/**
	 * Nomes dos icones.
	 */
	protected ResourceBundle bundleImages;
	
	private JComboBox tipoItemCombo;
	private JMoneyField valor;
	private JComboBox mesRefCombo;
	private JTextField anoRef;
		
	private JPanel panelItem;
	private JPanel panel;
			
	/**
	 * initialize must run first because it creates panel, which initializePanelItem and
	 * inicializeLegenda add to; initializeFields must come before initializePanelItem so the
	 * widgets placed there are not null.
	 */
	public ItemContrachequeCrudForm(Contracheque contracheque) {		
		this.contracheque = contracheque;
			
		bundleMessages = ResourceBundleFactory.getMessagesBundle();
		bundleImages = ResourceBundleFactory.getImagesBundle();
		
		initialize();
		
		initializeFields();
		
		initializePanelItem();
		
		initializeButtons();
		
		// The scroll pane wraps panel itself, so the legend added to panel afterwards still shows
		// inside it.
		JScrollPane scroll = new  JScrollPane(panel);
		scroll.setViewportBorder(null);
		
		add(scroll, BorderLayout.CENTER);
		
		inicializeLegenda();
		
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowOpened(WindowEvent e) {
				// Puts the cursor on the type combo, the first field, as soon as the dialog
				// appears.
				tipoItemCombo.requestFocus();
			}
			
			@Override
			public void windowClosed(WindowEvent e) {
				// Broadcasts the close with this form as payload; the empty anonymous subclass is
				// needed because AnnotationLiteral is abstract and takes the qualifier type from
				// its type argument.
				EventManager.fire(ItemContrachequeCrudForm.this, new AnnotationLiteral<WindowClosed>() {});
			}
		});
	}
	
	private void inicializeLegenda() {
		JPanel legenda = new JPanel();
		legenda.add(new  JLabel(bundleMessages.getString("form.generic.legenda.obrigatorio")), BorderLayout.CENTER);
		panel.add(legenda, BorderLayout.SOUTH);
	}

	private void initialize(){
		setLayout(new BorderLayout());
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setPreferredSize(InternalConfiguration.getItemContrachequeFormDimension());
		setResizable(true);
		setModal(true);
		setTitle(bundleMessages.getString("form.itemContracheque.title"));
		
		// fillx stretches the MigLayout grid across the dialog width; the title spans all columns
		// and wraps, so panelItem starts on its own row.
		panel = new JPanel(new MigLayout("fillx"));
		
		JLabel titulo = new JLabel(bundleMessages.getString("form.itemContracheque.title"));
		titulo.setFont(Font.decode("Arial-BOLD-15"));
		titulo.setForeground(Color.DARK_GRAY);
		
		panel.add(titulo, "split, span, gaptop 10, wrap");
	}
	
	private void initializeFields(){
		tipoItemCombo = FieldFactory.combo();
		valor = FieldFactory.money();
		mesRefCombo = FieldFactory.comboMeses();
		anoRef = FieldFactory.text();
	}
	
	private void initializePanelItem(){
		// The first column holds right-aligned labels and the second grows with the fields; each
		// field wraps so the next label starts a new row.
		panelItem = new JPanel(new MigLayout("fillx", "[align right][grow]"));
		
		panelItem.add(new  JLabel(bundleMessages.getString("form.itemContracheque.tipo.label")), "gap 10");
		panelItem.add(tipoItemCombo, "growx, wrap");
		
		panelItem.add(new  JLabel(bundleMessages.getString("form.itemContracheque.valor.label")), "gap 10");
		panelItem.add(valor, "growx, wrap");
		
		panelItem.add(new  JLabel(bundleMessages.getString("form.itemContracheque.mesRef.label")), "gap 10");
		// The id and the fixed 150 px width let the help icon below be placed absolutely against
		// this combo; the empty string selected next is the no-month marker that getMesRef and
		// setMesRef recognise.
		panelItem.add(mesRefCombo, "id mesRefCombo, width 150!, wrap");
		mesRefCombo.getModel().setSelectedItem("");
		
		JLabel mesAjuda =  new JLabel();
		mesAjuda.setToolTipText(bundleMessages.getString("form.itemContracheque.mesRef.ajuda"));
		mesAjuda.setIcon(IconUtil.getImageIcon(bundleImages.getString("button.icon.help")));
		// Absolute position: 10 px right of the combo's right edge (x2), aligned with its top
		// edge.
		panelItem.add(mesAjuda, "pos (mesRefCombo.x2 + 10) (mesRefCombo.y + 0)");
						
		panelItem.add(new  JLabel(bundleMessages.getString("form.itemContracheque.anoRef.label")), "gap 10");
		panelItem.add(anoRef, "id anoRef, width 100!, wrap");
		
		JLabel anoAjuda =  new JLabel();
		anoAjuda.setToolTipText(bundleMessages.getString("form.itemContracheque.anoRef.ajuda"));
		anoAjuda.setIcon(IconUtil.getImageIcon(bundleImages.getString("button.icon.help")));
		panelItem.add(anoAjuda, "pos (anoRef.x2 + 10) (anoRef.y + 0)");
		
		panel.add(panelItem, "growx, wrap");
	}
	
	public TipoItemContracheque getTipo(){		
		// Casts whatever the combo model currently holds as the selection.
		return (TipoItemContracheque) tipoItemCombo.getModel().getSelectedItem();
	}
	public void setTipo(TipoItemContracheque tipo) {
		tipoItemCombo.getModel().setSelectedItem(tipo);
	}
	
	public BigDecimal getValor() {
		return valor.getValue();
	}
	
	public void setValor(BigDecimal valor) {
		this.valor.setValue(valor);
	}
	
	public Integer getAnoRef(){
		try{
			// Any parse failure gives null, such as blank text, "20a2" or a number beyond int
			// range; "2012" returns 2012.
			return Integer.valueOf(anoRef.getText());
		}catch(Exception e){
			return null;
		}
	}
	
	public void setAnoRef(Integer anoRef){
		// Null and 0 both clear the field, so a year of 0 reads back as null through getAnoRef.
		if(anoRef == null || anoRef.equals(0))
			this.anoRef.setText(null);
		else			
			this.anoRef.setText(String.valueOf(anoRef));
	}
	
	public Integer getMesRef(){
		// The empty-string marker from setMesRef or initializePanelItem means no month and maps to
		// null; otherwise the selected Mes supplies its own value.
		if(mesRefCombo.getSelectedItem() instanceof String)
			return null;
		else return ((Mes) mesRefCombo.getSelectedItem()).getValue();
	}
	
	public void setMesRef(Integer mes){
		if(mes == null)
			mesRefCombo.getModel().setSelectedItem("");
		else mesRefCombo.getModel().setSelectedItem(Mes.values()[mes > 0 ? mes - 1: mes]);
	}
	
	public void setContracheque(Contracheque contra){
		this.contracheque = contra;
	}
	
	public Contracheque getContracheque(){
		return this.contracheque;
	}
	
	/**
	 * Both toggle buttonDelete, which is inherited from the base form.
	 */
	public void setDeleteActionDisabled() {
		buttonDelete.setEnabled(false);
	}
	
	public void setDeleteActionEnabled() {
		buttonDelete.setEnabled(true);
	}
	
	public void setListComboTipo(List<TipoItemContracheque> list){
		// Each call installs a fresh model holding the given list, replacing the old model and its
		// selection.
		TipoItemContrachequeComboModel model = new TipoItemContrachequeComboModel();
		model.setList(list);
		this.tipoItemCombo.setModel(model);
	}
}
