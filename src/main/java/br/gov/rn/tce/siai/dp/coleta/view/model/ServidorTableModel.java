/*
 * Maps a list of Servidor records onto a four-column read-only table model, with headers read from
 * the messages bundle under the cpf, nome, cargo and lotacao keys. getValueAt returns straight
 * from its switch and upper-cases the three text columns so they display uniformly. getServidor
 * gives back the record behind a row for selection handling.
 */
package br.gov.rn.tce.siai.dp.coleta.view.model;

import br.gov.rn.tce.siai.dp.coleta.domain.Servidor;
import br.gov.rn.tce.siai.dp.coleta.factory.ResourceBundleFactory;

import java.util.List;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

public class ServidorTableModel extends AbstractTableModel {

    private ResourceBundle bundleMessages = ResourceBundleFactory.getMessagesBundle();

    private final List<Servidor> servidores;

    /**
     * Instantiates a new servidor table model.
     *
     * @param servidores the servidores
     */
    public ServidorTableModel(final List<Servidor> servidores) {
        // Kept by reference; the table always shows the caller's list as it currently is.
        this.servidores = servidores;
        if (servidores != null) {
            // Skipped for null, though getRowCount dereferences the list and would throw for a
            // null one.
            fireTableRowsInserted(0, servidores.size());
        }
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    @Override
    public int getColumnCount() {
        return 4;
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getColumnName(int)
     */
    @Override
    public String getColumnName(int column) {
        // Columns beyond 3 match no case and get an empty header.
        String result = "";
        switch (column) {
            case 0:
                result = bundleMessages.getString("table.header.servidor.cpf");
                break;
            case 1:
                result = bundleMessages.getString("table.header.servidor.nome");
                break;
            case 2:
                result = bundleMessages.getString("table.header.servidor.cargo");
                break;
            case 3:
                result = bundleMessages.getString("table.header.servidor.lotacao");
                break;
        }

        return result;
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getRowCount()
     */
    @Override
    public int getRowCount() {
        return this.servidores.size();
    }

    /**
     * Gets the servidor.
     *
     * @param row the row
     * @return the servidor
     */
    public Servidor getServidor(int row) {
        Servidor result = null;
        // A negative row, such as -1 for no selection, yields null.
        if (row >= 0)
            result = this.servidores.get(row);

        return result;
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    @Override
    public Object getValueAt(int row, int column) {
        Servidor servidor = this.servidores.get(row);
        switch (column) {
            case 0:
                // The CPF is returned as stored, with no mask or case change.
                return servidor.getDadosPessoais().getCpf();
            case 1:
                // toUpperCase() uses the default locale, so "maria" becomes "MARIA". A null nome,
                // cargo or lotacao throws NullPointerException here rather than showing an empty
                // cell.
                return servidor.getDadosPessoais().getNome().toUpperCase();
            case 2:
                return servidor.getCargo().toUpperCase();
            case 3:
                return servidor.getLotacao().toUpperCase();
            default:
                // Any column outside 0 to 3 yields a null cell.
                return null;
        }
    }
}
