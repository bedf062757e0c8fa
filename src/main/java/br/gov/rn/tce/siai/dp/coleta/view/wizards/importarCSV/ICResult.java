/*
 * Finishing action of the CSV import wizard, run as a deferred result that the user may abort.
 * start first moves the progress handle from 0 to 99 of 100, pausing 2 ms per step. It then fires
 * an ImportCSVRequired event carrying the selected file through EventManager. Last, it reports a
 * summary naming the remittance type and the file path.
 */
package br.gov.rn.tce.siai.dp.coleta.view.wizards.importarCSV;

import br.gov.rn.tce.siai.dp.coleta.bus.EventManager;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.ImportCSVRequired;

import java.io.File;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.enterprise.util.AnnotationLiteral;

import org.netbeans.spi.wizard.DeferredWizardResult;
import org.netbeans.spi.wizard.ResultProgressHandle;
import org.netbeans.spi.wizard.Summary;

@SuppressWarnings("unchecked")
public class ICResult extends DeferredWizardResult
{

    public ICResult()
    {
        // true lets the user abort the deferred result while it runs.
        super( true );
    }

    @Override
    public void start( Map settings, ResultProgressHandle progress )
    {
        // About 200 ms in total; an interrupt is logged and the loop carries on.
        for( int i = 0; i < 100; i++ )
        {
            try
            {
                Thread.sleep( 2 );
            }
            catch( InterruptedException ex )
            {
                Logger.getLogger( ICResult.class.getName() ).log( Level.SEVERE, null, ex );
            }
            progress.setProgress( i, 100 );
        }

        // The value comes from the file page; a null path would make the File constructor throw
        // NullPointerException.
        String filePath = (String) settings.get( "filePath" );
        File file = new File( filePath );
        if( file != null )
        {
            EventManager.fire( file, new AnnotationLiteral<ImportCSVRequired>()
            {
            } );
        }

        // true means Folha de Pagamento was chosen, and false is shown as Quadro Funcional.
        boolean importarFolha = (boolean) settings.get( "radioFolhaPagamento" );
        progress.finished( Summary.create( new String[] { "Formato do arquivo: " + (importarFolha ? "Folha de Pagamento" : "Quadro Funcional"),
                "Arquivo selecionado: " + settings.get( "filePath" ) }, null ) );
    }
}
