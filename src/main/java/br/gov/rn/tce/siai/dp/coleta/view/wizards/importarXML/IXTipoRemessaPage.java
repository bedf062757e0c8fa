/*
 * Wizard step where the user picks which remittance type to import, under a bold title. The two
 * radio buttons share a ButtonGroup, so at most one is selected. The wizard library records each
 * button's state under its component name. IXMensagensPage and IXResult read only
 * "radioFolhaPagamento" as a boolean, treating false as Quadro Funcional.
 */
package br.gov.rn.tce.siai.dp.coleta.view.wizards.importarXML;

import br.gov.rn.tce.siai.dp.coleta.factory.FieldFactory;

import java.awt.Component;
import java.awt.Font;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;

import net.miginfocom.swing.MigLayout;

import org.netbeans.spi.wizard.WizardPage;

public class IXTipoRemessaPage extends WizardPage
{

    private JRadioButton radioFolhaPagamento;
    private JRadioButton radioQuadroFuncional;

    public IXTipoRemessaPage()
    {
        super();
        initComponents();
    }

    public static String getDescription()
    {
        return "Selecionar Tipo de Remessa ";
    }

    protected String validateContents( Component component, Object o )
    {
        // Blocks only when neither button is selected; the group prevents both being selected at
        // once.
        if( !radioFolhaPagamento.isSelected() && !radioQuadroFuncional.isSelected() )
        {
            return "Um tipo de remessa deve ser selecionado.";
        }
        return null;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents()
    {
        // Radio Buttons Importar XML
        radioFolhaPagamento = FieldFactory.radio( "Folha de Pagamento" );
        // This name is the wizard data key that later steps use to choose the schema and the
        // summary wording.
        radioFolhaPagamento.setName( "radioFolhaPagamento" );

        radioQuadroFuncional = FieldFactory.radio( "Quadro Funcional" );
        radioQuadroFuncional.setName( "radioQuadroFuncional" );

        // Layout
        setLayout( new MigLayout( "fillx", "[align right][grow]" ) );

        JLabel titulo = new JLabel( "Importar Dados de Arquivo XML" );
        // Font.decode reads the string as family, style and point size: Arial, bold, 14.
        titulo.setFont( Font.decode( "Arial-BOLD-14" ) );
        add( titulo, "gaptop 10, wrap" );

        add( new JLabel( "Selecione o tipo de remessa que deseja importar:" ), "split, span, gaptop 10" );
        add( new JSeparator(), "growx, wrap, gaptop 10" );

        add( radioFolhaPagamento, "growx, wrap, gaptop 10" );
        add( radioQuadroFuncional, "growx, wrap, gaptop 10" );

        // Grupo de Radio para Importar XML
        ButtonGroup group = new ButtonGroup();
        group.add( radioFolhaPagamento );
        group.add( radioQuadroFuncional );
    }
}
