/*
 * Lists ItemContracheque rows in a single-selection JTable inside a scroll pane, and publishes a
 * double-clicked row as an EditRequired event through EventManager. The constructor builds the
 * table over an empty model, then sizes the columns and sets renderers. setItens replaces the
 * model and repeats that styling, because JTable recreates its columns for each new model.
 * getItens returns the model's current list and getSelected the item in the selected row.
 */
package br.gov.rn.tce.siai.dp.coleta.view.table;

import br.gov.rn.tce.siai.dp.coleta.bus.EventManager;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.EditRequired;
import br.gov.rn.tce.siai.dp.coleta.domain.ItemContracheque;
import br.gov.rn.tce.siai.dp.coleta.view.model.ItemContrachequeTableModel;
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

public class ItemContrachequeTable extends JScrollPane {

    /**
     * The wrapped table; initializeJTable must create it before anything else reads it.
     */
    private JTable table;

    /**
     * Instantiates a new item table.
     */
    public ItemContrachequeTable() {
        super();
        // initializeJTable is declared after initializeCellProperties but has to run first, since
        // the latter reads columns from the table's model.
        initializeJTable();
        initializeCellProperties();
    }

    /**
     * Initialize cell properties.
     */
    private void initializeCellProperties() {
        // Rows of 25 pixels and a header of 30, reapplied whenever setItens swaps the model.
        table.setRowHeight(25);

        // Setup columns size
        table.getColumnModel().getColumn(0).setPreferredWidth(100);
        // Column 1 has no width cap, so under AUTO_RESIZE_ALL_COLUMNS it takes the width the
        // capped columns leave over. The model must offer at least five columns, or getColumn
        // throws.
        table.getColumnModel().getColumn(0).setMaxWidth(80);
        table.getColumnModel().getColumn(2).setPreferredWidth(100);
        table.getColumnModel().getColumn(2).setMaxWidth(80);
        table.getColumnModel().getColumn(3).setPreferredWidth(150);
        table.getColumnModel().getColumn(3).setMaxWidth(150);
        table.getColumnModel().getColumn(4).setPreferredWidth(150);
        table.getColumnModel().getColumn(4).setMaxWidth(150);

        // Setup cell renderers
        table.getColumnModel().getColumn(0).setCellRenderer(new DefaultCellRenderer());
        // Column 1 is explicitly left-aligned and columns 3 and 4 right-aligned; columns 0 and 2
        // use the renderer's no-argument alignment.
        table.getColumnModel().getColumn(1).setCellRenderer(new DefaultCellRenderer(JLabel.LEFT));
        table.getColumnModel().getColumn(2).setCellRenderer(new DefaultCellRenderer());
        table.getColumnModel().getColumn(3).setCellRenderer(new DefaultCellRenderer(JLabel.RIGHT));
        table.getColumnModel().getColumn(4).setCellRenderer(new DefaultCellRenderer(JLabel.RIGHT));

        // Setup table header
        table.getTableHeader().setPreferredSize(new Dimension(0, 30));
    }

    /**
     * Initialize a default JTable.
     */
    private void initializeJTable() {
        table = new JTable();
        // An empty list gives the table its columns but no rows, so initializeCellProperties can
        // run at construction.
        table.setModel(new ItemContrachequeTableModel(new ArrayList<ItemContracheque>()));
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        table.setDoubleBuffered(true);
        // With single selection, getSelectedRow identifies exactly the row the handler and
        // getSelected use.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Registra o observador de duplo clique nas linhas
        table.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent e) {
                if (table.getModel() instanceof ItemContrachequeTableModel) {
                    // getSelectedRow gives -1 when no row is selected; the model call happens on
                    // every click, single or double.
                    ItemContracheque item = ((ItemContrachequeTableModel) table.getModel()).getItemContracheque(table
                            .getSelectedRow());

                    // Single clicks only select; the edit event fires only on a double click with
                    // a non-null item.
                    if (e.getClickCount() == 2 && item != null) {
                        // Notifica os observadores de que a linha clicada deve ser editada
                        EventManager.fire(item, new AnnotationLiteral<EditRequired>() {
                        });
                    }
                }
            }
        });

        setViewportView(table);
        setAutoscrolls(true);
    }

    /**
     * Sets the itens to JTable.
     *
     * @param itens the new itens
     */
    public void setItens(List<ItemContracheque> itens) {
        // The new model causes JTable to rebuild its columns and drop earlier widths and
        // renderers, so they are set again right after.
        table.setModel(new ItemContrachequeTableModel(itens));
        initializeCellProperties();
    }

    public List<ItemContracheque> getItens() {
        // The cast holds because only ItemContrachequeTableModel is ever installed here; the list
        // returned is whatever that model reports.
        ItemContrachequeTableModel model = (ItemContrachequeTableModel) table.getModel();
        return model.getItens();
    }

    /**
     * Gets the selected item.
     *
     * @return the selected
     */
    public ItemContracheque getSelected() {
        // The selected row, -1 when none, is passed unchanged to the model.
        ItemContrachequeTableModel model = (ItemContrachequeTableModel) table.getModel();
        return model.getItemContracheque(table.getSelectedRow());
    }
}
