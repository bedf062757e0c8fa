/*
 * Table model that lists Remessa entries in seven columns. The columns are an icon key chosen by
 * whether the remessa is a payroll, a retificacao marker, the orgao name-code, the remessa type's
 * description, the month as a Mes constant name, the year as text, and the status description.
 * Headers come from the messages bundle and icon keys from the images bundle. Cells are rebuilt on
 * each getValueAt call from the list held by reference.
 */
package br.gov.rn.tce.siai.dp.coleta.view.model;

import br.gov.rn.tce.siai.dp.coleta.domain.Mes;
import br.gov.rn.tce.siai.dp.coleta.domain.Remessa;
import br.gov.rn.tce.siai.dp.coleta.factory.ResourceBundleFactory;

import java.util.List;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

/**
 * Modelo utilizado para a tabela com informacoes sobre as remessas
 * 
 * 
 */
public class RemessaTableModel extends AbstractTableModel {
    
    private ResourceBundle bundleMessages;
    private ResourceBundle bundleImages;
    
    private final List<Remessa> remessas;

    public RemessaTableModel(List<Remessa> remessas) {
        bundleMessages = ResourceBundleFactory.getMessagesBundle();
        bundleImages = ResourceBundleFactory.getImagesBundle();
        this.remessas = remessas;
        if (remessas != null) {
            fireTableRowsInserted(0, remessas.size());
        }
    }

    @Override
    public int getColumnCount() {
        return 7;
    }

    /**
     * Columns outside 0 to 6 get an empty header.
     */
    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return bundleMessages.getString("table.header.remessa.tipo");
            case 1:
                return bundleMessages.getString("table.header.remessa.retificacao");
            case 2:
                return bundleMessages.getString("table.header.remessa.ug");
            case 3:
                return bundleMessages.getString("table.header.remessa.tipo");
            case 4:
                return bundleMessages.getString("table.header.remessa.mes");
            case 5:
                return bundleMessages.getString("table.header.remessa.ano");
            case 6:
                return bundleMessages.getString("table.header.remessa.situacao");
        }
        return "";
    }

    @Override
    public int getRowCount() {
        return remessas.size();
    }

    /**
     * A negative row, such as the -1 for no selection, returns null; a row past the end throws.
     */
    public Remessa getRemessa(int row) {
        Remessa result = null;
        if (row >= 0) {
            result = remessas.get(row);
        }
        return result;
    }

    @Override
    public Object getValueAt(int row, int column) {
        Remessa remessa = remessas.get(row);
        Object result = null;
        switch (column) {
            case 0:
                // Returns the key string "remessa.icon.folha" or "remessa.icon.quadro" from the
                // images bundle, not an icon object; the table's renderer decides how it is drawn.
                if(remessa.isFolhaPagamento()) {
                    result = bundleImages.getString("remessa.icon.folha");
                } else {
                    result = bundleImages.getString("remessa.icon.quadro");
                }
                break;
            case 1:
                // Only the character 'S' shows the marker; any other character gives an empty
                // string. charValue unboxes the value, so getRetificacao must not be null.
                result = remessa.getRetificacao().charValue() == 'S' ? "RETIFICAÇÃO" : "";
                break;
            case 2:
                result = remessa.getOrgao().getNomeCodigo();
                break;
            case 3:
                result = String.valueOf(remessa.getTipoRemessa().getDescricao());
                break;
            case 4:
                // Months are stored 1-based and the enum array is 0-based, so mes 1 reads
                // Mes.values()[0] and mes 12 reads index 11. A month below 1 or above the number
                // of constants throws ArrayIndexOutOfBoundsException; the cell shows the
                // constant's declared name.
                result = Mes.values()[remessa.getMes() - 1].name();
                break;
            case 5:
                // The year is turned into a String before it is returned.
                result = String.valueOf(remessa.getAno());
                break;
            case 6:
                result = remessa.getSituacaoRemessa().getDescricao();
                break;
        }
        return result;
    }

}
