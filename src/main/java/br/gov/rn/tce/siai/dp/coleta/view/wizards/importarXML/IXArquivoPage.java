/*
 * Wizard step that lets the user pick one .xml file and publish its path to the wizard data. The
 * "..." button calls openFile, which shows the chooser and copies the chosen path into the text
 * field, or clears the field on cancel. The wizard library stores the field's text under the
 * component name "filePath", which IXMensagensPage and IXResult read. validateContents keeps the
 * user on this step until the field has text and the chooser reports a selected file.
 */
package br.gov.rn.tce.siai.dp.coleta.view.wizards.importarXML;

import br.gov.rn.tce.siai.dp.coleta.factory.FieldFactory;
import br.gov.rn.tce.siai.dp.coleta.util.ValidatorUtil;
import br.gov.rn.tce.siai.dp.coleta.view.component.ExtensionFileFilter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

import org.netbeans.spi.wizard.WizardPage;

public class IXArquivoPage extends WizardPage
{

    /**
     * Kept as a field so validateContents can check the selected file after the dialog has closed.
     */
    private JFileChooser chooser;
    /**
     * Its component name "filePath" is the wizard data key for later steps; only openFile changes
     * its text here.
     */
    private JTextField filePath;
    private JButton btnSelectFile;

    public IXArquivoPage()
    {
        super();
        initComponents();
    }

    public static String getDescription()
    {
        return "Selecionar arquivo";
    }

    protected String validateContents( Component component, Object o )
    {
        // The text and the chooser selection are checked separately, and either one being absent
        // gives the same message.
        if( ValidatorUtil.isEmpty( filePath.getText() ) )
        {
            return "Um arquivo deve ser selecionado.";
        }
        if( chooser.getSelectedFile() == null )
        {
            return "Um arquivo deve ser selecionado.";
        }
        return null;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents()
    {
        // File Choose
        filePath = FieldFactory.text();
        filePath.setName( "filePath" );
        filePath.setPreferredSize( new Dimension( 800, 10 ) );
        chooser = FieldFactory.fileChooser();
        // Restricts the listing to files with the xml extension.
        chooser.setFileFilter( new ExtensionFileFilter( "Arquivos (*.xml)", "xml" ) );
        chooser.setName( "chooser" );
        // Button Dialogs
        btnSelectFile = FieldFactory.button( "..." );
        btnSelectFile.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent actionEvent )
            {
                openFile();
            }
        } );
        // Layout
        setLayout( new MigLayout( "fillx", "[align right][grow]" ) );
        add( new JLabel( "Selecione o arquivo que deseja importar:" ), "split, span, gaptop 10" );
        add( new JSeparator(), "growx, wrap, gaptop 10" );
        add( new JLabel( "Arquivo:" ), "growx, wrap, gap 10" );
        add( filePath, "growx, gap 10" );
        add( btnSelectFile, "gap 10" );
    }

    private void openFile()
    {
        // Set before every showing so the dialog cannot return a directory.
        chooser.setFileSelectionMode( JFileChooser.FILES_ONLY );
        if( chooser.showOpenDialog( null ) != JFileChooser.APPROVE_OPTION )
        {
            // On cancel or error the path is cleared, which makes validateContents fail until a
            // new file is picked.
            filePath.setText( null );
        }
        else
        {
            filePath.setText( chooser.getSelectedFile().getPath() );
        }
    }
}
