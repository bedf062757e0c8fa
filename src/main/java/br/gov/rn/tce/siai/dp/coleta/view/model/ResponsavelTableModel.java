/*
 * Supplies a four-column read-only table model for a list of Responsavel records. The first column
 * has a blank header and holds an icon entry; the name, email and phone columns take their headers
 * from the messages bundle. The constructor loads both resource bundles before storing the list.
 * getValueAt reads the record at the row and returns the raw field for the requested column.
 */
package br.gov.rn.tce.siai.dp.coleta.view.model;

import br.gov.rn.tce.siai.dp.coleta.domain.Responsavel;
import br.gov.rn.tce.siai.dp.coleta.factory.ResourceBundleFactory;

import java.util.List;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

public final class ResponsavelTableModel extends AbstractTableModel {

    private ResourceBundle bundleImages;

    private ResourceBundle bundleMessages;

    private final List<Responsavel> responsaveis;

    /**
     * Instantiates a new responsavel table model.
     *
     * @param responsaveis
     *            the responsaveis
     */
    public ResponsavelTableModel(final List<Responsavel> responsaveis) {
        // Both bundles are fetched here, before any header or cell lookup can happen;
        // getColumnName and getValueAt rely on them being non-null.
        bundleMessages = ResourceBundleFactory.getMessagesBundle();
        bundleImages = ResourceBundleFactory.getImagesBundle();
        // Stored by reference, so the model shows the caller's list as it stands at read time.
        this.responsaveis = responsaveis;
        if (responsaveis != null) {
            // A null list skips the event, but getRowCount would still throw on it when a table
            // asks for the row count.
            fireTableRowsInserted(0, responsaveis.size());
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    @Override
    public int getColumnCount() {
        return 4;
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
                // Column 0 holds the icon entry, so its header is left empty rather than read from
                // the bundle.
                result = "";
                break;
            case 1:
                result = bundleMessages.getString("table.responsavel.column.header.nome");
                break;
            case 2:
                result = bundleMessages.getString("table.responsavel.column.header.email");
                break;
            case 3:
                result = bundleMessages.getString("table.responsavel.column.header.telefone");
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
        return this.responsaveis.size();
    }

    /**
     * Gets the responsavel.
     *
     * @param row
     *            the row
     * @return the responsavel
     */
    public Responsavel getResponsavel(int row) {
        Responsavel result = null;
        // Negative rows, such as -1 when no row is selected, return null.
        if (row >= 0)
            result = this.responsaveis.get(row);

        return result;
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    @Override
    public Object getValueAt(int row, int column) {
        Responsavel responsavel = this.responsaveis.get(row);

        Object result = null;
        switch (column) {
            case 0:
                // Every row gets the same images-bundle string for key table.icon.person, whatever
                // person was read above.
                result = bundleImages.getString("table.icon.person");
                break;
            case 1:
                // Name, email and phone are returned exactly as stored, with no formatting or case
                // change; null fields pass through as null cells.
                result = responsavel.getNome();
                break;
            case 2:
                result = responsavel.getEmail();
                break;
            case 3:
                result = responsavel.getTelefone();
                break;
            default:
                break;
        }

        return result;
    }
}
