/*
 * A modal dialog for browsing remessas: a table, a toolbar whose buttons publish the selected row
 * on EventManager under the RemessaEdit, RemessaRecord, RemessaReport or RemessaClone qualifiers,
 * and a search field whose text is published as a Searched event. The dialog neither loads nor
 * filters data itself; other code reacts to these events and pushes results back through
 * showRemessas and setRemessasListDescriptionText. The constructor builds the parts in a fixed
 * order: bundles first, then the toolbar panel, then the search bar that is added into it, then
 * the table. Closing the dialog in any way fires WindowClosed with the dialog as payload.
 */
package br.gov.rn.tce.siai.dp.coleta.view.window;

import br.gov.rn.tce.siai.dp.coleta.bus.EventManager;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.RemessaClone;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.RemessaEdit;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.RemessaRecord;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.RemessaReport;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.Searched;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.WindowClosed;
import br.gov.rn.tce.siai.dp.coleta.configuration.InternalConfiguration;
import br.gov.rn.tce.siai.dp.coleta.domain.Remessa;
import br.gov.rn.tce.siai.dp.coleta.factory.ButtonBarFactory;
import br.gov.rn.tce.siai.dp.coleta.factory.ResourceBundleFactory;
import br.gov.rn.tce.siai.dp.coleta.util.IconUtil;
import br.gov.rn.tce.siai.dp.coleta.util.ValidatorUtil;
import br.gov.rn.tce.siai.dp.coleta.view.table.RemessasTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.ResourceBundle;

import javax.enterprise.util.AnnotationLiteral;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import org.jdesktop.swingx.JXSearchField;

/**
 * Funcionalidade que permite pesquisar remessas.
 */
public class ListaRemessasForm extends JDialog {

	/**
	 * Loaded first in the constructor, because every initializer, including setTitle in
	 * initialize, reads labels or icon names from them.
	 */
	protected ResourceBundle bundleMessages;
	protected ResourceBundle bundleImages;

	private JXSearchField searchField;
	private JPanel toolBarPanel;
	private JPanel mainPanel;
	private RemessasTable tableRemessas;
	/**
	 * Created at declaration so it already exists when initializeSearchBar places it. Its text
	 * stays empty until setRemessasListDescriptionText is called.
	 */
	private JLabel labelTotalRemessas = new JLabel();

	protected JButton btnEdit;
	protected JButton btnGravarRemessa;
	protected JButton btnGerarRelatorio;
	protected JButton btnClonar;
	protected JButton btnBack;
	protected JButton btnRefresh;

	protected JToolBar toolbar;

	public ListaRemessasForm() {

		bundleMessages=ResourceBundleFactory.getMessagesBundle();
		bundleImages=ResourceBundleFactory.getImagesBundle();
		
		// initializeSearchBar adds its panel into toolBarPanel, so initializeToolBarPanel must run
		// before it or that call fails on a null panel.
		initialize();
		initializeToolBarPanel();
		initializeSearchBar();
		initializeMainPanel();

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowOpened(WindowEvent e) {
				// Puts the cursor in the search field as soon as the dialog opens, so the user can
				// type straight away.
				searchField.requestFocus();
			}

			@Override
			public void windowClosed(WindowEvent e) {
				// With DISPOSE_ON_CLOSE this runs after the title-bar close, btnBack and close(),
				// since each of them disposes the dialog.
				EventManager.fire(
					ListaRemessasForm.this,
					new AnnotationLiteral<WindowClosed>() {}
				);
			}
		});
	}

	/**
	 * Goes through dispose, so it triggers the same WindowClosed event as the exit button.
	 */
	public void close() {
		dispose();
	}

	private void initialize() {
		setLayout(new BorderLayout());
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		setPreferredSize(InternalConfiguration.getRemessaFormDimension());
		setResizable(true);
		// Being modal, setVisible(true) blocks the caller until the dialog is disposed.
		setModal(true);
		setTitle(bundleMessages.getString("form.busca.remessa.title"));
	}

	private void initializeToolBarPanel() {
		toolBarPanel = new JPanel(new BorderLayout());

		initializeButtons();

		add(toolBarPanel, BorderLayout.NORTH);
	}

	private void initializeMainPanel() {
		mainPanel = new JPanel(new BorderLayout());

		initializeTable();

		add(mainPanel, BorderLayout.CENTER);
	}

	private void initializeButtons() {
		toolbar = new JToolBar();
		// A width of 0 is harmless because the NORTH region of BorderLayout stretches the bar
		// across the dialog; only the 45 px height matters.
		toolbar.setPreferredSize(new Dimension(0, 45));

		btnEdit = new JButton(bundleMessages.getString("button.text.edit"));
		btnEdit.setForeground(InternalConfiguration.getDefaultButtonColor());
		btnEdit.setIcon(IconUtil.getImageIcon(bundleImages.getString("button.icon.edit")));
		toolbar.add(btnEdit);

		// tableRemessas is built later, in initializeMainPanel, but the listener only reads it at
		// click time, so that order works. With no selection nothing is fired; the four selection
		// buttons all use this guard.
		btnEdit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				if (ValidatorUtil.isNotEmpty(tableRemessas.getSelected())) {
					EventManager.fire(tableRemessas.getSelected(),
						new AnnotationLiteral<RemessaEdit>() {});
				}
			}
		});

		btnGravarRemessa = new JButton(bundleMessages.getString("form.listaRemessas.button.text.gravarRemessa"));
		btnGravarRemessa.setIcon(IconUtil.getImageIcon(bundleImages.getString("remessa.button.icon.gravar")));
		btnGravarRemessa.setForeground(InternalConfiguration.getDefaultButtonColor());

		toolbar.add(btnGravarRemessa);

		btnGravarRemessa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (ValidatorUtil.isNotEmpty(tableRemessas.getSelected())) {
					EventManager.fire(tableRemessas.getSelected(), new AnnotationLiteral<RemessaRecord>() {
					});
				}
			}
		});

		btnGerarRelatorio = new JButton(bundleMessages.getString("form.listaRemessas.button.text.gerarRelatorio"));
		btnGerarRelatorio.setIcon(IconUtil.getImageIcon(bundleImages.getString("button.icon.gerarpdf")));
		btnGerarRelatorio.setForeground(InternalConfiguration.getDefaultButtonColor());
		toolbar.add(btnGerarRelatorio);

		btnGerarRelatorio.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (ValidatorUtil.isNotEmpty(tableRemessas.getSelected())) {
					EventManager.fire(tableRemessas.getSelected(), new AnnotationLiteral<RemessaReport>() {
					});
				}
			}
		});

		btnClonar = new JButton(bundleMessages.getString("form.listaRemessas.button.text.clonarRemessa"));
		btnClonar.setIcon(IconUtil.getImageIcon(bundleImages.getString("button.icon.clone")));
		btnClonar.setForeground(InternalConfiguration.getDefaultButtonColor());
		toolbar.add(btnClonar);
		btnClonar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (ValidatorUtil.isNotEmpty(tableRemessas.getSelected())) {
					EventManager.fire(tableRemessas.getSelected(), new AnnotationLiteral<RemessaClone>() {
					});
				}
			}
		});

		btnBack = new JButton(bundleMessages.getString("button.text.exit"));
		btnBack.setForeground(InternalConfiguration.getDefaultButtonColor());
		btnBack.setIcon(IconUtil.getImageIcon(bundleImages.getString("button.icon.exit")));
		toolbar.add(btnBack);

		btnBack.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Disposing the dialog is enough to trigger the WindowClosed event registered in
				// the constructor.
				ListaRemessasForm.this.dispose();
			}
		});

		// ---- Atribuindo a barra de ferramentas- i.e. o construtor da barra -
		// ----- ao painel que a ira contemplar. -----------------
		toolBarPanel.add(toolbar, BorderLayout.NORTH);
	}

	private void initializeSearchBar() {

		JPanel panelLabels = new JPanel(new BorderLayout());
		panelLabels.setBackground(Color.BLACK);

		labelTotalRemessas.setFont(Font.decode("Tahoma-BOLD-14"));
		labelTotalRemessas.setForeground(Color.DARK_GRAY);
		panelLabels.add(labelTotalRemessas, BorderLayout.CENTER);

		JPanel panelSearch = new JPanel(new FlowLayout());
		panelSearch.setBackground(Color.BLACK);
		searchField = new JXSearchField();
		searchField.setLayoutStyle(JXSearchField.LayoutStyle.MAC);
		searchField.setPreferredSize(new Dimension(300, 30));
		searchField.setSearchMode(JXSearchField.SearchMode.REGULAR);
		// In REGULAR mode the action listener fires on Enter or on the search button, not on every
		// keystroke.
		searchField.setInstantSearchDelay(200);
		// JXSearchField keeps its recent searches in user preferences under this key, so they
		// survive restarts.
		searchField.setRecentSearchesSaveKey("tce.coleta.preferences.search");
		searchField.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// The raw text is published as is, so an empty field sends an empty string.
				EventManager.fire(searchField.getText(), new AnnotationLiteral<Searched>() {
				});
			}
		});
		panelSearch.add(searchField);

		btnRefresh = new JButton();

		btnRefresh.setForeground(InternalConfiguration.getDefaultButtonColor());
		btnRefresh.setToolTipText("Remover filtro e Atualizar Remessas");
		btnRefresh.setIcon(IconUtil.getImageIcon(bundleImages.getString("button.icon.refresh")));
		btnRefresh.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clearing the field first means the Searched event carries "", which is how
				// refresh drops the filter and reloads through the same handler as a normal
				// search.
				searchField.setText("");
				EventManager.fire(searchField.getText(), new AnnotationLiteral<Searched>() {
				});
			}
		});

		panelSearch.add(btnRefresh);

		JPanel panel = new JPanel();
		panel.setPreferredSize(new Dimension(0, 45));
		panel.setLayout(new BorderLayout());
		panel.setBackground(Color.BLACK);
		panel.add(panelLabels, BorderLayout.WEST);
		panel.add(panelSearch, BorderLayout.EAST);

		toolBarPanel.add(panel, BorderLayout.SOUTH);
	}

	private void initializeTable() {
		// The table component is added directly to the main panel's CENTER region.
		tableRemessas = new RemessasTable();

		mainPanel.add(tableRemessas, BorderLayout.CENTER);
		// The side bar picks all, abertas or gravadas.
		mainPanel.add(new ButtonBarFactory().build(), BorderLayout.WEST);
	}

	/**
	 * Replaces the table contents with the given list. Handlers call this after they react to
	 * Searched or to other events.
	 */
	public void showRemessas(List<Remessa> remessas) {
		tableRemessas.setRemessas(remessas);
	}

	/**
	 * Lets event handlers read the current filter again, for example to reapply it after the list
	 * has changed.
	 */
	public String getSearchText() {
		return searchField.getText();
	}

	/**
	 * Sets the bold summary label on the left of the search bar.
	 */
	public void setRemessasListDescriptionText(String text) {
		labelTotalRemessas.setText(text);
	}
}
