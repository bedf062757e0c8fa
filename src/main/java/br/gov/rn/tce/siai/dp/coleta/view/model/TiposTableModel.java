/*
 * Generic two-column table model for a list of any AbstractPersistente subtype. Each row shows the
 * element's id and its toString() text, under code and description headers from the messages
 * bundle. One model class can therefore serve lists of different entity types. getTipo returns the
 * typed element for a row, so callers need no cast.
 */
package br.gov.rn.tce.siai.dp.coleta.view.model;

import br.gov.rn.tce.siai.dp.coleta.domain.AbstractPersistente;
import br.gov.rn.tce.siai.dp.coleta.factory.ResourceBundleFactory;

import java.util.List;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

public final class TiposTableModel<T extends AbstractPersistente> extends AbstractTableModel {

    private ResourceBundle bundleMessages = ResourceBundleFactory.getMessagesBundle();

    private final List<T> lista;

    /**
     * Instantiates a new tipos table model.
     *
     * @param lista the lista
     */
    public TiposTableModel(final List<T> lista) {
        // The list reference is stored as is; rows reflect its current contents.
        this.lista = lista;
        if (lista != null) {
            // A null list skips the event, yet getRowCount would throw on it.
            fireTableRowsInserted(0, lista.size());
        }
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    @Override
    public int getColumnCount() {
        return 2;
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getColumnName(int)
     */
    @Override
    public String getColumnName(int column) {
        // Columns other than 0 and 1 receive an empty header.
        String result = "";
        switch (column) {
            case 0:
                result = bundleMessages.getString("table.header.tipos.codigo");
                break;
            case 1:
                result = bundleMessages.getString("table.header.tipos.descricao");
                break;
        }

        return result;
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getRowCount()
     */
    @Override
    public int getRowCount() {
        return this.lista.size();
    }

    /**
     * Gets the tipo.
     *
     * @param row the row
     * @return the tipo
     */
    public T getTipo(int row) {
        T result = null;
        // Negative rows, such as -1 when nothing is selected, give null.
        if (row >= 0)
            result = this.lista.get(row);

        return result;
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    @Override
    public Object getValueAt(int row, int column) {
        T tipo = this.lista.get(row);

        Object result = null;
        switch (column) {
            case 0:
                // getColumnClass is not overridden, so AbstractTableModel reports Object for both
                // columns. The table then draws the id through its toString text.
                result = tipo.getId();
                break;
            case 1:
                // The description depends entirely on each subtype's toString(); a subtype without
                // an override shows the default Object text.
                result = tipo.toString();
                break;
            default:
                break;
        }

        return result;
    }
}
