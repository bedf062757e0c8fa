/*
 * First wizard page, where the user chooses whether the XML to validate is a Folha de Pagamento or
 * a Quadro Funcional remittance. The two radio buttons share a ButtonGroup, and validateContents
 * holds the wizard here until one of them is selected.
 */
package br.gov.rn.tce.siai.dp.coleta.view.wizards.validarXML;

import br.gov.rn.tce.siai.dp.coleta.factory.FieldFactory;

import java.awt.Component;
import java.awt.Font;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;

import net.miginfocom.swing.MigLayout;

import org.netbeans.spi.wizard.WizardPage;

public class VXTipoRemessaPage extends WizardPage {

    private JRadioButton radioFolhaPagamento;
    private JRadioButton radioQuadroFuncional;

    public VXTipoRemessaPage() {
        super();
        initComponents();
    }

    public static String getDescription() {
        return "Selecionar Tipo de Remessa";
    }

    @Override
    protected String validateContents(Component cmpnt, Object o) {
        // Neither button starts selected, so this check keeps the page blocked until the user
        // makes a choice.
        if (!radioFolhaPagamento.isSelected() && !radioQuadroFuncional.isSelected()) {
            return "Um tipo de remessa deve ser selecionado.";//gera a mensagem de alerta que não permite acessar a próxima pagina do wizard
        }
        return null;
    }

    private void initComponents() {
        radioFolhaPagamento = FieldFactory.radio("Folha de Pagamento");
        // Later pages read this button's state under the key "radioFolhaPagamento" to pick the XML
        // schema and the summary text. Quadro Funcional is inferred when this value is false.
        radioFolhaPagamento.setName("radioFolhaPagamento");

        radioQuadroFuncional = FieldFactory.radio("Quadro Funcional");
        radioQuadroFuncional.setName("radioQuadroFuncional");

        setLayout(new MigLayout("fillx", "[align right][grow]"));
        
        JLabel titulo = new JLabel("Validar Arquivo XML");
        titulo.setFont(Font.decode("Arial-BOLD-14"));

        add(titulo, "gaptop 10, wrap");
        add(new JLabel("Selecione o tipo de remessa que deseja validar:"), "split, span, gaptop 10");
        add(new JSeparator(), "growx, wrap, gaptop 10");
        add(radioFolhaPagamento, "growx, wrap, gaptop 10");
        add(radioQuadroFuncional, "growx, wrap, gaptop 10");
        // Adding both buttons to one group makes the choice exclusive: selecting one deselects the
        // other.
        ButtonGroup group = new ButtonGroup();
        group.add(radioFolhaPagamento);
        group.add(radioQuadroFuncional);
    }

}
