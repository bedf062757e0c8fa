/*
 * Table model that lists Contracheque entries, one per row, with sequence, CPF, upper-cased name,
 * and the getTotalVantagens and getTotalDescontos totals formatted as currency. Headers come from
 * the messages bundle. The list is kept by reference, and each cell is rebuilt on every getValueAt
 * call.
 */
package br.gov.rn.tce.siai.dp.coleta.view.model;

import br.gov.rn.tce.siai.dp.coleta.domain.Contracheque;
import br.gov.rn.tce.siai.dp.coleta.factory.ResourceBundleFactory;

import java.text.NumberFormat;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

/**
 * Modelo utilizado para a tabela com informacoes sobre os contracheques
 * 
 * 
 */
public final class ContrachequeTableModel extends AbstractTableModel {
    
    private ResourceBundle bundleMessages;
    
    private final List<Contracheque> contracheques;

    public ContrachequeTableModel(List<Contracheque> contracheques) {
        bundleMessages = ResourceBundleFactory.getMessagesBundle();
        this.contracheques = contracheques;
        if(contracheques != null){
            fireTableRowsInserted(0, contracheques.size());
        }
    }

    @Override
    public int getColumnCount() {
        return 5;
    }

    /**
     * Columns outside 0 to 4 get an empty header instead of null.
     */
    @Override
    public String getColumnName(int column) {
        switch(column){
            case 0:
                return bundleMessages.getString("table.header.contracheque.sequencia");
            case 1:
                return bundleMessages.getString("table.header.contracheque.cpf");
            case 2:
                return bundleMessages.getString("table.header.contracheque.nome");
            case 3:
                return bundleMessages.getString("table.header.contracheque.vantagens");
            case 4:
                return bundleMessages.getString("table.header.contracheque.descontos");
        }
        return "";
    }

    @Override
    public int getRowCount() {
        return contracheques.size();
    }

    /**
     * A negative row, such as JTable's -1 for no selection, returns null; a row past the end
     * throws.
     */
    public Contracheque getContracheque(int row) {
        Contracheque result = null;
        if(row >= 0){
            result = contracheques.get(row);
        }
        return result;
    }

    @Override
    public Object getValueAt(int row, int column) {
        Contracheque contracheque = contracheques.get(row);
        Object result = null;
        switch(column){
            case 0:
                result = contracheque.getSequencia();
                break;
            case 1:
                result = contracheque.getCpf();
                break;
            case 2:
                // The name is dereferenced before upper-casing, so a payslip without a name cannot
                // be shown.
                result = contracheque.getNome().toUpperCase();
                break;
            case 3:
                // getCurrencyInstance follows the JVM default locale, so the symbol and separators
                // depend on it; in a pt_BR locale the real symbol is shown with comma decimals. A
                // new formatter is created for each cell.
                result = NumberFormat.getCurrencyInstance().format(contracheque.getTotalVantagens());
                break;
            case 4:
                result = NumberFormat.getCurrencyInstance().format(contracheque.getTotalDescontos());
                break;
        }
        return result;
    }

}
