/*
 * Wizard step that checks the chosen XML file against the schema for the selected remittance type
 * and shows the outcome in a read-only text area. renderingPage reads "radioFolhaPagamento" and
 * "filePath" from the wizard data, so the type page and the file page must come first. It sets the
 * xmlValido flag only when validation returns no messages. validateContents lets the wizard finish
 * only while that flag is true.
 */
package br.gov.rn.tce.siai.dp.coleta.view.wizards.importarXML;

import br.gov.frameworkdemoiselle.message.Message;
import br.gov.rn.tce.siai.dp.coleta.factory.FieldFactory;
import br.gov.rn.tce.siai.dp.coleta.util.MessagesUtil;
import br.gov.rn.tce.siai.dp.coleta.util.ValidateXML;
import br.gov.rn.tce.siai.dp.coleta.util.ValidatorUtil;

import java.awt.Component;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

import net.miginfocom.swing.MigLayout;

import org.netbeans.spi.wizard.WizardPage;

public class IXMensagensPage extends WizardPage
{

    private JTextArea txtArea;
    /**
     * Outcome of the last validation; starts false so the step cannot pass before renderingPage
     * has run.
     */
    private boolean xmlValido = false;

    public IXMensagensPage()
    {
        super();
        initComponents();
    }

    public static String getDescription()
    {
        return "Validação do Layout do XML";
    }

    @Override
    protected void renderingPage()
    {
        // Reset on every rendering, so returning to this page after picking another file runs
        // validation again starting from invalid.
        xmlValido = false;
        // Unboxing a missing value throws NullPointerException; true selects the Folha de
        // Pagamento schema.
        boolean importarFolha = (boolean) getWizardData( "radioFolhaPagamento" );
        String filePath = (String) getWizardData( "filePath" );
        List<Message> messages = ValidateXML.validate( filePath, importarFolha ? ValidateXML.SCHEMA_FOLHA_PAGAMENTO : ValidateXML.SCHEMA_QUADRO_FUNCIONAL );
        // An empty message list is the only case treated as valid; any message shows the joined
        // list instead.
        if( ValidatorUtil.isEmpty( messages ) )
        {
            xmlValido = true;
            txtArea.setText( "Validação do layout do arquivo XML foi concluída com Sucesso. \nClique no botão 'Fim' para finalizar a Importação." );
        }
        else
        {
            txtArea.setText( MessagesUtil.messagesToString( messages ) );
        }
    }

    @Override
    protected String validateContents( Component component, Object o )
    {
        // A null result lets the wizard continue, and a string is shown as the reason it cannot.
        return xmlValido ? null : "Existe um erro no layout do aquivo selecionado.";
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents()
    {
        // TextArea
        txtArea = FieldFactory.textarea();
        // Read-only, since the area only reports validation output.
        txtArea.setEditable( false );
        txtArea.setRows( 20 );
        txtArea.setName( "area" );
        txtArea.setAutoscrolls( true );
        // Layout
        setLayout( new MigLayout( "fillx", "[align right][grow]" ) );
        add( new JLabel( "Validação do layout:" ), "split, span, gaptop 10" );
        add( new JSeparator(), "grow x, wrap, gaptop 10" );
        txtArea.setBorder( new EmptyBorder( 5, 5, 5, 5 ) );
        add( new JScrollPane( txtArea ), "grow x, span" );
    }
}
