/*
 * Table model that lists FolhaPagamento entries, one per row, with the payslip count, month and
 * year, type, and the earnings and deductions totals formatted as currency. Headers come from the
 * messages bundle. Cell values are computed on each getValueAt call from the list held by
 * reference.
 */
package br.gov.rn.tce.siai.dp.coleta.view.model;

import br.gov.rn.tce.siai.dp.coleta.domain.FolhaPagamento;
import br.gov.rn.tce.siai.dp.coleta.factory.ResourceBundleFactory;

import java.text.NumberFormat;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

/**
 * Modelo utilizado para a tabela com informacoes sobre as folhas de pagamento
 * 
 * 
 */
public final class FolhaPagamentoTableModel extends AbstractTableModel {

    
    private ResourceBundle bundleMessages;
    
    private final List<FolhaPagamento> folhas;

    public FolhaPagamentoTableModel(List<FolhaPagamento> folhas) {
        bundleMessages = ResourceBundleFactory.getMessagesBundle();
        this.folhas = folhas;
        if(folhas != null){
            fireTableRowsInserted(0, folhas.size());
        }
    }

    @Override
    public int getColumnCount() {
        return 5;
    }

    /**
     * Columns outside 0 to 4 get an empty header.
     */
    @Override
    public String getColumnName(int column) {
        switch(column){
            case 0:
                return bundleMessages.getString("table.header.folha.contracheques");
            case 1:
                return bundleMessages.getString("table.header.folha.mesAno");
            case 2:
                return bundleMessages.getString("table.header.folha.tipo");
            case 3:
                return bundleMessages.getString("table.header.folha.proventos");
            case 4:
                return bundleMessages.getString("table.header.folha.descontos");
        }
        return "";
    }

    @Override
    public int getRowCount() {
        return folhas.size();
    }

    /**
     * A negative row, such as the -1 for no selection, returns null; a row past the end throws
     * from List.get.
     */
    public FolhaPagamento getFolhaPagamento(int row) {
        FolhaPagamento result = null;
        if(row >= 0){
            result = folhas.get(row);
        }
        return result;
    }

    @Override
    public Object getValueAt(int row, int column) {
        FolhaPagamento folha = folhas.get(row);
        Object result = null;
        switch(column){
            case 0:
                result = folha.getTotalContracheques();
                break;
            case 1:
                // Month and year are joined with " / " and no padding, so month 3 shows as "3 / "
                // followed by the year.
                result = folha.getMes() + " / " + folha.getAno();
                break;
            case 2:
                // The type is returned as its own object, so the table shows whatever its renderer
                // or toString makes of it.
                result = folha.getTipo();
                break;
            case 3:
                // Currency formatting uses the JVM default locale, with a new formatter for each
                // cell; column 4 does the same for deductions.
                result = NumberFormat.getCurrencyInstance().format(folha.getTotalVantagens());
                break;
            case 4:
                result = NumberFormat.getCurrencyInstance().format(folha.getTotalDescontos());
                break;
        }
        return result;
    }

}
