/*
 * Lists remessas in a scrolling table that allows a single selection. A double click on a row
 * fires RemessaEdit with that remessa. A right click selects the row under the pointer and opens a
 * popup menu whose two items fire Deleted or Browse with it. Every action finds its remessa
 * through getSelected, so it works on whichever row is selected at that moment. setRemessas
 * replaces the model and then styles the columns again, as the constructor does.
 */
package br.gov.rn.tce.siai.dp.coleta.view.table;

import br.gov.rn.tce.siai.dp.coleta.bus.EventManager;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.Browse;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.Deleted;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.RemessaEdit;
import br.gov.rn.tce.siai.dp.coleta.domain.Remessa;
import br.gov.rn.tce.siai.dp.coleta.factory.ResourceBundleFactory;
import br.gov.rn.tce.siai.dp.coleta.view.model.RemessaTableModel;
import br.gov.rn.tce.siai.dp.coleta.view.table.cellrenderer.DefaultCellRenderer;
import br.gov.rn.tce.siai.dp.coleta.view.table.cellrenderer.IconCellRenderer;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.enterprise.util.AnnotationLiteral;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * The remessas of the list window. A double click edits the row, as the Editar button does; the
 * right button offers removing the remessa and viewing its situação at the TCE/RN.
 */
public class RemessasTable extends JScrollPane {

	private static final long serialVersionUID = 1L;

	private JTable table;

	public RemessasTable() {
		super();
		initializeJTable();
		initializeCellProperties();
	}

	private void initializeJTable() {
		table = new JTable();
		// Starting from an empty list still gives the table its columns, so
		// initializeCellProperties can style column 0 and the rest during construction.
		table.setModel(new RemessaTableModel(new ArrayList<Remessa>()));
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		table.setDoubleBuffered(true);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The menu is built once and reused by every right click, and it is declared final so the
		// mouse listener below can capture it.
		final JPopupMenu menu = initializePopupMenu();

		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				Remessa remessa = getSelected();
				if (e.getClickCount() == 2 && remessa != null) {
					EventManager.fire(remessa, new AnnotationLiteral<RemessaEdit>() {
					});
				}
			}

			// Both press and release go through popup because platforms differ in which of the two
			// reports isPopupTrigger; only the event that reports it opens the menu.
			@Override
			public void mousePressed(MouseEvent e) {
				popup(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				popup(e);
			}

			/**
			 * The row under the right button becomes the one the menu acts on.
			 */
			private void popup(MouseEvent e) {
				// rowAtPoint returns -1 below the last row, so a right click on empty space
				// neither selects a row nor shows the menu.
				int row = table.rowAtPoint(e.getPoint());
				if (e.isPopupTrigger() && row >= 0) {
					// The clicked row is selected before the menu shows, so the menu actions act
					// on the row that was right-clicked rather than on an earlier selection.
					table.setRowSelectionInterval(row, row);
					menu.show(table, e.getX(), e.getY());
				}
			}
		});

		setViewportView(table);
		setAutoscrolls(true);
	}

	private JPopupMenu initializePopupMenu() {
		ResourceBundle bundleMessages = ResourceBundleFactory.getMessagesBundle();
		JPopupMenu menu = new JPopupMenu();

		JMenuItem remover = new JMenuItem(bundleMessages.getString("form.listaRemessas.menu.remover"));
		remover.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Without this check, choosing the item with no row selected would fire an event
				// with no remessa.
				if (getSelected() != null) {
					EventManager.fire(getSelected(), new AnnotationLiteral<Deleted>() {
					});
				}
			}
		});
		menu.add(remover);

		JMenuItem situacao = new JMenuItem(bundleMessages.getString("form.listaRemessas.menu.situacao"));
		situacao.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (getSelected() != null) {
					EventManager.fire(getSelected(), new AnnotationLiteral<Browse>() {
					});
				}
			}
		});
		menu.add(situacao);
		return menu;
	}

	private void initializeCellProperties() {
		table.setRowHeight(25);
		// Column 0 holds the icon and is fixed at 40 pixels. The loop below starts at 1 so that
		// this column keeps its IconCellRenderer while every other column is centred.
		table.getColumnModel().getColumn(0).setPreferredWidth(40);
		table.getColumnModel().getColumn(0).setMaxWidth(40);
		table.getColumnModel().getColumn(0).setCellRenderer(new IconCellRenderer());
		for (int column = 1; column < table.getColumnCount(); column++) {
			table.getColumnModel().getColumn(column).setCellRenderer(new DefaultCellRenderer());
		}
		table.getTableHeader().setPreferredSize(new Dimension(0, 30));
	}

	public void setRemessas(List<Remessa> remessas) {
		// Setting a model makes JTable recreate its columns, so the renderers and the icon column
		// width must be set again after every call.
		table.setModel(new RemessaTableModel(remessas));
		initializeCellProperties();
	}

	/**
	 * The selected remessa, or null when no row is selected.
	 */
	public Remessa getSelected() {
		// The cast holds because the table is only ever given RemessaTableModel instances, in the
		// constructor and in setRemessas.
		return ((RemessaTableModel) table.getModel()).getRemessa(table.getSelectedRow());
	}
}
