/*
 * Finishing action of the XML import wizard, run as a deferred result that the user may abort.
 * start first runs progressBar, then fires an ImportXMLRequired event with the selected file
 * through EventManager. It then reports a summary telling which remittance type was imported and
 * from which path. A SIAIException thrown in that block becomes a failed result instead of a
 * summary.
 */
package br.gov.rn.tce.siai.dp.coleta.view.wizards.importarXML;

import br.gov.rn.tce.siai.dp.coleta.bus.EventManager;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.ImportXMLRequired;
import br.gov.rn.tce.siai.dp.coleta.exception.SIAIException;

import java.io.File;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.enterprise.util.AnnotationLiteral;

import org.netbeans.spi.wizard.DeferredWizardResult;
import org.netbeans.spi.wizard.ResultProgressHandle;
import org.netbeans.spi.wizard.Summary;

@SuppressWarnings("unchecked")
public class IXResult extends DeferredWizardResult
{

    public IXResult()
    {
        // true lets the user abort the result while it runs.
        super( true );
    }

    @Override
    public void start( Map settings, ResultProgressHandle progress )
    {

        progressBar( progress );
        try
        {

            // The path comes from the file page; a null value would make the File constructor
            // throw NullPointerException.
            String filePath = (String) settings.get( "filePath" );
            File file = new File( filePath );
            if( file != null )
            {
                EventManager.fire( file, new AnnotationLiteral<ImportXMLRequired>()
                {
                } );
            }
            // true is reported as Folha de Pagamento and false as Quadro Funcional.
            boolean importarFolha = (boolean) settings.get( "radioFolhaPagamento" );
            // The four summary lines are: the type, the path, the success notice and where to find
            // the remittance afterwards.
            String[] itens = new String[] { "O arquivo de remessa de " + (importarFolha ? "Folha de Pagamento" : "Quadro Funcional"), settings.get( "filePath" ).toString(),
                    " foi importado com sucesso. ",
                    "Para visualizá-lo, acesse a opção 'Buscar Remessas Cadastradas' no menu principal sistema." };
            progress.finished( Summary.create( itens, null ) );
        }
        catch( SIAIException e )
        {
            // The exception text comes first, followed by a hint to check the file and retry.
            String msg = e.getMessage();
            msg += "Verifique o arquivo de importação e tente realizar esta operação novamente.";
            // true lets the user go back through the wizard after the failure.
            progress.failed( msg, true );
        }
    }

    private void progressBar( ResultProgressHandle progress )
    {
        // Steps the handle from 0 to 99 of 100 with a 2 ms pause each, about 200 ms; an interrupt
        // is logged and the loop continues.
        for( int i = 0; i < 100; i++ )
        {
            try
            {
                Thread.sleep( 2 );
            }
            catch( InterruptedException ex )
            {
                Logger.getLogger( IXResult.class.getName() ).log( Level.SEVERE, null, ex );
            }
            progress.setProgress( i, 100 );
        }
    }
}
