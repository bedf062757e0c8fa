/*
 * Shows a modal dialog that lists ConfiguracaoUnidadeGestora records in a table under a toolbar of
 * actions. The buttons do no work themselves: each fires an event through EventManager, tagged
 * with a qualifier such as EditRequired or Selected. The payload is either the selected table row
 * or a newly built instance. Observers elsewhere react, and a list can be pushed back in through
 * setListConfiguracoes. The constructor builds the window, then the toolbar, then the table, and
 * disposing the window fires WindowClosed with the dialog as payload.
 */
package br.gov.rn.tce.siai.dp.coleta.view.window;

import br.gov.rn.tce.siai.dp.coleta.bus.EventManager;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.DefaultRequired;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.EditRequired;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.NewRequired;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.RefreshList;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.Selected;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.WindowClosed;
import br.gov.rn.tce.siai.dp.coleta.configuration.InternalConfiguration;
import br.gov.rn.tce.siai.dp.coleta.domain.ConfiguracaoUnidadeGestora;
import br.gov.rn.tce.siai.dp.coleta.factory.ResourceBundleFactory;
import br.gov.rn.tce.siai.dp.coleta.util.IconUtil;
import br.gov.rn.tce.siai.dp.coleta.util.ValidatorUtil;
import br.gov.rn.tce.siai.dp.coleta.view.table.ConfiguracaoUnidadeGestoraTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.ResourceBundle;

import javax.enterprise.util.AnnotationLiteral;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JToolBar;

public class ListaConfiguracaoUnidadeGestoraForm extends  JDialog{
	/**
	 * Mensagens e labels.
	 */
	protected ResourceBundle bundleMessages = ResourceBundleFactory.getMessagesBundle();
	/**
	 * Nomes dos icones.
	 */
	protected ResourceBundle bundleImages = ResourceBundleFactory.getImagesBundle();
	
	private JPanel toolBarPanel;
	private JPanel mainPanel;
	/**
	 * Created in initializeTable, after the toolbar listeners that read it are registered; those
	 * listeners run only on clicks, by which time the table exists.
	 */
	private ConfiguracaoUnidadeGestoraTable tableConfiguracoes;
	
	protected JButton buttonEdit;
	protected JButton buttonNew;
	protected JButton buttonDefault;
	protected JButton buttonSelect;
	protected JButton buttonBack;
	protected JButton buttonRefresh;
	
	protected JToolBar toolbar;
	
	public ListaConfiguracaoUnidadeGestoraForm() {		
		initialize();
		
		initializeToolBarPanel();
		
		initializeMainPanel();
		
		// Dispose-on-close, close() and the exit button all end in dispose, which triggers
		// windowClosed and this broadcast.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				EventManager.fire(ListaConfiguracaoUnidadeGestoraForm.this, new AnnotationLiteral<WindowClosed>() {});
			}
		});		
	}
	
	public void close(){
		dispose();
	}
	
	private void initialize(){
		setLayout(new BorderLayout());
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setPreferredSize(InternalConfiguration.getListaConfiguracaoOrgaoFormDimension());
		setResizable(true);
		setModal(true);
		setTitle(bundleMessages.getString("form.lista.configUnidadeGestora.title"));
	}
	
	private void initializeToolBarPanel(){
		toolBarPanel = new JPanel(new BorderLayout());
		// Called only after toolBarPanel exists, because initializeButtons finishes by adding the
		// toolbar to that panel.
		initializeButtons();
		
		add(toolBarPanel, BorderLayout.NORTH);
	}
	
	private void initializeMainPanel(){
		mainPanel = new JPanel(new BorderLayout());
		initializeTable();
		
		add(mainPanel, BorderLayout.CENTER);
	}
	
	/**
	 * Each call builds a new toolbar and a new set of buttons, then adds them to toolBarPanel; the
	 * buttons are kept in protected fields, and two of them are also exposed by getters.
	 */
	public void initializeButtons() {		
		toolbar = new JToolBar();
		// Width 0 has no effect because the NORTH slot of BorderLayout stretches the toolbar to
		// the panel width; only the 45 px height counts.
		toolbar.setPreferredSize(new Dimension(0,45));
		toolbar.setFloatable(false);
		
		buttonEdit = new JButton(bundleMessages.getString("button.text.edit"));
		buttonEdit.setForeground(InternalConfiguration.getDefaultButtonColor());
		buttonEdit.setIcon(IconUtil.getImageIcon(bundleImages.getString("button.icon.edit")));
		toolbar.add(buttonEdit);
		buttonEdit.addActionListener(new ActionListener() {				
			@Override
			public void actionPerformed(ActionEvent e) {
				// Edit fires only when ValidatorUtil.isNotEmpty accepts the current selection; the
				// selection is read again as the payload.
				if(ValidatorUtil.isNotEmpty(tableConfiguracoes.getSelected()))
					EventManager.fire(tableConfiguracoes.getSelected(), new AnnotationLiteral<EditRequired>() {});
			}
		});
		
		buttonNew = new JButton(bundleMessages.getString("form.lista.button.text.new"));
		buttonNew.setIcon(IconUtil.getImageIcon(bundleImages.getString("button.icon.configuracao")));
		buttonNew.setForeground(InternalConfiguration.getDefaultButtonColor());
		toolbar.add(buttonNew);
		buttonNew.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// The payload is a freshly constructed ConfiguracaoUnidadeGestora rather than a
				// row of the table.
				EventManager.fire(new ConfiguracaoUnidadeGestora(), new AnnotationLiteral<NewRequired>() {});
			}
		});
		
		buttonDefault = new JButton(bundleMessages.getString("form.lista.button.text.default"));
		buttonDefault.setIcon(IconUtil.getImageIcon(bundleImages.getString("button.icon.configuracao.padrao")));
		buttonDefault.setForeground(InternalConfiguration.getDefaultButtonColor());
		toolbar.add(buttonDefault);
		buttonDefault.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Adds an explicit null test to the isNotEmpty check before firing DefaultRequired
				// with the selected row.
				if(ValidatorUtil.isNotEmpty(tableConfiguracoes.getSelected()) &&  tableConfiguracoes.getSelected() != null)
					EventManager.fire(tableConfiguracoes.getSelected(), new AnnotationLiteral<DefaultRequired>() {});
			}
		});
		
		buttonSelect = new JButton(bundleMessages.getString("button.text.confirm"));
		buttonSelect.setIcon(IconUtil.getImageIcon(bundleImages.getString("button.icon.check")));
		buttonSelect.setForeground(InternalConfiguration.getDefaultButtonColor());
		toolbar.add(buttonSelect);
		buttonSelect.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Selected fires only when a row is chosen, but the dialog closes either way, so
				// confirming with nothing selected just closes it.
				if(tableConfiguracoes.getSelected() != null)
					EventManager.fire(tableConfiguracoes.getSelected(), new AnnotationLiteral<Selected>() {});				
				close();				
			}
		});
		
		buttonRefresh = new JButton(bundleMessages.getString("button.text.refresh"));
		buttonRefresh.setIcon(IconUtil.getImageIcon(bundleImages.getString("button.icon.refresh")));
		buttonRefresh.setForeground(InternalConfiguration.getDefaultButtonColor());
		toolbar.add(buttonRefresh);
		buttonRefresh.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent e) {
				// No row is involved: a new blank instance is the payload, and the RefreshList
				// qualifier marks the request.
				EventManager.fire(new ConfiguracaoUnidadeGestora(), new AnnotationLiteral<RefreshList>() {});
			}
		});
		
		buttonBack = new JButton(bundleMessages.getString("button.text.exit"));
		buttonBack.setForeground(InternalConfiguration.getDefaultButtonColor());
		buttonBack.setIcon(IconUtil.getImageIcon(bundleImages.getString("button.icon.exit")));
		toolbar.add(buttonBack);
		buttonBack.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Disposes directly, the same as close(), so the WindowClosed broadcast still
				// happens.
				dispose();
			}
		});
		
		toolBarPanel.add(toolbar, BorderLayout.NORTH);
	}
	
	private void initializeTable(){
		tableConfiguracoes = new ConfiguracaoUnidadeGestoraTable();
		mainPanel.add(tableConfiguracoes, BorderLayout.CENTER);
	}
	
	public void setListConfiguracoes(List<ConfiguracaoUnidadeGestora> configuracoes){
		// Hands the list to the table for display; the selection that the buttons read comes from
		// this table.
		tableConfiguracoes.setConfiguracoesOrgao(configuracoes);
	}
	
	/**
	 * Exposed so callers can adjust these two buttons after construction.
	 */
	public JButton getButtonDefault(){
		return buttonDefault;
	}
	
	public JButton getButtonSelect(){
		return buttonSelect;
	}
}
