/*
 * Deferred wizard result that, on finish, publishes a CreateFileRequired event carrying the
 * selected Remessa and a File for the chosen directory. It reads dirPath and remessaSelecionada
 * from the settings map filled by the two wizard pages. A short progress animation runs first. The
 * handle then finishes with a summary message, or fails with the exception text if a SIAIException
 * is raised.
 */
package br.gov.rn.tce.siai.dp.coleta.view.wizards.gerarArquivoEnvio;

import br.gov.rn.tce.siai.dp.coleta.bus.EventManager;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.CreateFileRequired;
import br.gov.rn.tce.siai.dp.coleta.domain.Remessa;
import br.gov.rn.tce.siai.dp.coleta.exception.SIAIException;
import br.gov.rn.tce.siai.dp.coleta.util.ValidatorUtil;

import java.io.File;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.enterprise.util.AnnotationLiteral;

import org.netbeans.spi.wizard.DeferredWizardResult;
import org.netbeans.spi.wizard.ResultProgressHandle;
import org.netbeans.spi.wizard.Summary;

public class GAEResult extends DeferredWizardResult {

    public GAEResult() {
        // true lets the user abort while the result runs.
        super(true);
    }

    @Override
    public void start(Map settings, final ResultProgressHandle progress) {
        // Runs before any work, so progress climbs to 99 of 100 over roughly 200 ms before the
        // file is requested.
        progressBar(progress);
        try {

            String dirPath = (String) settings.get("dirPath");
            File file = new File(dirPath);
            Remessa remessaSelecionada = (Remessa) settings.get("remessaSelecionada");

            if (file != null && ValidatorUtil.isNotEmpty(remessaSelecionada)) {
                // The payload is an Object array of the Remessa then the File; observers of
                // CreateFileRequired must unpack it in that order.
                EventManager.fire(new Object[]{remessaSelecionada, file}, new AnnotationLiteral<CreateFileRequired>() {
                });
            }
            String[] itens = new String[3];
            // The three parts form the summary text; the Remessa appears through its toString.
            itens[0] = "O arquivo da remessa " + remessaSelecionada + " foi gerado na pasta ";
            itens[1] = settings.get("dirPath").toString();
            itens[2] = " e encontra-se disponível para envio ao TCE/RN via Portal do Gestor.";

            progress.finished(Summary.create(itens, null));

        } catch (SIAIException e) {
            String msg = e.getMessage();
            msg = msg + "Verifique os Dados da Remessa Selecionada e tente realizar esta operação novamente.";
            // The message is the exception text followed directly by the advice; true lets the
            // user go back and change the choices.
            progress.failed(msg, true);
        }

    }

    private void progressBar(ResultProgressHandle progress) {
        // Steps i from 0 to 99, sleeping 2 ms each; an interrupt is logged and the loop goes on.
        for (int i = 0; i < 100; i++) {
            try {
                Thread.sleep(2);
            } catch (InterruptedException ex) {
                Logger.getLogger(GAEResult.class.getName()).log(Level.SEVERE, null, ex);
            }
            progress.setProgress(i, 100);
        }
    }
}
