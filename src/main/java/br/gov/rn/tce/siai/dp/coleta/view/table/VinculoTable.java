/*
 * Shows Vinculo rows in a single-selection JTable inside a scroll pane. A double-click on a row is
 * published through EventManager as an EditRequired event. The two date columns are narrow,
 * fixed-width columns, while the description column fills the rest. setVinculos swaps the model
 * and re-styles the columns JTable rebuilds for it. getVinculos and getSelected read back through
 * VinculoTableModel, which returns its stored list and null for no selection.
 */
package br.gov.rn.tce.siai.dp.coleta.view.table;

import br.gov.rn.tce.siai.dp.coleta.bus.EventManager;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.EditRequired;
import br.gov.rn.tce.siai.dp.coleta.domain.Vinculo;
import br.gov.rn.tce.siai.dp.coleta.view.model.VinculoTableModel;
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
 * The Class VinculoTable.
 *
 */
public class VinculoTable extends JScrollPane {

    /**
     * The wrapped table; initializeJTable must create it before initializeCellProperties or any
     * public method uses it.
     */
    private JTable table;

    /**
     * Instantiates a new vinculo table.
     */
    public VinculoTable() {
        super();
        // The order matters: the column lookups in initializeCellProperties need the table and
        // model created just before.
        initializeJTable();
        initializeCellProperties();
    }

    /**
     * Initialize cell properties.
     */
    private void initializeCellProperties() {
        // Rows of 25 pixels and a header of 30; applied again after every setVinculos.
        table.setRowHeight(25);
        table.getTableHeader().setPreferredSize(new Dimension(0, 30));

        // Setup columns size
        table.getColumnModel().getColumn(1).setPreferredWidth(120);
        // Columns 1 and 2, the start and end dates in VinculoTableModel, are held to 120 pixels.
        // Column 0, the tipo description, gets all remaining width.
        table.getColumnModel().getColumn(1).setMaxWidth(120);
        table.getColumnModel().getColumn(2).setPreferredWidth(120);
        table.getColumnModel().getColumn(2).setMaxWidth(120);

        // Setup cell renderers
        table.getColumnModel().getColumn(1).setCellRenderer(new DefaultCellRenderer());
        // Only the date columns get DefaultCellRenderer; column 0 keeps JTable's own default
        // renderer.
        table.getColumnModel().getColumn(2).setCellRenderer(new DefaultCellRenderer());
    }

    /**
     * Initialize a default JTable.
     */
    private void initializeJTable() {
        table = new JTable();
        // VinculoTableModel supplies three columns even for an empty list, enough for the index
        // lookups in initializeCellProperties.
        table.setModel(new VinculoTableModel(new ArrayList<Vinculo>()));
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        table.setDoubleBuffered(true);
        // With single selection, getSelectedRow is the one row the handler and getSelected act on.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Registra o observador de duplo clique nas linhas
        table.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent e) {
                if (table.getModel() instanceof VinculoTableModel) {
                    // VinculoTableModel.getVinculo returns null for the -1 of an empty selection,
                    // so such a double click fires nothing.
                    Vinculo vinculo = ((VinculoTableModel) table.getModel()).getVinculo(table
                            .getSelectedRow());

                    // Only a double click on an actual row fires the edit event; single clicks
                    // just select.
                    if (e.getClickCount() == 2 && vinculo != null) {
                        // Notifica os observadores de que a linha clicada deve ser editada
                        EventManager.fire(vinculo, new AnnotationLiteral<EditRequired>() {
                        });
                    }
                }
            }
        });

        setViewportView(table);
        setAutoscrolls(true);
    }

    /**
     * Sets the vinculos.
     *
     * @param vinculos the new vinculos
     */
    public void setVinculos(List<Vinculo> vinculos) {
        // The new model makes JTable rebuild its columns, discarding the earlier widths and
        // renderers, hence the call that follows.
        table.setModel(new VinculoTableModel(vinculos));
        initializeCellProperties();
    }

    /**
     * Gets the vinculos.
     *
     * @return the vinculos
     */
    public List<Vinculo> getVinculos() {
        VinculoTableModel model = (VinculoTableModel) table.getModel();
        // Returns the list passed to the latest setVinculos, or the empty ArrayList made at
        // construction, because VinculoTableModel hands back its stored reference.
        return model.getVinculos();
    }

    /**
     * Gets the selected vinculo.
     *
     * @return the selected
     */
    public Vinculo getSelected() {
        VinculoTableModel model = (VinculoTableModel) table.getModel();
        // Null when no row is selected, since getVinculo maps -1 to null.
        return model.getVinculo(table.getSelectedRow());
    }
}
