package br.gov.rn.tce.siai.dp.coleta.presenter;

import br.gov.frameworkdemoiselle.annotation.Name;
import br.gov.frameworkdemoiselle.message.MessageContext;
import br.gov.frameworkdemoiselle.stereotype.ViewController;
import br.gov.frameworkdemoiselle.util.ResourceBundle;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.CreateFileRequired;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.ImportCSVRequired;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.ImportRequired;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.ImportXMLRequired;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.ValidateXMLRequired;
import br.gov.rn.tce.siai.dp.coleta.business.RemessaBC;
import br.gov.rn.tce.siai.dp.coleta.domain.Remessa;
import br.gov.rn.tce.siai.dp.coleta.domain.SituacaoRemessa;
import br.gov.rn.tce.siai.dp.coleta.domain.Unidade;
import br.gov.rn.tce.siai.dp.coleta.exception.SIAIBusinessException;
import br.gov.rn.tce.siai.dp.coleta.exception.SIAIException;
import br.gov.rn.tce.siai.dp.coleta.security.Credenciais;
import br.gov.rn.tce.siai.dp.coleta.util.DateFormatTransformer;
import br.gov.rn.tce.siai.dp.coleta.util.MessagesUtil;
import br.gov.rn.tce.siai.dp.coleta.util.ValidatorUtil;
import br.gov.rn.tce.siai.dp.coleta.view.wizards.gerarArquivoEnvio.GAELocalSaidaPage;
import br.gov.rn.tce.siai.dp.coleta.view.wizards.gerarArquivoEnvio.GAERemessasPage;
import br.gov.rn.tce.siai.dp.coleta.view.wizards.gerarArquivoEnvio.GAEResult;
import br.gov.rn.tce.siai.dp.coleta.view.wizards.importarXML.IXArquivoPage;
import br.gov.rn.tce.siai.dp.coleta.view.wizards.importarXML.IXMensagensPage;
import br.gov.rn.tce.siai.dp.coleta.view.wizards.importarXML.IXResult;
import br.gov.rn.tce.siai.dp.coleta.view.wizards.importarXML.IXTipoRemessaPage;
import br.gov.rn.tce.siai.dp.coleta.view.wizards.validarXML.VXLocalSaidaPage;
import br.gov.rn.tce.siai.dp.coleta.view.wizards.validarXML.VXMensagensPage;
import br.gov.rn.tce.siai.dp.coleta.view.wizards.validarXML.VXResult;
import br.gov.rn.tce.siai.dp.coleta.view.wizards.validarXML.VXTipoRemessaPage;

import java.awt.EventQueue;
import java.awt.Rectangle;
import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Map;

import javax.enterprise.event.Observes;
import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.JOptionPane;

import org.netbeans.api.wizard.WizardDisplayer;
import org.netbeans.spi.wizard.Wizard;
import org.netbeans.spi.wizard.WizardException;
import org.netbeans.spi.wizard.WizardPage;
import org.simpleframework.xml.transform.RegistryMatcher;

@ViewController
@Singleton
public class WizardPresenter {

	@Inject
	private RemessaBC remessaBC;
	
	@Inject
	@Name("messages")
	private ResourceBundle bundleMessages;

	@Inject
	@Name("images")
	private ResourceBundle bundleImages;

	@Inject
	private MessageContext messageContext;
	
	@Inject
	private Credenciais credenciaisUsuarioLogado; 
	
	/**
	 * Observador para Apresentar um wizard para importar um arquivo CSV e gerar uma remessa
	 * @param remessa Remessa a ser importada
	 */
	@SuppressWarnings("all")
	public void wizardImportRemessa(@Observes @ImportRequired Remessa remessa){

		// The wizard is built and shown inside a Runnable so that every Swing component is created
		// on the event dispatch thread, whatever thread fired the event.
		Runnable r = new Runnable()  {
			@SuppressWarnings({ "unchecked", "rawtypes" })
			@Override
			public void run() {

				// The pages are given as classes and the wizard instantiates them itself. The
				// array order is the step order.
				Wizard wiz = WizardPage.createWizard(new Class[]{
						IXTipoRemessaPage.class,
						IXArquivoPage.class,
						IXMensagensPage.class}, new WizardPage.WizardResultProducer(){
					//this is the code that will be executed when the wizard is finished or cancelled
					public Object finish(Map wizardData) throws WizardException {
						// Apenas para o wizard funcionar
						return new IXResult();
					}
					// The wizard closes only when the user answers Yes. Choosing No, choosing
					// Cancel or closing the confirmation keeps it open.
					public boolean cancel(Map settings) {
						boolean dialogShouldClose = (JOptionPane.showConfirmDialog(null, bundleMessages.getString("generic.confirm.cancel")) == JOptionPane.YES_OPTION);
						return dialogShouldClose;
					}
				});
				
				// The window's top-left corner is placed at (200, 100), with a size of 700 by 400
				// pixels.
				WizardDisplayer.showWizard(wiz, new Rectangle(200, 100, 700, 400));
			}
		};
		
		// This returns at once, so the observer finishes before the wizard appears and gets
		// nothing back from it.
		EventQueue.invokeLater(r);
	}
	
	
	/**
	 * Observador para importar um arquivo XML gerado para o TCE
	 * @param file Arquivo XML para ser importado
	 */
	public void importarRemessaXML(@Observes @ImportXMLRequired File file) {
		try{
			// A null file is ignored without any message.
			if(file != null){
				// Cleared first so messages from an earlier operation do not fail this import.
				messageContext.clear();
				this.remessaBC.importarDadosRemessaXML(file);

				// Any message left in the context after the import counts as a failure, even when
				// the import threw nothing.
				if(ValidatorUtil.isNotEmpty(messageContext.getMessages())){
					throw new SIAIBusinessException("Erro ao importar arquivo XML.");
				}
			}

		}catch(Exception e){
			// This catch also receives the SIAIBusinessException thrown above. Every failure is
			// shown to the user and then rethrown as SIAIException, so the code that fired the
			// event also sees it.
			messageContext.add("Verifique o conteúdo do arquivo.");
			messageContext.add(e.getMessage());
			MessagesUtil.showAllErros(messageContext.getMessages(), "Erro ao Importar Arquivo XML");
			
			throw new SIAIException("Erro ao importar arquivo XML.");
		}
	}
	
	
	/**
	 * Observador para Apresentar um wizard para gerar um arquivo XML de acordo com o modelo do TCE
	 * @param remessa Remessa a ser gerada
	 */
	@SuppressWarnings("all")
	public void wizardGerarArquivo(@Observes @CreateFileRequired Remessa remessa){

		Runnable r = new Runnable()  {
			@SuppressWarnings({ "unchecked", "rawtypes" })
			@Override
			public void run() {
				
				// This needs a logged-in user whose unit configuration has an organ. Its id limits
				// the list to that organ's saved remessas.
				Unidade uni = credenciaisUsuarioLogado.getConfiguracaoUnidadeGestora().getOrgao();
				
				// This page is built as an instance because it needs the list, while the next page
				// is built by the wizard. The query runs inside the Runnable, before the wizard is
				// shown.
				GAERemessasPage page1 = new GAERemessasPage(remessaBC.buscarRemessasGravadas(uni.getId()));
				
				Wizard wiz = WizardPage.createWizard(new WizardPage [] {page1,
						new GAELocalSaidaPage()
				}, new WizardPage.WizardResultProducer(){
					//this is the code that will be executed when the wizard is finished or cancelled
					public Object finish(Map wizardData) throws WizardException {
						// Apenas para o wizard funcionar
						return new GAEResult();
					}
					public boolean cancel(Map settings) {
						boolean dialogShouldClose = (JOptionPane.showConfirmDialog(null, bundleMessages.getString("generic.confirm.cancel")) == JOptionPane.YES_OPTION);
						return dialogShouldClose;
					}
				});
				
				WizardDisplayer.showWizard(wiz, new Rectangle(200, 100, 700, 400));
			}
		};
		
		EventQueue.invokeLater(r);
	}
	
	
	/**
	 * Observador para Gerar um arquivo XML de uma remessa sem validar
	 * @param params Array de Objects contendo 
	 * <br>- posição 0 -> Remessa;
	 * <br>- posição 1 -> Arquivo
	 */
	public void gerarArquivoEnvio(@Observes @CreateFileRequired Object[] params) {
		try{
			// params[0] must be a Remessa with an id and params[1] a File. A wrong type or a short
			// array raises an exception that the catch below reports. The remessa is reloaded by
			// id, so the file reflects the stored data and not the event object.
			if(params != null){
				// As in the import, old messages must not fail this generation.
				messageContext.clear();
				// Recuperar a Remessa do Banco de dados
				Remessa remessa = this.remessaBC.load(((Remessa) params[0]).getId());
					
					// Criação de um Match personalizado
					RegistryMatcher matcher = new RegistryMatcher();
					// java.sql.Date fields are written with a four-digit year, then a two-digit
					// month and a two-digit day, separated by hyphens. A new formatter is made for
					// each call, so no formatter instance is shared.
					matcher.bind(Date.class, new DateFormatTransformer(new SimpleDateFormat("yyyy-MM-dd")));
					
					// Gera a Remessa
					this.remessaBC.gerarArquivoRemessa(remessa, ((File) params[1]).getAbsolutePath(), matcher);
				
				if(ValidatorUtil.isNotEmpty(messageContext.getMessages())){
					throw new SIAIBusinessException("Erro ao Gerar arquivo de Envio ao TCE.");
				}

			}

		}catch(Exception e){
			messageContext.add(e.getMessage());
			MessagesUtil.showAllErros(messageContext.getMessages(), "Erro ao Gerar Arquivo de Envio.");

			throw new SIAIException("Erro ao Gerar arquivo de Envio ao TCE.");
		}
	}
	
	
	/**
	 * Observador para Apresentar um wizard para validar um arquivo XML já gerado e depois realizar
	 * sua criação de um arquivo de envio ao TCE.
	 * @param remessa Remessa a ser validada
	 */
	@SuppressWarnings("all")
	public void wizardValidarAndGerarArquivo(@Observes @ValidateXMLRequired Remessa remessa){

		Runnable r = new Runnable()  {
			@SuppressWarnings({ "rawtypes", "unchecked" })
			@Override
			public void run() {

				Wizard wiz = WizardPage.createWizard(new Class[]{
						VXTipoRemessaPage.class,
						VXLocalSaidaPage.class,
						VXMensagensPage.class}, new WizardPage.WizardResultProducer(){
					//this is the code that will be executed when the wizard is finished or cancelled
					public Object finish(Map wizardData) throws WizardException {
						// Apenas para o wizard funcionar
						return new VXResult();
					}
					public boolean cancel(Map settings) {
						boolean dialogShouldClose = (JOptionPane.showConfirmDialog(null, bundleMessages.getString("generic.confirm.cancel")) == JOptionPane.YES_OPTION);
						return dialogShouldClose;
					}
				});
				
				WizardDisplayer.showWizard(wiz, new Rectangle(200, 100, 700, 400));
			}
		};
		
		EventQueue.invokeLater(r);
	}
	
	
	/**
	 * Observador para converter um Arquivo XML e depois realizar sua criação em um arquivo de envio ao TCE.
	 * @param files Array de Arquivos contendo 
	 * <br>- posição 0 -> Arquivo XML;
	 * <br>- posição 1 -> Arquivo de saída da validação
	 */
	public void validarAndGerarArquivo(@Observes @ValidateXMLRequired File[] files) {
		try{
			// files[0] is the XML that is read and files[1] is the output file. An array shorter
			// than two ends in the catch below.
			if(files != null){
				messageContext.clear();
				
				// Converte o XML em Remessa para gerar XML de Saída
				Remessa remessa = this.remessaBC.converterXMLParaRemessa(files[0]);
					
					// Criação de um Match personalizado
					RegistryMatcher matcher = new RegistryMatcher();
					// This binds java.util.Date, not the java.sql.Date used in gerarArquivoEnvio.
					matcher.bind(java.util.Date.class, new DateFormatTransformer(new SimpleDateFormat("yyyy-MM-dd")));
					
					// The situation is set before generation so that the written file carries it.
					remessa.setSituacaoRemessa(new SituacaoRemessa(2L));
					
					// Gera a remessa a ser enviada para o TCE
					this.remessaBC.gerarArquivoRemessa(remessa, files[1].getAbsolutePath(), matcher);
				
				if(ValidatorUtil.isNotEmpty(messageContext.getMessages())){
					throw new SIAIBusinessException("Erro ao Validar arquivo para Envio ao TCE.");
				}
			}

		}catch(Exception e){
			messageContext.add(e.getMessage());
			MessagesUtil.showAllErros(messageContext.getMessages(), "Erro ao Validar arquivo para Envio ao TCE.");
			
			throw new SIAIException("Erro ao Validar arquivo para Envio ao TCE.");
		}
	}
	
	
	/**
	 * Observador para exibir os erros da importação de um arquivo CSV
	 * @param file Arquivo CSV importado
	 */
	public void importRemessaCSV(@Observes @ImportCSVRequired File file) {
		// This only displays errors already in the context. Nothing is shown when the file is null
		// or the context is empty.
		if(file != null){
			if(ValidatorUtil.isNotEmpty(messageContext.getMessages())){
				MessagesUtil.showAllErros(messageContext.getMessages(), "Erro ao importar Arquivo CSV");
			}
		}
	}
}
