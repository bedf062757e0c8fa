/*
 * Handles creating, editing, saving and deleting a Vinculo through a VinculoCrudForm, driven by
 * CDI events. criar and editar store the entity in the shared vinculo field and build a new form;
 * salvar and remover later work on that same field. Saving checks required fields in onPreExecute
 * and persists in doTask only when no message was collected, then fires AfterSaved; on success,
 * onPostExecute clears the field and disposes the form. Deleting removes by id, closes the form
 * and fires AfterDeleted. Because the presenter is a singleton with one vinculo and one form
 * field, it tracks one edit session at a time.
 */
package br.gov.rn.tce.siai.dp.coleta.presenter;

import br.gov.frameworkdemoiselle.annotation.Name;
import br.gov.frameworkdemoiselle.message.DefaultMessage;
import br.gov.frameworkdemoiselle.message.Message;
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
import br.gov.rn.tce.siai.dp.coleta.business.TipoVinculoBC;
import br.gov.rn.tce.siai.dp.coleta.business.VinculoBC;
import br.gov.rn.tce.siai.dp.coleta.configuration.InternalConfiguration;
import br.gov.rn.tce.siai.dp.coleta.domain.Servidor;
import br.gov.rn.tce.siai.dp.coleta.domain.Vinculo;
import br.gov.rn.tce.siai.dp.coleta.exception.ExceptionHandler;
import br.gov.rn.tce.siai.dp.coleta.util.AsyncTask;
import br.gov.rn.tce.siai.dp.coleta.util.BeanUtil;
import br.gov.rn.tce.siai.dp.coleta.util.MessagesUtil;
import br.gov.rn.tce.siai.dp.coleta.util.SwingUtil;
import br.gov.rn.tce.siai.dp.coleta.util.ValidatorUtil;
import br.gov.rn.tce.siai.dp.coleta.view.window.VinculoCrudForm;

import java.awt.EventQueue;
import java.util.List;

import javax.enterprise.event.Observes;
import javax.enterprise.util.AnnotationLiteral;
import javax.inject.Inject;
import javax.inject.Singleton;
import javax.validation.ConstraintViolationException;

@Singleton
@ViewController
public class VinculoPresenter {

	@Inject
	@Name("messages")
	private ResourceBundle bundleMessages;

	@Inject
	private VinculoBC vinculoBC;

	@Inject
	private TipoVinculoBC tipoVinculoBC;

	/**
	 * Entity of the current session; it is reset to null after a successful save or delete.
	 */
	private Vinculo vinculo;

	/**
	 * Replaced on every criar or editar, so it always refers to the most recently built window.
	 */
	private VinculoCrudForm vinculoForm;

	@Inject
	private MessageContext messageContext;

	/**
	 * Builds a new form each time, with every TipoVinculo from findAll loaded into the combo, then
	 * packs it and centers it at the configured size.
	 */
	private void buildVinculoCrudForm(Servidor servidor) {
		vinculoForm = new VinculoCrudForm(servidor);
		vinculoForm.setListComboTipo(tipoVinculoBC.findAll());
		vinculoForm.pack();
		SwingUtil.center(vinculoForm, InternalConfiguration.getVinculoFormDimension());
	}

	public void criar(@Observes @NewRequired Vinculo vinculo) {
		this.vinculo = vinculo;
		buildVinculoCrudForm(vinculo.getServidor());
		// A record that has not been saved yet has nothing to delete, so the delete action is
		// turned off.
		vinculoForm.setDeleteActionDisabled();
		vinculoForm.setVisible(true);
	}

	public void editar(@Observes @EditRequired Vinculo vinculo) {
		// An empty event object is ignored and no window opens.
		if (ValidatorUtil.isNotEmpty(vinculo)) {
			// Reloads by id instead of using the event's object, so the form shows the stored
			// state.
			this.vinculo = vinculoBC.load(vinculo.getId());
			buildVinculoCrudForm(this.vinculo.getServidor());
			BeanUtil.copyBeanProperties(this.vinculo, vinculoForm, "tipoVinculo", "servidor", "dataInicio", "dataFim");
			vinculoForm.setVisible(true);
		}
	}

	public void salvar(@Observes @Saved VinculoCrudForm vinculoForm) {
		// If no criar or editar ran first, saving starts from a new Vinculo.
		if (this.vinculo == null)
			this.vinculo = new Vinculo();
		// Reads from the form passed in the event, which hides the field of the same name.
		BeanUtil.copyBeanProperties(vinculoForm, this.vinculo, "tipoVinculo", "servidor", "dataInicio", "dataFim");
		new AsyncTask<Vinculo, Void>() {

			@Override
			protected void onPreExecute() {
				// Clears earlier messages so a previous attempt's errors do not block this save.
				// Because of the else-if, only the first missing field is reported: with both
				// empty, only "Servidor" is added.
				messageContext.clear();
				if (vinculo.getServidor() == null) {
					messageContext.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.ERROR, "Servidor"));
				} else if (ValidatorUtil.isEmpty(vinculo.getTipoVinculo())) {
					messageContext.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.WARN, "Tipo"));
				}
			}

			@Override
			protected Vinculo doTask() {
				// A message of any severity, ERROR or WARN, blocks the save.
				if (ValidatorUtil.isEmpty(messageContext.getMessages())) {
					try {
						vinculoBC.salvar(vinculo);
						EventManager.fire(vinculo, new AnnotationLiteral<AfterSaved>() {});
						return vinculo;
					} catch (ConstraintViolationException exception) {
						// Returning null keeps the form open, and vinculo still holds the object
						// for a retry.
						ExceptionHandler.handle(exception);
						return null;
					}
				}
				// The title comes from error.operacao.vinculo formatted with "Salvar".
				showMessages(messageContext.getMessages(), bundleMessages.getString("error.operacao.vinculo", "Salvar"));
				return null;
			}

			@Override
			protected void onPostExecute(Vinculo result) {
				// Only a non-empty result closes the form and ends the session.
				if (ValidatorUtil.isNotEmpty(result)) {
					vinculo = null;
					vinculoForm.dispose();
				}
			}
		}.execute();
	}

	public void remover(@Observes @Deleted VinculoCrudForm vinculoForm) {
		new AsyncTask<Void, Void>() {

			@Override
			protected Void doTask() {
				// Needs vinculo to have been set by criar or editar, since it deletes by that
				// entity's id.
				vinculoBC.delete(vinculo.getId());
				vinculoForm.close();
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// Fires with the entity before the field is cleared, so observers still receive
				// it.
				EventManager.fire(vinculo, new AnnotationLiteral<AfterDeleted>() {});
				vinculo = null;
			}
		}.execute();
	}

	public void showMessages(final List<Message> messages, final String titulo) {
		Runnable r = new Runnable() {
			@Override
			public void run() {
				MessagesUtil.showAllErros(messages, titulo);
			}
		};
		// Queues the dialog on the AWT event queue, since it is called from doTask.
		EventQueue.invokeLater(r);
	}
}
