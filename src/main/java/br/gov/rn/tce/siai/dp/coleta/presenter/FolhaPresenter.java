/*
 * Runs the payroll (folha) editing window through CDI observer methods. They react to new and edit
 * requests, to save, delete, close and add-contracheque events from the form, to contracheque list
 * changes and to tab switches. Every handler works on the same fields of this singleton: the
 * current folha, its remessa and the open FolhaCrudForm. A new open request replaces all three.
 * Opening copies the bean into a freshly built form. Saving copies the form back, checks it in the
 * pre-execute step, persists in an AsyncTask and fires AfterSaved. Contracheque saves and deletes
 * reload the list on the Swing event thread.
 */
package br.gov.rn.tce.siai.dp.coleta.presenter;

import br.gov.frameworkdemoiselle.annotation.Name;
import br.gov.frameworkdemoiselle.message.DefaultMessage;
import br.gov.frameworkdemoiselle.message.MessageContext;
import br.gov.frameworkdemoiselle.message.SeverityType;
import br.gov.frameworkdemoiselle.security.SecurityContext;
import br.gov.frameworkdemoiselle.stereotype.ViewController;
import br.gov.frameworkdemoiselle.util.ResourceBundle;
import br.gov.rn.tce.siai.dp.coleta.bus.EventManager;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.AfterDeleted;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.AfterSaved;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.ContrachequeNew;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.Deleted;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.EditRequired;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.NewRequired;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.RefreshList;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.Saved;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.TabChanged;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.WindowClosed;
import br.gov.rn.tce.siai.dp.coleta.business.ContrachequeBC;
import br.gov.rn.tce.siai.dp.coleta.business.FolhaPagamentoBC;
import br.gov.rn.tce.siai.dp.coleta.business.RemessaBC;
import br.gov.rn.tce.siai.dp.coleta.business.TipoFolhaBC;
import br.gov.rn.tce.siai.dp.coleta.business.TipoRemessaBC;
import br.gov.rn.tce.siai.dp.coleta.configuration.InternalConfiguration;
import br.gov.rn.tce.siai.dp.coleta.domain.Contracheque;
import br.gov.rn.tce.siai.dp.coleta.domain.FolhaPagamento;
import br.gov.rn.tce.siai.dp.coleta.domain.Remessa;
import br.gov.rn.tce.siai.dp.coleta.exception.ExceptionHandler;
import br.gov.rn.tce.siai.dp.coleta.util.AsyncTask;
import br.gov.rn.tce.siai.dp.coleta.util.BeanUtil;
import br.gov.rn.tce.siai.dp.coleta.util.MessagesUtil;
import br.gov.rn.tce.siai.dp.coleta.util.SwingUtil;
import br.gov.rn.tce.siai.dp.coleta.util.ValidatorUtil;
import br.gov.rn.tce.siai.dp.coleta.view.window.FolhaCrudForm;

import java.awt.Component;

import javax.enterprise.event.Observes;
import javax.enterprise.util.AnnotationLiteral;
import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.validation.ConstraintViolationException;

@ViewController
@Singleton
public class FolhaPresenter {

	private Remessa remessa;
	private FolhaPagamento folha;
	private FolhaCrudForm folhaForm;

	@Inject
	private RemessaBC remessaBC;

	@Inject
	private TipoFolhaBC tipoFolhaBC;

	@Inject
	private TipoRemessaBC tipoRemessaBC;

	@Inject
	private FolhaPagamentoBC folhaPagamentoBC;

	@Inject
	private ContrachequeBC contrachequeBC;

	@Inject
	@Name("messages")
	private ResourceBundle bundleMessages;

	@Inject
	@Name("images")
	private ResourceBundle bundleImages;

	@Inject
	private MessageContext messageContext;

	@Inject
	private SecurityContext context;

	/**
	 * Keeps the remessa so inicializarFolha can later take defaults from it, and fills the
	 * contracheque list from the current folha. The folha field must therefore be assigned before
	 * this call, which criar and editar both do first.
	 */
	private void buildFolhaCrudForm(Remessa remessa) {
		this.remessa = remessa;
		this.folhaForm = new FolhaCrudForm(remessa);
		this.folhaForm.setListComboTipoFolha(tipoFolhaBC.findAll());
		this.folhaForm.setListContracheques(folha.getContracheques());
		this.folhaForm.pack();
		SwingUtil.center(this.folhaForm, InternalConfiguration.getRemessaFormDimension());
	}

	/**
	 * The incoming folha is used as is, without a reload. Delete starts disabled;
	 * ajustarToolbarTab turns it on at a tab change once the folha is no longer new.
	 */
	public void criar(@Observes @NewRequired FolhaPagamento folhaPagamento) {
		this.folha = folhaPagamento;
		buildFolhaCrudForm(this.folha.getRemessa());
		beanToForm();
		this.folhaForm.disabledDeleteButton();
		this.folhaForm.setVisible(true);
	}

	/**
	 * Reloads the folha by id so the form and its contracheque list show the stored state. An
	 * empty argument opens nothing. The form is built with the argument's remessa, not the
	 * reloaded one.
	 */
	public void editar(@Observes @EditRequired FolhaPagamento folha) {
		if (ValidatorUtil.isNotEmpty(folha)) {
			this.folha = folhaPagamentoBC.load(folha.getId());
			buildFolhaCrudForm(folha.getRemessa());
			beanToForm();
			this.folhaForm.setVisible(true);
		}
	}

	/**
	 * Deletes in the background and fires AfterDeleted with a blank FolhaPagamento, so listeners
	 * learn only that a deletion happened. A constraint violation goes to ExceptionHandler and the
	 * form stays open. The folha field is cleared in onPostExecute either way.
	 */
	public void remover(@Observes @Deleted FolhaCrudForm folhaForm) {
		new AsyncTask<Void, Void>() {

			@Override
			protected Void doTask() {
				try {
					if(ValidatorUtil.isNotEmpty(folha)) {
						folhaPagamentoBC.delete(folha.getId());
						EventManager.fire(new FolhaPagamento(), new AnnotationLiteral<AfterDeleted>() { });
						folhaForm.close();
					}
				} 
					catch (ConstraintViolationException exception) {
					ExceptionHandler.handle(exception);
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				folha = null;
			}

		}.execute();
	}

	/**
	 * With no current folha, one is created from the remessa defaults; form values then overwrite
	 * ano, mes and the other copied properties.
	 */
	public void salvar(@Observes @Saved FolhaCrudForm folhaPagamentoForm) {

		if (this.folha == null) {
			inicializarFolha();
		}

		formToBean();

		new AsyncTask<FolhaPagamento, Void>() {

			@Override
			protected void onPreExecute() {
				messageContext.clear();
				
				// Accepted years are 1501 to 2099, so 1500 is flagged and 1501 passes. Accepted
				// months are 1 to 12.
				if (folha.getAno()<=1500 || folha.getAno()>2099) {
					messageContext.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.WARN, "Ano"));
					
				}
				if (folha.getMes()<=0 || folha.getMes()>12) {
					messageContext.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.WARN, "M\u00eas"));
				}
				
				// The folha must fall in the remessa's period. For example, a folha for month 3
				// under a remessa for month 4 adds the mesFolha warning with both values.
				if(folha.getAno() != folha.getRemessa().getAno()) {
					messageContext.add(new DefaultMessage("{anoFolha.validator.field.invalid}", SeverityType.WARN,
							folha.getAno(), folha.getRemessa().getAno()));
				}
				
				if(folha.getMes() != folha.getRemessa().getMes()) {
					
					messageContext.add(new DefaultMessage("{mesFolha.validator.field.invalid}", SeverityType.WARN,
							folha.getMes(), folha.getRemessa().getMes()));
				}
				
				if (ValidatorUtil.isEmpty(folha.getIdTipoFolha())) {
					messageContext.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.WARN, 
							"Tipo de Folha"));
				}
				if (ValidatorUtil.isEmpty(folha.getUnidadeGestora())) {
					messageContext.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.WARN, 
							"Unidade Gestora"));
				}
				
			}

			@Override
			protected FolhaPagamento doTask() {
				// Persists only when the pre-execute checks added no message. Otherwise all
				// messages are shown together and null is returned, so onPostExecute shows no
				// success notice.
				if (ValidatorUtil.isEmpty(messageContext.getMessages())) {
					try {
						folhaPagamentoBC.salvar(folha);
						EventManager.fire(new FolhaPagamento(), new AnnotationLiteral<AfterSaved>() { });
						return folha;
					} catch (ConstraintViolationException exception) {
						ExceptionHandler.handle(exception);
						return null;
					}
				} else {
					MessagesUtil.showAllErros(messageContext.getMessages(), bundleMessages.getString("error.operacao.folha", "Salvar"));
				}
				return null;
			}

			@Override
			protected void onPostExecute(FolhaPagamento result) {
				if(ValidatorUtil.isNotEmpty(result)) {
					MessagesUtil.info(bundleMessages.getString("sucesso.operacao.folha", "Salva"));
				}
			}
		}.execute();

	}

	/**
	 * Requires the remessa set by buildFolhaCrudForm. It fills ano, mes and unidadeGestora from
	 * it; formToBean does not copy unidadeGestora, so that value comes only from here.
	 */
	private void inicializarFolha() {
		this.folha = new FolhaPagamento();
		this.folha.setRemessa(remessa);
		this.folha.setAno(remessa.getAno());
		this.folha.setMes(remessa.getMes());
		this.folha.setUnidadeGestora(remessa.getOrgao());
	}

	/**
	 * Clearing folha makes the next salvar or addContracheque start from a new bean instead of the
	 * closed one.
	 */
	public void windowClosed(@Observes @WindowClosed FolhaCrudForm form) {
		this.folha = null;
		this.folhaForm.setVisible(false);
	}

	/**
	 * A contracheque may only be created for a persisted folha. In that case the form values are
	 * copied into the folha first, so the new contracheque refers to what the user sees. It is
	 * then handed to the NewRequired observers.
	 */
	public void addContracheque(@Observes @ContrachequeNew FolhaCrudForm folhaForm) {
		if (folha == null) {
			inicializarFolha();
		}
		if (folha.isNew()) {
			MessagesUtil.info("Por favor, salve a <b>Folha de pagamento</b> atual antes de cadastrar um <b>Contracheque</b>.");
		} else {

			formToBean();
			
			Contracheque contracheque = new Contracheque();
			contracheque.setFolhaPagamento(folha);
			
			EventManager.fire(contracheque, new AnnotationLiteral<NewRequired>() { });

		}
	}

	/**
	 * The argument is ignored. The reload and list update run via invokeLater on the Swing event
	 * thread, and the form is touched only if one has been built.
	 */
	public void refreshContracheques(@Observes @RefreshList Contracheque contracheque) {
	
		SwingUtilities.invokeLater(new Runnable() {
			
			@Override
			public void run() {
				folha.setContracheques(contrachequeBC.buscarTodosPorFolha(folha));
				if(folhaForm != null) {
					folhaForm.setListContracheques(folha.getContracheques());
				}
			}
		});
	}

	public void afterSaveContracheque(@Observes @AfterSaved Contracheque contracheque) {
		refreshContracheques(null);
	}
	
	public void afterDeleteContracheque(@Observes @AfterDeleted Contracheque contracheque) {
		refreshContracheques(null);
	}

	/**
	 * Only these five properties travel between form and bean; beanToForm copies the same set in
	 * the other direction.
	 */
	private void formToBean() {
		BeanUtil.copyBeanProperties(folhaForm, folha, "tipo","ano", "mes", "fonteRecurso", "remessa");
	}

	private void beanToForm() {
		BeanUtil.copyBeanProperties(folha, folhaForm, "tipo","ano","mes", "fonteRecurso", "remessa");
	}

	/**
	 * A saved folha has delete enabled on every tab except the contracheque tab. That tab is
	 * matched case-insensitively against its bundle title. An unsaved folha has nothing to delete.
	 * Components that are not JPanels are ignored.
	 */
	public void ajustarToolbarTab(@Observes @TabChanged Component component) {
		if (component instanceof JPanel) {
			JPanel tab = (JPanel) component;
			
			if(folhaForm != null) {
				if (folha != null && !folha.isNew()) {
					folhaForm.enableDeleteButton();
				}
				// This check runs after the enable step, so the contracheque tab always ends with
				// delete disabled, even for a saved folha.
				if (tab.getName() != null && tab.getName().equalsIgnoreCase(bundleMessages.getString("form.folha.tab.contracheque.title"))) {
					folhaForm.disabledDeleteButton();
				}
			}
		}
	}
}
