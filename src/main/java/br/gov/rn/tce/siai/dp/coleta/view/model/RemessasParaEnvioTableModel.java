/*
 * Presents a list of Remessa records as a read-only five-column Swing table model. getColumnName
 * reads each header from the messages bundle. getValueAt turns each record's fields into display
 * strings: unit code, type description, month name, year and a yes/no flag for retificacao.
 * getRemessa maps a selected row back to its record.
 */
package br.gov.rn.tce.siai.dp.coleta.view.model;

import br.gov.rn.tce.siai.dp.coleta.domain.Mes;
import br.gov.rn.tce.siai.dp.coleta.domain.Remessa;
import br.gov.rn.tce.siai.dp.coleta.factory.ResourceBundleFactory;

import java.util.List;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

public class RemessasParaEnvioTableModel extends AbstractTableModel {

    /**
     * Messages bundle from the factory, read only by getColumnName for header texts.
     */
    private ResourceBundle bundleMessages = ResourceBundleFactory.getMessagesBundle();

    private final List<Remessa> remessas;

    /**
     * Instantiates a new remessas para envio table model.
     */
    public RemessasParaEnvioTableModel(final List<Remessa> remessas) {
        // The caller's list is kept by reference, not copied, so rows always reflect that list as
        // it is when the table reads it.
        this.remessas = remessas;
        if (remessas != null) {
            // Skipped for a null list, but getRowCount and getValueAt dereference the list, so a
            // null list throws once a table queries this model.
            fireTableRowsInserted(0, remessas.size());
        }
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    @Override
    public int getColumnCount() {
        return 5;
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getColumnName(int)
     */
    @Override
    public String getColumnName(int column) {
        // Column indices outside 0 to 4 match no case and keep this empty header.
        String result = "";
        switch (column) {
            case 0:
                result = bundleMessages.getString("table.header.remessa.ug");
                break;
            case 1:
                result = bundleMessages.getString("table.header.remessa.tipo");
                break;
            case 2:
                result = bundleMessages.getString("table.header.remessa.mes");
                break;
            case 3:
                result = bundleMessages.getString("table.header.remessa.ano");
                break;
            case 4:
                result = bundleMessages.getString("table.header.remessa.retificacao");
                break;
        }

        return result;
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getRowCount()
     */
    @Override
    public int getRowCount() {
        return this.remessas.size();
    }

    /**
     * Gets the remessa.
     *
     * @param row the row
     * @return the remessa
     */
    public Remessa getRemessa(int row) {
        Remessa result = null;
        // A negative row, such as the -1 JTable reports when nothing is selected, gives null
        // instead of an index exception.
        if (row >= 0)
            result = this.remessas.get(row);

        return result;
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    @Override
    public Object getValueAt(int row, int column) {
        Remessa remessa = this.remessas.get(row);

        Object result = null;
        switch (column) {
            case 0:
                result = String.valueOf(remessa.getOrgao().getCodigo());
                break;
            case 1:
                result = String.valueOf(remessa.getTipoRemessa().getDescricao());
                break;
            case 2:
                // Months are 1-based while the enum array is 0-based: a month of 3 reads index 2,
                // the third Mes constant, and shows its name(). A month outside 1 to the number of
                // constants throws ArrayIndexOutOfBoundsException.
                result = Mes.values()[remessa.getMes() - 1].name();
                break;
            case 3:
                result = String.valueOf(remessa.getAno());
                break;
            case 4:
                // Only the character 'S' shows as "SIM"; any other value, including 'N' or a
                // blank, shows "NÃO".
                result = (remessa.getRetificacao() == 'S') ? "SIM" : "NÃO";
                break;
            default:
                break;
        }

        return result;
    }
}
