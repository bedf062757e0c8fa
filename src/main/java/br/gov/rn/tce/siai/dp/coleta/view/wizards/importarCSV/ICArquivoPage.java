/*
 * Wizard step that lets the user pick one .csv file and publish its path to the wizard data. The
 * "..." button calls openFile, which shows the chooser and copies the chosen path into the text
 * field, or clears the field on cancel. The wizard library records the field's text under its
 * component name "filePath", and ICMensagensPage and ICResult later read that key.
 * validateContents keeps the user on this step until the field has text and the chooser reports a
 * selected file.
 */
package br.gov.rn.tce.siai.dp.coleta.view.wizards.importarCSV;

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

public class ICArquivoPage extends WizardPage
{

    /**
     * Kept as a field so validateContents can ask it for the selected file after the dialog has
     * closed.
     */
    private JFileChooser chooser;
    /**
     * Its component name "filePath" is the wizard data key that later steps read; only openFile
     * writes to it here.
     */
    private JTextField filePath;
    private JButton btnSelectFile;

    public ICArquivoPage()
    {
        super();
        initComponents();
    }

    public static String getDescription()
    {
        return "Selecionar arquivos";
    }

    protected String validateContents( Component component, Object o )
    {
        // The field and the chooser are checked separately, and either one lacking a value blocks
        // the step with the same message.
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
        // Limits the listing to files with the csv extension.
        chooser.setFileFilter( new ExtensionFileFilter( "Arquivos (*.csv)", "csv" ) );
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
        // FILES_ONLY is set before each showing so the dialog cannot return a directory as the
        // import file.
        chooser.setFileSelectionMode( JFileChooser.FILES_ONLY );
        if( chooser.showOpenDialog( null ) != JFileChooser.APPROVE_OPTION )
        {
            // Cancel or a dialog error empties the field, so validateContents fails until a file
            // is chosen again.
            filePath.setText( null );
        }
        else
        {
            filePath.setText( chooser.getSelectedFile().getPath() );
        }
    }
}
