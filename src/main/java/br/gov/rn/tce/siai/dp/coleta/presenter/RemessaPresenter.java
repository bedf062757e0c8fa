/*
 * Handles remessa actions that arrive as CDI events, one observer per qualifier and payload type.
 * Each handler reloads the remessa by id through RemessaBC, asks for confirmation with JOptionPane
 * where needed, and fires follow-up events through EventManager. Delete, open and clone run as
 * AsyncTask steps: onPreExecute fills the shared MessageContext with warnings, doTask proceeds
 * only when it is empty, and onPostExecute fires the next event on success. Because the presenter
 * is a singleton, gravar, abrir and clonar each clear MessageContext before collecting their own
 * messages.
 */
package br.gov.rn.tce.siai.dp.coleta.presenter;

import br.gov.frameworkdemoiselle.annotation.Name;
import br.gov.frameworkdemoiselle.message.DefaultMessage;
import br.gov.frameworkdemoiselle.message.Message;
import br.gov.frameworkdemoiselle.message.MessageContext;
import br.gov.frameworkdemoiselle.message.SeverityType;
import br.gov.frameworkdemoiselle.security.SecurityContext;
import br.gov.frameworkdemoiselle.stereotype.ViewController;
import br.gov.frameworkdemoiselle.util.ResourceBundle;
import br.gov.rn.tce.siai.dp.coleta.bus.EventManager;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.AfterDeleted;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.Browse;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.CreateFileRequired;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.Deleted;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.EditRequired;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.NewRequired;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.RemessaClone;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.RemessaEdit;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.RemessaOpen;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.RemessaRecord;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.StatusChanged;
import br.gov.rn.tce.siai.dp.coleta.business.RemessaBC;
import br.gov.rn.tce.siai.dp.coleta.business.TipoRemessaBC;
import br.gov.rn.tce.siai.dp.coleta.business.validators.RemessaValidator;
import br.gov.rn.tce.siai.dp.coleta.configuration.InternalConfiguration;
import br.gov.rn.tce.siai.dp.coleta.domain.Mes;
import br.gov.rn.tce.siai.dp.coleta.domain.Remessa;
import br.gov.rn.tce.siai.dp.coleta.exception.ExceptionHandler;
import br.gov.rn.tce.siai.dp.coleta.util.AsyncTask;
import br.gov.rn.tce.siai.dp.coleta.util.MessagesUtil;
import br.gov.rn.tce.siai.dp.coleta.util.SwingUtil;
import br.gov.rn.tce.siai.dp.coleta.util.ValidatorUtil;
import br.gov.rn.tce.siai.dp.coleta.view.window.ClonarRemessaForm;

import java.awt.Desktop;
import java.io.IOException;
import java.util.List;

import javax.enterprise.event.Observes;
import javax.enterprise.util.AnnotationLiteral;
import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.JOptionPane;
import javax.validation.ConstraintViolationException;

import org.pushingpixels.substance.api.UiThreadingViolationException;

@ViewController
@Singleton
public class RemessaPresenter {

	@Inject
	private RemessaBC remessaBC;
	@Inject
	private TipoRemessaBC tipoRemessaBC;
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
	 * Tela de clonagem.
	 */
	private ClonarRemessaForm clonarRemessaForm;


	public void criar(@Observes @NewRequired Remessa remessa) {

	}

	/**
	 * Uses the passed remessa only for its id. A folha de pagamento remessa is sent to its editor
	 * as itself, while a quadro funcional one sends its first quadro instead. If both flags are
	 * set, both events fire, and if neither is set nothing happens.
	 */
	public void editar(@Observes @RemessaEdit Remessa remessa) {
		if (ValidatorUtil.isNotEmpty(remessa)) {
			Remessa rem = remessaBC.load(remessa.getId());
			if (rem.isFolhaPagamento()) {
				EventManager.fire(rem, new AnnotationLiteral<EditRequired>() {
				});
			}
			if (rem.isQuadroFuncional()){
				EventManager.fire(rem.getQuadros().get(0), new AnnotationLiteral<EditRequired>() {
				});
			}
		}
	}

	/**
	 * Returns true as soon as the user confirms, before the background delete has run. The value
	 * reports the confirmation, not the outcome, which comes later as AfterDeleted or an error
	 * message.
	 */
	public boolean remover(@Observes @Deleted Remessa remessa) {
		boolean result = false;

		int resp = JOptionPane.showConfirmDialog(null,
				bundleMessages.getString("confirm.remover.remessa"),
				bundleMessages.getString("generic.confirm.title"), JOptionPane.YES_NO_OPTION);
		// No or closing the dialog leaves result false.
		if (resp == JOptionPane.YES_OPTION) {
			new AsyncTask<Boolean, Void>() {
				@Override
				protected Boolean doTask() {
					// An empty remessa yields false, which onPostExecute turns into the delete
					// error message.
					if (ValidatorUtil.isNotEmpty(remessa)) {
						remessaBC.delete(remessa.getId());
						return true;
					} else {
						return false;
					}
				}

				@Override
				protected void onPostExecute(Boolean result) {
					// The result is boxed, so a null from the task counts as a failure.
					if (result != null && result) {
						EventManager.fire(remessa, new AnnotationLiteral<AfterDeleted>() {
						});
					} else {
						MessagesUtil.error(bundleMessages.getString("error.remessa.delete"));
					}
				}
			}.execute();
			result = true;
		}
		return result;
	}

	/**
	 * Validates and saves the stored copy loaded by id, not the event payload.
	 */
	public void gravar(@Observes @RemessaRecord Remessa remessa) {

		Remessa rem = remessaBC.load(remessa.getId());

		messageContext.clear();
		List<Message> mensagens = new RemessaValidator().validarGravarRemessa(rem);

		for (Message message : mensagens) {
			messageContext.add(message);
		}

		try {
			// Any validator message, of any severity, blocks the save, and all of them are shown
			// together under the Gravar title.
			if (ValidatorUtil.isEmpty(messageContext.getMessages())) {
				remessaBC.gravar(rem);
				MessagesUtil.info(bundleMessages.getString("sucesso.operacao.remessa", "Gravada"));
				EventManager.fire(rem, new AnnotationLiteral<StatusChanged>() {
				});
				int resp = JOptionPane.showConfirmDialog(null, bundleMessages.getString("confirm.gerar.remessa"),
						bundleMessages.getString("generic.confirm.title"), JOptionPane.YES_NO_OPTION);
				if (resp == JOptionPane.YES_OPTION) {
					// File generation is requested with a new, empty Remessa rather than the saved
					// one.
					EventManager.fire(new Remessa(), new AnnotationLiteral<CreateFileRequired>() {
					});
				} else {
					MessagesUtil.info(bundleMessages.getString("ajuda.operacao.gravar.remessa"));
				}
			} else {
				MessagesUtil.showAllErros(messageContext.getMessages(), bundleMessages.getString("error.operacao.remessa", "Gravar"));
			}
		} catch (ConstraintViolationException exception) {
			ExceptionHandler.handle(exception);
		}
	}

	public void abrir(@Observes @RemessaOpen Remessa remessa) {

		// The answer is captured by the anonymous task below and read in its onPreExecute.
		Remessa rem = remessaBC.load(remessa.getId());
		// Asked here, on the Swing thread: onPreExecute runs on the worker thread, where the look
		// and feel refuses to build the dialog.
		int resp = JOptionPane.showConfirmDialog(null,
				bundleMessages.getString("confirm.abrir.remessa"),
				bundleMessages.getString("generic.confirm.title"), JOptionPane.YES_NO_OPTION);

		new AsyncTask<Boolean, Void>() {

			@Override
			protected void onPreExecute() {
				messageContext.clear();
				try {
					// Only an explicit No adds the blocking warning; Yes or closing the dialog
					// leaves the messages empty, so the open proceeds.
					if (resp == JOptionPane.NO_OPTION) {
						messageContext.add(new DefaultMessage("{remessa.abrir.required}", SeverityType.WARN));
					}
				} catch (UiThreadingViolationException e) {

				}
			}

			@Override
			protected Boolean doTask() {
				// Opens only when onPreExecute added no warning. Otherwise the warnings are shown,
				// and false keeps onPostExecute from doing anything.
				if (ValidatorUtil.isEmpty(messageContext.getMessages())) {
					try {
						remessaBC.abrir(rem);
					} catch (ConstraintViolationException exception) {
						ExceptionHandler.handle(exception);
						return false;
					}
					return true;
				} else {
					MessagesUtil.showAllErros(messageContext.getMessages(), bundleMessages.getString("error.operacao.remessa", "Abrir"));
					return false;
				}
			}

			@Override
			protected void onPostExecute(Boolean result) {
				if (result != null && result) {
					MessagesUtil.info(bundleMessages.getString("sucesso.operacao.remessa", "Aberta"));
					EventManager.fire(rem, new AnnotationLiteral<StatusChanged>() {
					});
				}
			}
		}.execute();
	}

	public void clonar(@Observes @RemessaClone ClonarRemessaForm form) {

		// Period and retificacao flag are read from the form once, and the task uses these
		// captured values.
		final Remessa original = remessaBC.load(form.getRemessa().getId());
		final Integer mes = form.getMes();
		final Integer ano = form.getAno();
		final char retificacao = form.getRetificacao();

		new AsyncTask<Boolean, Void>() {

			@Override
			protected void onPreExecute() {
				messageContext.clear();

				// Years 1501 to 2099 and months 1 to 12 pass. For example, ano 1500 or mes 13 adds
				// a required-field warning naming Ano or Mês.
				if (form.getAno() == null || (form.getAno() <= 1500 || form.getAno() > 2099)) {
					messageContext.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.WARN, "Ano"));
				}

				if (form.getMes() == null || (form.getMes() <= 0 || form.getMes() > 12)) {
					messageContext.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.WARN, "Mês"));
				}

				// Only a normal clone (retificacao 'N') is checked for an existing remessa. A
				// temporary Remessa with a null id carries the orgao, type, month and year to
				// existeRemessaNormal.
				if (ano != null && mes != null && retificacao == 'N'){
					Remessa remTemp = new Remessa();
					remTemp.setId(null);
					remTemp.setOrgao(original.getOrgao());
					remTemp.setAno(ano);
					remTemp.setMes(mes);
					remTemp.setTipoRemessa(original.getTipoRemessa());

					boolean jaExisteNormal = remessaBC.existeRemessaNormal(remTemp);

					// Já existe remessa normal para o período: sugere retificação
					if (jaExisteNormal){
						// Mes.values() is zero-based, so mes 3 picks the third constant. These two
						// plain messages also block the clone in doTask.
						messageContext.add("Já existe uma Remessa de " + original.getTipoRemessa().getDescricao() + " de " + Mes.values()[mes - 1] + " de " + ano + " cadastrada para " + original.getOrgao().getNome());
						messageContext.add("Verifique a necessidade de cadastro de uma Remessa de Retificação.");
					}
				}
			}

			@Override
			protected Boolean doTask() {
				if (ValidatorUtil.isEmpty(messageContext.getMessages())) {
					try {
						// The form is disposed whenever clonarRemessa returns, even with null. A
						// null result still yields false and no refresh event.
						Remessa result = remessaBC.clonarRemessa(original, mes, ano, retificacao);
						if (form != null) {
							form.dispose();
						}
						return result != null;
					} catch (Exception exception) {
						ExceptionHandler.handle(exception);
						return false;
					}
				} else {
					MessagesUtil.showAllErros(messageContext.getMessages(), bundleMessages.getString("error.operacao.remessa", "Clonar"));
					return false;
				}
			}

			@Override
			protected void onPostExecute(Boolean result) {
				if (result != null && result) {
					// StatusChanged carries an empty Remessa here, not the clone.
					EventManager.fire(new Remessa(), new AnnotationLiteral<StatusChanged>() {});
				}
			}
		}.execute();
	}


	/**
	 * Shares the RemessaClone qualifier with clonar, and CDI picks the observer by payload type. A
	 * Remessa opens this form, and a ClonarRemessaForm payload runs clonar. The field keeps only
	 * the most recently opened form.
	 */
	public void clonarRemessaForm(@Observes @RemessaClone Remessa remessa){
		clonarRemessaForm = new ClonarRemessaForm(remessa);
		clonarRemessaForm.pack();
		SwingUtil.center(clonarRemessaForm, InternalConfiguration.getClonarRemessaFormDimension());
		clonarRemessaForm.setVisible(true);
	}

	public void browse(@Observes @Browse Remessa remessa) {
		try {
			// The URI comes from RemessaBC and is opened in the system browser. An IOException
			// becomes an error message instead of propagating.
			Desktop.getDesktop().browse(remessaBC.getSituacaoRemessaURI(remessa));
		} catch (IOException e) {
			MessagesUtil.error(bundleMessages.getString("error.cant.browse.remessa"));
		}
	}
}
