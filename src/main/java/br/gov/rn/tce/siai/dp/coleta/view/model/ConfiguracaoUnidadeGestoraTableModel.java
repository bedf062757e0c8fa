/*
 * Table model that shows ConfiguracaoUnidadeGestora entries, one per row, in four columns: a
 * default marker, the orgao name-code, and the names of the general and sending responsible
 * people, all in upper case. Headers come from the messages bundle. The marker column holds the
 * star icon's key from the images bundle rather than an icon object, so the table's renderer
 * decides how to show it. Values are built on every getValueAt call from the list passed to the
 * constructor.
 */
package br.gov.rn.tce.siai.dp.coleta.view.model;

import br.gov.rn.tce.siai.dp.coleta.domain.ConfiguracaoUnidadeGestora;
import br.gov.rn.tce.siai.dp.coleta.factory.ResourceBundleFactory;

import java.util.List;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

/**
 * Esta classe prove o modelo utilizado para o jtable que exibe as configuracoes 
 * da UG.
 * 
 */
public class ConfiguracaoUnidadeGestoraTableModel extends AbstractTableModel {
    
    private ResourceBundle bundleMessages;
    private ResourceBundle bundleImages;
    
    /**
     * Assigned by reference in the constructor, so later changes to the caller's list show up the
     * next time the table reads the model.
     */
    private final List<ConfiguracaoUnidadeGestora> configuracoes;

    public ConfiguracaoUnidadeGestoraTableModel(List<ConfiguracaoUnidadeGestora> configuracoes) {
        bundleMessages = ResourceBundleFactory.getMessagesBundle();
        bundleImages = ResourceBundleFactory.getImagesBundle();
        this.configuracoes = configuracoes;
        if (configuracoes != null) {
            fireTableRowsInserted(0, configuracoes.size());
        }
    }

    @Override
    public int getColumnCount() {
        return 4;
    }

    /**
     * Columns outside 0 to 3 leave the result null.
     */
    @Override
    public String getColumnName(int column) {
        String result = null;
        switch (column) {
            case 0:
                result = bundleMessages.getString("table.header.configUnidadeGestora.padrao");                
                break;
            case 1:
                result = bundleMessages.getString("table.header.configUnidadeGestora.orgao");               
                break;
            case 2:
                result = bundleMessages.getString("table.header.configUnidadeGestora.responsavelGeral");
                break;
            case 3:
                result = bundleMessages.getString("table.header.configUnidadeGestora.responsavelEnvio");
                break;
        }
        return result;
    }

    @Override
    public int getRowCount() {
        return configuracoes.size();
    }

    /**
     * A negative row gives null, which covers the -1 that JTable.getSelectedRow returns when
     * nothing is selected; a row past the end throws from List.get.
     */
    public ConfiguracaoUnidadeGestora getConfiguracaoOrgao(int row) {
        ConfiguracaoUnidadeGestora result = null;
        if (row >= 0) {
            result = configuracoes.get(row);
        }
        return result;
    }

    /**
     * Column 0 yields the star icon key for the default configuration and an empty string
     * otherwise. Columns 1 to 3 dereference orgao and both responsible objects directly, so each
     * of them must be set.
     */
    @Override
    public Object getValueAt(int row, int column) {
        ConfiguracaoUnidadeGestora config = configuracoes.get(row);
        Object result = null;
        switch (column) {
            case 0:
                if(config.isPadrao()){
                    result = bundleImages.getString("default.icon.star");
                } else {
                    result = "";
                }
                break;
            case 1:
                result = config.getOrgao().getNomeCodigo().toUpperCase();
                break;
            case 2:
                result = config.getResponsavelGeral().getNome().toUpperCase();
                break;
            case 3:
                result = config.getResponsavelEnvio().getNome().toUpperCase();
                break;
        }
        return result;
    }

}
