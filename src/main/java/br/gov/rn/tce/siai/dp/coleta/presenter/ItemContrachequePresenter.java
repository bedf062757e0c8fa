/*
 * Runs the ItemContracheque editing window through CDI observers for new, edit, save and delete
 * events. The current item and its form are fields of this singleton shared by all handlers.
 * Opening builds a new form for the item's contracheque and, on edit, copies five properties into
 * it. Saving copies those properties back, validates them in the pre-execute step and persists in
 * an AsyncTask, disposing the form on success. Deleting also runs in an AsyncTask.
 */
package br.gov.rn.tce.siai.dp.coleta.presenter;

import br.gov.frameworkdemoiselle.annotation.Name;
import br.gov.frameworkdemoiselle.message.DefaultMessage;
import br.gov.frameworkdemoiselle.message.MessageContext;
import br.gov.frameworkdemoiselle.message.SeverityType;
import br.gov.frameworkdemoiselle.stereotype.ViewController;
import br.gov.frameworkdemoiselle.util.ResourceBundle;
import br.gov.rn.tce.siai.dp.coleta.bus.EventManager;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.AfterDeleted;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.AfterSaved;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.Deleted;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.EditRequired;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.NewRequired;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.Saved;
import br.gov.rn.tce.siai.dp.coleta.business.ItemContrachequeBC;
import br.gov.rn.tce.siai.dp.coleta.business.TipoItemContrachequeBC;
import br.gov.rn.tce.siai.dp.coleta.configuration.InternalConfiguration;
import br.gov.rn.tce.siai.dp.coleta.domain.Contracheque;
import br.gov.rn.tce.siai.dp.coleta.domain.ItemContracheque;
import br.gov.rn.tce.siai.dp.coleta.exception.ExceptionHandler;
import br.gov.rn.tce.siai.dp.coleta.util.AsyncTask;
import br.gov.rn.tce.siai.dp.coleta.util.BeanUtil;
import br.gov.rn.tce.siai.dp.coleta.util.MessagesUtil;
import br.gov.rn.tce.siai.dp.coleta.util.SwingUtil;
import br.gov.rn.tce.siai.dp.coleta.util.ValidatorUtil;
import br.gov.rn.tce.siai.dp.coleta.view.window.ItemContrachequeCrudForm;

import javax.enterprise.event.Observes;
import javax.enterprise.util.AnnotationLiteral;
import javax.inject.Inject;
import javax.inject.Singleton;
import javax.validation.ConstraintViolationException;

@ViewController
@Singleton
public class ItemContrachequePresenter {

	@Inject
	@Name("messages")
	private ResourceBundle bundleMessages;
	
	@Inject
	private ItemContrachequeBC itemBC;
	
	@Inject
	private TipoItemContrachequeBC tipoItemBC;
	
	private ItemContracheque item;
	
	private ItemContrachequeCrudForm itemContrachequeForm;
	
	@Inject
	private MessageContext messageContext;

	
	/**
	 * Each call creates a new form bound to the given contracheque and loads the item type combo
	 * from the business layer.
	 */
	private void buildItemContrachequeCrudForm(Contracheque contracheque) {
		this.itemContrachequeForm = new ItemContrachequeCrudForm(contracheque);
		this.itemContrachequeForm.setListComboTipo(tipoItemBC.findAll());
		this.itemContrachequeForm.pack();
		SwingUtil.center(this.itemContrachequeForm, InternalConfiguration.getItemContrachequeFormDimension());
	}

	/**
	 * The incoming item is kept without a reload, and its fields are not copied into the form.
	 * Delete is switched off for this form.
	 */
	public void criar(@Observes @NewRequired ItemContracheque item) {
		this.item = item;
		buildItemContrachequeCrudForm(this.item.getContracheque());
		this.itemContrachequeForm.setDeleteActionDisabled();
		this.itemContrachequeForm.setVisible(true);
	}

	/**
	 * Reloads by id so the form shows the stored values. An empty argument is ignored.
	 */
	public void editar(@Observes @EditRequired ItemContracheque item) {
		if(ValidatorUtil.isNotEmpty(item)) {
			this.item = itemBC.load(item.getId());
			buildItemContrachequeCrudForm(this.item.getContracheque());
			BeanUtil.copyBeanProperties(this.item, this.itemContrachequeForm, "tipo", "valor", "mesRef", "anoRef", "contracheque");
			this.itemContrachequeForm.setVisible(true);
		}
	}

	/**
	 * The item is null after a successful save or delete, so a fresh ItemContracheque is created.
	 * The form values, including the contracheque, then fill it.
	 */
	public void salvar(@Observes @Saved ItemContrachequeCrudForm itemContrachequeForm) {
		
		if(this.item == null) {
			this.item = new ItemContracheque();
		}
		
		BeanUtil.copyBeanProperties(itemContrachequeForm, this.item, "tipo", "valor", "mesRef", "anoRef", "contracheque");
		
		new AsyncTask<ItemContracheque, Void>() {

			@Override
			protected void onPreExecute() {
				
				messageContext.clear();
				
				// Without a contracheque the other checks are skipped, because the period checks
				// below read its folha.
				if(item.getContracheque() == null) {
					messageContext.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.ERROR, "Contracheque"));
				} else {
					if(ValidatorUtil.isEmpty(item.getTipo())) {
						messageContext.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.WARN, "Tipo"));
					}
					if(ValidatorUtil.isEmpty(item.getValor())) {
						messageContext.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.WARN, "Valor"));
					}
					// anoRef is optional; when present it must lie between 1500 and 2099
					// inclusive.
					if(ValidatorUtil.isNotEmpty(item.getAnoRef()) && (item.getAnoRef() < 1500 || item.getAnoRef() > 2099) ) {
						messageContext.add(new DefaultMessage("{generic.validator.field.invalid}", SeverityType.WARN, "Ano de Refer\u00eancia"));
					}
					if(ValidatorUtil.isNotEmpty(item.getAnoRef()) && item.getAnoRef() > item.getContracheque().getFolhaPagamento().getAno()) {
						messageContext.add(new DefaultMessage("{validator.itemContracheque.foraFolha}", SeverityType.WARN));
					}
					if(ValidatorUtil.isNotEmpty(item.getMesRef()) && item.getMesRef() > item.getContracheque().getFolhaPagamento().getMes() &&
							(item.getAnoRef() == null || item.getAnoRef() >= item.getContracheque().getFolhaPagamento().getAno())) {
						messageContext.add(new DefaultMessage("{validator.itemContracheque.foraFolha}", SeverityType.WARN));
					}
				}
				
			}
			
			@Override
			protected ItemContracheque doTask() {
				// Persistence happens only if no check added a message. Otherwise the messages are
				// shown and null prevents the form from closing.
				if(ValidatorUtil.isEmpty(messageContext.getMessages())) {
					try {
						itemBC.salvar(item);
						EventManager.fire(new ItemContracheque(), new AnnotationLiteral<AfterSaved>() { });
						return item;
					} catch (ConstraintViolationException exception) {
						ExceptionHandler.handle(exception);
						return null;
					}
				} else {
					MessagesUtil.showAllErros(messageContext.getMessages(), bundleMessages.getString("error.operacao.itemContracheque", "Salvar"));
					return null;
				}
			}
			
			@Override
			protected void onPostExecute(ItemContracheque result) {
				// On success the item is cleared so the next save starts a new one. On failure the
				// form stays open with its values.
				if(ValidatorUtil.isNotEmpty(result)) {
					item = null;
					itemContrachequeForm.dispose();
				}
			}

		}.execute();
		
	}

	/**
	 * Item must be set. It is cleared afterwards only if the delete succeeded; on failure the form
	 * stays open on it.
	 */
	public void remover(@Observes @Deleted ItemContrachequeCrudForm itemContrachequeForm) {
		new AsyncTask<ItemContracheque, Void>() {

			@Override
			protected ItemContracheque doTask() {
				try {
					itemBC.delete(item.getId());
					// Unlike salvar, which fires a blank ItemContracheque, this passes the deleted
					// item itself to the AfterDeleted observers.
					EventManager.fire(item, new AnnotationLiteral<AfterDeleted>(){});
					itemContrachequeForm.close();
					return item;
				} catch (ConstraintViolationException exception) {
					ExceptionHandler.handle(exception);
				}
				return null;
			}

			@Override
			protected void onPostExecute(ItemContracheque result) {
				if(ValidatorUtil.isNotEmpty(result)) {
					item = null;
				}
 			}
			
		}.execute();
	}
}
