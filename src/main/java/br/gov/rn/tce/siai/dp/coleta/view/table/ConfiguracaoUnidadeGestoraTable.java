/*
 * Wraps a single-selection JTable of ConfiguracaoUnidadeGestora rows in a scroll pane.
 * setConfiguracoesOrgao replaces the whole model and then reapplies the column and header
 * settings, because a new model makes the table rebuild its columns. A double click with a row
 * selected fires an EditRequired event carrying that configuration.
 */
package br.gov.rn.tce.siai.dp.coleta.view.table;

import br.gov.rn.tce.siai.dp.coleta.bus.EventManager;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.EditRequired;
import br.gov.rn.tce.siai.dp.coleta.domain.ConfiguracaoUnidadeGestora;
import br.gov.rn.tce.siai.dp.coleta.view.model.ConfiguracaoUnidadeGestoraTableModel;
import br.gov.rn.tce.siai.dp.coleta.view.table.cellrenderer.IconCellRenderer;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.enterprise.util.AnnotationLiteral;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * The configurations of the unidades gestoras; the padrão one is marked with a star. A double
 * click edits the row.
 */
public class ConfiguracaoUnidadeGestoraTable extends JScrollPane {

	private static final long serialVersionUID = 1L;

	private JTable table;

	public ConfiguracaoUnidadeGestoraTable() {
		super();
		initializeJTable();
		// Must follow initializeJTable, since it styles the columns of the table created there.
		initializeCellProperties();
	}

	private void initializeJTable() {
		table = new JTable();
		// An empty list still gives the columns that initializeCellProperties styles.
		table.setModel(new ConfiguracaoUnidadeGestoraTableModel(new ArrayList<ConfiguracaoUnidadeGestora>()));
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		table.setDoubleBuffered(true);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// Null with no selection, so a double click on empty space fires nothing.
				ConfiguracaoUnidadeGestora config = getSelected();
				if (e.getClickCount() == 2 && config != null) {
					EventManager.fire(config, new AnnotationLiteral<EditRequired>() {
					});
				}
			}
		});

		setViewportView(table);
		setAutoscrolls(true);
	}

	private void initializeCellProperties() {
		table.setRowHeight(25);
		// Column 0 is held at 60 pixels and drawn by IconCellRenderer.
		table.getColumnModel().getColumn(0).setPreferredWidth(60);
		table.getColumnModel().getColumn(0).setMaxWidth(60);
		table.getColumnModel().getColumn(0).setCellRenderer(new IconCellRenderer());
		table.getTableHeader().setPreferredSize(new Dimension(0, 30));
	}

	public void setConfiguracoesOrgao(List<ConfiguracaoUnidadeGestora> configuracoes) {
		table.setModel(new ConfiguracaoUnidadeGestoraTableModel(configuracoes));
		// Needed after each new model, since rebuilding the columns drops the widths and renderer
		// set before.
		initializeCellProperties();
	}

	/**
	 * The selected configuration, or null when no row is selected.
	 */
	public ConfiguracaoUnidadeGestora getSelected() {
		// With no row selected, the index passed to the model is -1.
		return ((ConfiguracaoUnidadeGestoraTableModel) table.getModel()).getConfiguracaoOrgao(table.getSelectedRow());
	}
}
