/*
 * Wraps a single-selection JTable of Contracheque rows in a scroll pane and publishes a
 * double-clicked row as an EditRequired event through EventManager. The constructor installs an
 * empty model first, so columns exist before widths and renderers are applied. setContracheques
 * swaps in a new model and must then reapply those settings, because JTable rebuilds its columns
 * for each new model. getSelected reads the current selection back through the model.
 */
package br.gov.rn.tce.siai.dp.coleta.view.table;

import br.gov.rn.tce.siai.dp.coleta.bus.EventManager;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.EditRequired;
import br.gov.rn.tce.siai.dp.coleta.domain.Contracheque;
import br.gov.rn.tce.siai.dp.coleta.view.model.ContrachequeTableModel;
import br.gov.rn.tce.siai.dp.coleta.view.table.cellrenderer.DefaultCellRenderer;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.enterprise.util.AnnotationLiteral;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * The Class ContrachequeTable.
 */
public class ContrachequeTable extends JScrollPane {

	/**
	 * The inner table; initializeJTable must create it before initializeCellProperties or any
	 * public method touches it.
	 */
	private JTable table;

	/**
	 * Instantiates a new contracheque table.
	 */
	public ContrachequeTable() {
		super();
		// The order matters: initializeCellProperties looks columns up by index and needs the
		// table and its model already in place.
		initializeJTable();
		initializeCellProperties();
	}

	/**
	 * Initialize a default JTable.
	 */
	private void initializeJTable() {
		table = new JTable();
		// An empty list yields columns but no rows, which gives initializeCellProperties something
		// to configure before data arrives.
		table.setModel(new ContrachequeTableModel(new ArrayList<Contracheque>()));
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		table.setDoubleBuffered(true);
		// With single selection, getSelectedRow names the one chosen row, which is what both the
		// click handler and getSelected rely on.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		table.addMouseListener(new MouseAdapter() {

			public void mouseClicked(MouseEvent e) {
				if (table.getModel() instanceof ContrachequeTableModel) {
					// getSelectedRow returns -1 when nothing is selected. The model is queried on
					// every click, but the result is acted on only for a double click.
					Contracheque contracheque = ((ContrachequeTableModel) table.getModel()).getContracheque(table.getSelectedRow());

					// A single click only selects; an event fires only on a click count of 2 with
					// a non-null row.
					if (e.getClickCount() == 2 && contracheque != null) {
						// Notifica os observadores de que a linha clicada deve ser editada
						EventManager.fire(contracheque, new AnnotationLiteral<EditRequired>() {
						});
					}
				}
			}
		});

		setViewportView(table);
		setAutoscrolls(true);
	}

	/**
	 * Initialize cell properties.
	 */
	private void initializeCellProperties() {
		// Row height of 25 and header height of 30 pixels; reapplied after every model swap.
		table.setRowHeight(25);

		// Setup columns size
		table.getColumnModel().getColumn(0).setPreferredWidth(60);
		// Column 2 gets no width limit, so under AUTO_RESIZE_ALL_COLUMNS it absorbs the width left
		// by capped columns 0, 1, 3 and 4. The model must offer at least five columns, or
		// getColumn throws.
		table.getColumnModel().getColumn(0).setMaxWidth(70);
		table.getColumnModel().getColumn(1).setPreferredWidth(130);
		table.getColumnModel().getColumn(1).setMaxWidth(130);
		table.getColumnModel().getColumn(3).setPreferredWidth(150);
		table.getColumnModel().getColumn(3).setMaxWidth(150);
		table.getColumnModel().getColumn(4).setPreferredWidth(150);
		table.getColumnModel().getColumn(4).setMaxWidth(150);

		// Setup cell renderers
		table.getColumnModel().getColumn(0).setCellRenderer(new DefaultCellRenderer());
		table.getColumnModel().getColumn(1).setCellRenderer(new DefaultCellRenderer());
		table.getColumnModel().getColumn(2).setCellRenderer(new DefaultCellRenderer());
		// Columns 3 and 4 are right-aligned; columns 0 to 2 use the renderer's no-argument
		// alignment.
		table.getColumnModel().getColumn(3).setCellRenderer(new DefaultCellRenderer(JLabel.RIGHT));
		table.getColumnModel().getColumn(4).setCellRenderer(new DefaultCellRenderer(JLabel.RIGHT));

		// Setup table header
		table.getTableHeader().setPreferredSize(new Dimension(0, 30));
	}

	/**
	 * Sets the contracheques.
	 *
	 * @param contracheques the new contracheques
	 */
	public void setContracheques(final List<Contracheque> contracheques) {
		// setModel makes JTable recreate its columns from the new model, since
		// autoCreateColumnsFromModel is on by default. That drops earlier widths and renderers,
		// hence the call that follows.
		table.setModel(new ContrachequeTableModel(contracheques));
		initializeCellProperties();
	}

	/**
	 * Gets the selected Contracheque.
	 *
	 * @return the selected
	 */
	public Contracheque getSelected() {
		// The cast holds because every model this class installs is a ContrachequeTableModel; the
		// selected row, -1 when none, is passed straight to it.
		ContrachequeTableModel model = (ContrachequeTableModel) table.getModel();
		return model.getContracheque(table.getSelectedRow());
	}
}
