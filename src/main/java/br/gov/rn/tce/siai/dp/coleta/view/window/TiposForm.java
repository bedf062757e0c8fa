/*
 * Shows a list in a modal dialog, with a bold title and separator above a sortable,
 * single-selection table. The table model is built from the list given to the constructor. Columns
 * 0 and 1 get their own renderers, so the model must expose at least two columns.
 */
package br.gov.rn.tce.siai.dp.coleta.view.window;

import br.gov.rn.tce.siai.dp.coleta.view.model.TiposTableModel;
import br.gov.rn.tce.siai.dp.coleta.view.table.cellrenderer.DefaultCellRenderer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import net.miginfocom.swing.MigLayout;

public class TiposForm<T> extends JDialog {

	private JTable table;

	private List<T> lista = new ArrayList<>();

	private JLabel titulo = new JLabel();

	/**
	 * The list must be assigned before initialize runs, because the table model is created from it
	 * there.
	 */
	public TiposForm(String titulo, List<T> lista) {

		this.titulo.setText(titulo);

		this.lista = lista;

		initialize();
	}

	private void initialize() {

		setLayout(new BorderLayout());

		setModal(true);

		setTitle(titulo.getText());

		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		titulo.setFont(Font.decode("Arial-BOLD-13"));

		JPanel panel = new JPanel(new MigLayout("fillx",
				"[align right][grow]"));

		panel.add(titulo, "split, span, gaptop 10");

		panel.add(new JSeparator(), "growx, wrap, gaptop 10");

		add(panel, BorderLayout.NORTH);

		initializeJTable();

		setPreferredSize(new Dimension(500, 380));
	}

	private void initializeJTable() {

		// Column 0 is capped between a preferred 100px and a maximum 200px, and column 1 is
		// rendered left-aligned.
		table = new JTable(new TiposTableModel(lista));

		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

		table.setDoubleBuffered(true);

		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// The automatic row sorter lets a click on a column header reorder the view without
		// changing the list.
		table.setAutoCreateRowSorter(true);

		table.setRowHeight(35);

		table.setShowVerticalLines(true);

		table.getColumnModel().getColumn(0)
				.setCellRenderer(new DefaultCellRenderer());

		table.getColumnModel().getColumn(0).setPreferredWidth(100);
		table.getColumnModel().getColumn(0).setMaxWidth(200);

		table.getColumnModel().getColumn(1)
				.setCellRenderer(new DefaultCellRenderer(SwingConstants.LEFT));

		add(new JScrollPane(table), BorderLayout.CENTER);

	}

	/**
	 * Replaces only the field; the table keeps the model built from the earlier list when the
	 * dialog was created.
	 */
	public void setLista(List<T> lista) {
		this.lista = lista;
	}
}
