/*
 * Runs when the wizard finishes. After a short timed progress run, it reads the chosen XML path
 * and output directory from the wizard data. It fires them through EventManager as a two-element
 * File array with the ValidateXMLRequired qualifier. It then shows a summary naming the remittance
 * type and the output folder. A SIAIException raised in that work is shown as a failure message on
 * the wizard instead of the summary.
 */
package br.gov.rn.tce.siai.dp.coleta.view.wizards.validarXML;

import br.gov.rn.tce.siai.dp.coleta.bus.EventManager;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.ValidateXMLRequired;
import br.gov.rn.tce.siai.dp.coleta.exception.SIAIException;

import java.io.File;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.enterprise.util.AnnotationLiteral;

import org.netbeans.spi.wizard.DeferredWizardResult;
import org.netbeans.spi.wizard.ResultProgressHandle;
import org.netbeans.spi.wizard.Summary;

public class VXResult extends DeferredWizardResult {

    public VXResult() {
        super(true);//permite que o usuario aborte a operação
    }

    @Override
    public void start(Map wizardData, ResultProgressHandle progress) {
        progressBar(progress);//inicializa a barra progresso
        
        try {
            String filePath = (String) wizardData.get("filePath");
            String dirPath = (String) wizardData.get("dirPath");
            File file = new File (filePath);
            File dir = new File(dirPath);
            // Index 0 holds the XML file and index 1 the output directory.
            File arquivos[] = new File[2];
            if(file != null && dir != null){
                arquivos[0] = file;
                arquivos[1] = dir;
                EventManager.fire(arquivos, new AnnotationLiteral<ValidateXMLRequired>() {});
            }
            // Set by the radio button on the first page. The cast unboxes it: true means Folha de
            // Pagamento, and false means Quadro Funcional. VXTipoRemessaPage only lets the wizard
            // move on once one type is chosen.
            boolean importarFolha = (Boolean) wizardData.get("radioFolhaPagamento");
            
            progress.finished(Summary.create(new String[] {"O arquivo de remessa de "+ (importarFolha ?"Folha de Pagamento":"Quadro Funcional") +" foi gerado na pasta ", wizardData.get("dirPath").toString(), " e encontra-se disponível para envio, via Portal do Gestor, ao TCE/RN." }, null));//cria o resumo exibido ao final do wizard
            
        } catch (SIAIException e) {
            String msg = e.getMessage();//mensagem da exceção caso não seja possível executar a operação
            msg += "Verifique o arquivo que está sendo validado e tente realizar esta operação novamente.";
            progress.failed(msg, true);//exibe a mensagem de erro no rodapé do wizard acima dos botões de navegação
        }

    }

    private void progressBar(ResultProgressHandle progress) {
        // A purely timed run of 100 steps at 2 ms each, about 200 ms in all, reporting 0 to 99 out
        // of 100. An interrupted sleep is logged and the loop carries on.
        for (int i = 0; i < 100; i++) {
            try {
                Thread.sleep(2);
            } catch (InterruptedException ex) {
                Logger.getLogger(VXResult.class.getName()).log(Level.SEVERE, null, ex);
            }
            progress.setProgress(i, 100);
        }
        
    }

}
