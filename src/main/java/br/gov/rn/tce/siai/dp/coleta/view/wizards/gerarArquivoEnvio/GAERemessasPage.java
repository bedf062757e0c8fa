/*
 * Wizard page that lists the Remessa objects passed in and lets the user pick one. A click on a
 * row looks up its Remessa through the table model and stores it in the wizard data as
 * remessaSelecionada. validateContents reads that key back to allow or block the next step, and
 * GAEResult later receives it in its settings map. Only single-row selection is allowed.
 */
package br.gov.rn.tce.siai.dp.coleta.view.wizards.gerarArquivoEnvio;

import br.gov.rn.tce.siai.dp.coleta.domain.Remessa;
import br.gov.rn.tce.siai.dp.coleta.util.ValidatorUtil;
import br.gov.rn.tce.siai.dp.coleta.view.model.RemessasParaEnvioTableModel;
import br.gov.rn.tce.siai.dp.coleta.view.table.cellrenderer.DefaultCellRenderer;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;

import net.miginfocom.swing.MigLayout;

import org.netbeans.spi.wizard.WizardPage;

public class GAERemessasPage extends WizardPage {

    private JTable table;
    private List<Remessa> remessas = new ArrayList<Remessa>();

    public GAERemessasPage(List<Remessa> remessas) {
        // The list is handed straight to the table model built in initComponents.
        this.remessas = remessas;
        initComponents();
    }

    public static String getDescription() {
        return "Selecionar Remessa";
    }

    protected String validateContents(Component component, Object value) {
        // Reads the value the mouse listener stores; until a row is clicked it is absent, so the
        // page stays invalid.
        Remessa remessaSelecionada = (Remessa) getWizardData("remessaSelecionada");

        if (ValidatorUtil.isEmpty(remessaSelecionada)) {
            return "Uma Remessa deve ser selecionada.";
        }

        return null;
    }

    private void initComponents() {

        table = new JTable();
        table.setModel(new RemessasParaEnvioTableModel(remessas));
        // Columns 0 to 4 get the shared renderer, so the model must expose at least five columns
        // or getColumn throws.
        table.getColumnModel().getColumn(0).setCellRenderer(new DefaultCellRenderer());
        table.getColumnModel().getColumn(1).setCellRenderer(new DefaultCellRenderer());
        table.getColumnModel().getColumn(2).setCellRenderer(new DefaultCellRenderer());
        table.getColumnModel().getColumn(3).setCellRenderer(new DefaultCellRenderer());
        table.getColumnModel().getColumn(4).setCellRenderer(new DefaultCellRenderer());
        // Column 4 is pinned to 80 px, while column 1 starts wider at 150 px.
        table.getColumnModel().getColumn(4).setPreferredWidth(80);
        table.getColumnModel().getColumn(4).setMaxWidth(80);
        table.getColumnModel().getColumn(1).setPreferredWidth(150);
        table.setRowHeight(30);
        table.setShowVerticalLines(false);
        // Single selection means getSelectedRow names the one Remessa stored in the listener.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setColumnSelectionAllowed(false);
        table.setRowSelectionAllowed(true);
        table.setName("table");
        table.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent event) {

                // The instanceof check guards the cast in case the model is replaced.
                if (table.getModel() instanceof RemessasParaEnvioTableModel) {
                    RemessasParaEnvioTableModel pModel = (RemessasParaEnvioTableModel) table.getModel();
                    Remessa rem = pModel.getRemessa(table.getSelectedRow());

                    // Only a non-null Remessa replaces the stored choice, so a click that yields
                    // none keeps the earlier pick.
                    if (rem != null) {
                        putWizardData("remessaSelecionada", rem);
                    }
                }

            }
        });

        setLayout(new MigLayout("fillx", "[align right][grow]"));

        JLabel titulo = new JLabel("Gerar Arquivo de Remessa para Envio ao TCE/RN");
        titulo.setFont(Font.decode("Arial-BOLD-14"));
        add(titulo, "gaptop 10, wrap");
        add(new JLabel("Selecione uma Remessa para geração do arquivo de envio:"), "split, span, gaptop 10");
        add(new JSeparator(), "grow x, wrap, gaptop 10");
        table.setBorder(new EmptyBorder(5, 5, 5, 5));
        // The scroll pane gives the table its column header and scrolling for long lists.
        add(new JScrollPane(table), "grow x, span");
    }
}
