/*
 * Exposes a list of Vinculo records as a three-column read-only model: the tipo's description,
 * then start and end dates formatted as day/month/year. getVinculos hands out the stored list
 * itself, so the table and its callers share one list. getVinculo maps a selected row back to its
 * record.
 */
package br.gov.rn.tce.siai.dp.coleta.view.model;

import br.gov.rn.tce.siai.dp.coleta.domain.Vinculo;
import br.gov.rn.tce.siai.dp.coleta.factory.ResourceBundleFactory;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

public final class VinculoTableModel extends AbstractTableModel {

    private ResourceBundle bundleMessages = ResourceBundleFactory.getMessagesBundle();

    private final List<Vinculo> vinculos;

    /**
     * Instantiates a new vinculo table model.
     *
     * @param vinculos
     *            the vinculos
     */
    public VinculoTableModel(final List<Vinculo> vinculos) {
        // Stored by reference, never copied.
        this.vinculos = vinculos;
        if (vinculos != null) {
            // A null list skips the event, but getRowCount dereferences the list and would throw.
            fireTableRowsInserted(0, vinculos.size());
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    @Override
    public int getColumnCount() {
        return 3;
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.swing.table.TableModel#getColumnName(int)
     */
    @Override
    public String getColumnName(int column) {
        String result = "";
        switch (column) {
            case 0:
                result = bundleMessages.getString("table.vinculo.column.header.descricao");
                break;
            case 1:
                result = bundleMessages.getString("table.vinculo.column.header.inicio");
                break;
            case 2:
                result = bundleMessages.getString("table.vinculo.column.header.fim");
                break;
        }

        return result;
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.swing.table.TableModel#getRowCount()
     */
    @Override
    public int getRowCount() {
        return this.vinculos.size();
    }

    /**
     * Returns the same list instance given to the constructor. Changes made through it show on the
     * next getRowCount or getValueAt, without this model firing any change event.
     */
    public List<Vinculo> getVinculos() {
        return vinculos;
    }

    /**
     * Gets the vinculo.
     *
     * @param row
     *            the row
     * @return the vinculo
     */
    public Vinculo getVinculo(int row) {
        Vinculo result = null;
        // Negative rows, such as -1 for no selection, return null.
        if (row >= 0)
            result = this.vinculos.get(row);

        return result;
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    @Override
    public Object getValueAt(int row, int column) {
        // A new SimpleDateFormat on each call means no formatter instance is shared between calls.
        // The pattern pads day and month to two digits and writes a four-digit year.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Vinculo item = vinculos.get(row);
        switch (column) {
            case 0:
                // getTipoVinculo() must be non-null here, or this throws NullPointerException.
                return item.getTipoVinculo().getDescricao();
            case 1:
                // A missing date shows as an empty string rather than null, so a record without a
                // start or end date gets a blank cell.
                return item.getDataInicio() != null ? sdf.format(item.getDataInicio()) : "";
            case 2:
                return item.getDataFim() != null ? sdf.format(item.getDataFim()) : "";
            default:
                return null;
        }
    }
}
