/*
 * Shows pensionistas in a scrolling table where only one row can be selected at a time, and turns
 * a double click on a selected row into an EditRequired event that carries that pensionista. The
 * table starts over an empty model, and setPensionistas swaps in a new one. Both paths finish with
 * initializeCellProperties, because the column settings are lost when the model changes.
 */
package br.gov.rn.tce.siai.dp.coleta.view.table;

import br.gov.rn.tce.siai.dp.coleta.bus.EventManager;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.EditRequired;
import br.gov.rn.tce.siai.dp.coleta.domain.Pensionista;
import br.gov.rn.tce.siai.dp.coleta.view.model.PensionistaTableModel;
import br.gov.rn.tce.siai.dp.coleta.view.table.cellrenderer.DefaultCellRenderer;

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
 * The pensionistas of a quadro funcional. A double click edits the row.
 */
public class PensionistasTable extends JScrollPane {

	private static final long serialVersionUID = 1L;

	private JTable table;

	public PensionistasTable() {
		super();
		initializeJTable();
		initializeCellProperties();
	}

	private void initializeJTable() {
		table = new JTable();
		// Building the model over an empty list gives the table its columns before any data
		// arrives, so the constructor can style column 0 straight away.
		table.setModel(new PensionistaTableModel(new ArrayList<Pensionista>()));
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		table.setDoubleBuffered(true);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// The selection is read through the model on every click, but an event is fired
				// only on the second click when a row is selected.
				Pensionista selected = getSelected();
				if (e.getClickCount() == 2 && selected != null) {
					EventManager.fire(selected, new AnnotationLiteral<EditRequired>() {
					});
				}
			}
		});

		setViewportView(table);
		setAutoscrolls(true);
	}

	private void initializeCellProperties() {
		table.setRowHeight(25);
		table.getColumnModel().getColumn(0).setPreferredWidth(120);
		table.getColumnModel().getColumn(0).setMaxWidth(120);
		table.getColumnModel().getColumn(0).setCellRenderer(new DefaultCellRenderer());
		table.getTableHeader().setPreferredSize(new Dimension(0, 30));
	}

	public void setPensionistas(List<Pensionista> pensionistas) {
		// By default JTable rebuilds its columns when a new model is set, which drops the width
		// and renderer of column 0, so they are applied again.
		table.setModel(new PensionistaTableModel(pensionistas));
		initializeCellProperties();
	}

	/**
	 * The selected row, or null when no row is selected.
	 */
	public Pensionista getSelected() {
		return ((PensionistaTableModel) table.getModel()).getPensionista(table.getSelectedRow());
	}
}
