/*
 * Table model that lists ItemContracheque entries, one per row. The columns are the item type's id
 * and description, a reference month and year, and the value, placed in the earnings or the
 * deductions column according to the type's flags. The month and year come from the item's own
 * reference fields when present and otherwise from the payslip's payroll. getItens exposes the
 * backing list itself, so callers can read or change what the table shows.
 */
package br.gov.rn.tce.siai.dp.coleta.view.model;

import br.gov.rn.tce.siai.dp.coleta.domain.ItemContracheque;
import br.gov.rn.tce.siai.dp.coleta.factory.ResourceBundleFactory;

import java.text.DecimalFormat;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

/**
 * Modelo utilizado para a tabela com informações sobre os itens contracheques
 * 
 * 
 */
public final class ItemContrachequeTableModel extends AbstractTableModel {

    private ResourceBundle bundleMessages;

    private final List<ItemContracheque> itens;

    public ItemContrachequeTableModel(List<ItemContracheque> itens) {
        bundleMessages = ResourceBundleFactory.getMessagesBundle();
        this.itens = itens;
        if (itens != null) {
            fireTableRowsInserted(0, itens.size());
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
        switch (column) {
            case 0:
                return bundleMessages
                        .getString("table.itemContracheque.column.header.codigo");
            case 1:
                return bundleMessages
                        .getString("table.itemContracheque.column.header.descricao");
            case 2:
                return bundleMessages
                        .getString("table.itemContracheque.column.header.mesAno");
            case 3:
                return bundleMessages
                        .getString("table.itemContracheque.column.header.proventos");
            case 4:
                return bundleMessages
                        .getString("table.itemContracheque.column.header.descontos");
        }
        return "";
    }

    @Override
    public int getRowCount() {
        return itens.size();
    }

    /**
     * Returns the same list instance the model reads from, not a copy; after changing it, the
     * JTable redraws only once a fireTable event or a repaint happens.
     */
    public List<ItemContracheque> getItens() {
        return this.itens;
    }

    /**
     * A negative row, such as the -1 for no selection, returns null; a row past the end throws.
     */
    public ItemContracheque getItemContracheque(int row) {
        ItemContracheque result = null;
        if (row >= 0) {
            result = itens.get(row);
        }
        return result;
    }

    @Override
    public Object getValueAt(int row, int column) {
        ItemContracheque item = itens.get(row);
        Object result = null;
        // The pattern groups thousands and keeps two decimals, so 1234.5 becomes 1,234.50 using
        // the default locale's symbols; a new formatter is created for every cell.
        DecimalFormat df = new DecimalFormat("#,##0.00");
        switch (column) {
            case 0:
                result = item.getTipo().getId();
                break;
            case 1:
                result = item.getTipo().getDescricao();
                break;
            case 2:
                
                // Without a payslip the cell stays null. Otherwise the payroll's month and year
                // are the defaults, and each is replaced on its own when the item has mesRef or
                // anoRef. For example, payroll month 5 with mesRef 2 and no anoRef shows "2 / "
                // plus the payroll's year. The payslip must have a payroll, since it is
                // dereferenced.
                if(item.getContracheque() != null){
                	
                	Integer mes = item.getContracheque().getFolhaPagamento().getMes();
                	Integer ano = item.getContracheque().getFolhaPagamento().getAno();
                	
                	if(item.getMesRef() != null){
                		mes = item.getMesRef();
                	}
                	
                	if(item.getAnoRef() != null){
                		ano = item.getAnoRef();
                	}
                	
                	result = mes + " / " + ano;
                }
                break;
            case 3:
                // The value shows in column 3 only when the type reports isVantagem and in column
                // 4 only when it reports isDesconto. A type reporting both shows the value in both
                // columns, and a type reporting neither leaves both blank.
                if (item.getTipo().isVantagem()) {
                    result = df.format(item.getValor());
                } else {
                    result = null;
                }
                break;
            case 4:
                if (item.getTipo().isDesconto()) {
                    result = df.format(item.getValor());
                } else {
                    result = null;
                }
                break;
        }
        return result;
    }

}
