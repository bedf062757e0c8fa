/*
 * Table model that lists Pensionista entries, one per row, with CPF, upper-cased name, pension
 * start date as dd/MM/yyyy, and matricula. CPF and name are read through getDadosPessoais. Headers
 * come from the messages bundle. Cells are built on each getValueAt call from the list held by
 * reference.
 */
package br.gov.rn.tce.siai.dp.coleta.view.model;

import br.gov.rn.tce.siai.dp.coleta.domain.Pensionista;
import br.gov.rn.tce.siai.dp.coleta.factory.ResourceBundleFactory;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

/**
 * Esta classe disponibiliza o modelo de dados (pensionistas) da tabela
 * utilizado para exibir os dados na interface grafica.
 * 
 */
public class PensionistaTableModel extends AbstractTableModel{

	private ResourceBundle bundleMessages;
	
	private final List<Pensionista> pensionistas;

	public PensionistaTableModel(List<Pensionista> pensionistas) {
		bundleMessages = ResourceBundleFactory.getMessagesBundle();
		this.pensionistas = pensionistas;
		if(pensionistas != null){
			fireTableRowsInserted(0, pensionistas.size());
		}
	}
	
	@Override
	public int getColumnCount() {
		return 4;
	}

	/**
	 * Columns outside 0 to 3 get an empty header.
	 */
	@Override
	public String getColumnName(int column) {
		switch(column){
        case 0:
            return bundleMessages.getString("table.header.pensionista.cpf");
        case 1:
            return bundleMessages.getString("table.header.pensionista.nome");
        case 2:
            return bundleMessages.getString("table.header.pensionista.dataInicioPensao");
        case 3:
            return bundleMessages.getString("table.header.pensionista.matricula");
		}
		return "";
	}

	@Override
    public int getRowCount() {
        return pensionistas.size();
    }
	
    /**
     * A negative row, such as JTable's -1 for no selection, returns null; a row past the end
     * throws.
     */
    public Pensionista getPensionista(int row) {
        Pensionista result = null;
        if(row >= 0){
            result = pensionistas.get(row);
        }
        return result;
    }
    
	/**
	 * Each case returns directly, and columns outside 0 to 3 return null.
	 */
	@Override
	public Object getValueAt(int row, int column) {
		Pensionista pensionista = pensionistas.get(row);
        switch(column){
        case 0:
            return pensionista.getDadosPessoais().getCpf();
        case 1:
            return pensionista.getDadosPessoais().getNome().toUpperCase();
        case 2:
        	// A missing start date leaves the cell null. Otherwise the date is formatted with a
        	// new SimpleDateFormat on each call, so day 5 of March shows as 05/03/ followed by the
        	// four-digit year.
        	if(pensionista.getDataInicioPensao() != null){
        		return new SimpleDateFormat("dd/MM/yyyy").format(pensionista.getDataInicioPensao());	
        	}
            return null;
        case 3:
            return pensionista.getMatricula();
        }
        return null;
	}

}
