/*
 * Wizard step that checks the selected file against a schema and shows the result in a read-only
 * text area. renderingPage reads "radioFolhaPagamento" and "filePath" from the wizard data, so the
 * type page and the file page must have filled them first. It chooses the schema from the radio
 * value and writes either the joined messages or a fixed success text. validateContents then lets
 * the wizard continue only when the area holds exactly that success text, ignoring case.
 */
package br.gov.rn.tce.siai.dp.coleta.view.wizards.importarCSV;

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

public class ICMensagensPage extends WizardPage
{

    private JTextArea txtArea;

    public ICMensagensPage()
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
        // The cast unboxes the stored value, so a missing key throws NullPointerException here
        // rather than defaulting to false.
        boolean importarFolha = (boolean) getWizardData( "radioFolhaPagamento" );
        String filePath = (String) getWizardData( "filePath" );
        // true selects the Folha de Pagamento schema and false selects the Quadro Funcional
        // schema.
        List<Message> messages = ValidateXML.validate( filePath, importarFolha ? ValidateXML.SCHEMA_FOLHA_PAGAMENTO : ValidateXML.SCHEMA_QUADRO_FUNCIONAL );
        if( ValidatorUtil.isNotEmpty( messages ) )
        {
            txtArea.setText( MessagesUtil.messagesToString( messages ) );
        }
        else
        {
            txtArea.setText( "Layout do arquivo: OK" );
        }
    }

    @Override
    protected String validateContents( Component component, Object o )
    {
        // Validity is read back from the displayed text, so the success string here must match the
        // one written in renderingPage, or the step stays blocked.
        return "Layout do arquivo: OK".equalsIgnoreCase( txtArea.getText() ) ? null : "Existe um erro no layout do aquivo selecionado.";
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents()
    {
        // TextArea
        txtArea = FieldFactory.textarea();
        // The area is read-only because its text decides whether the page validates.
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
