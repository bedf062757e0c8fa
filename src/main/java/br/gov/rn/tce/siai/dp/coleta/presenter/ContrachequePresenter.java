/*
 * Drives the Swing window that creates, edits and deletes a payslip and its line items, reacting
 * only to CDI events. The singleton keeps one payslip in contracheque and one form in
 * contrachequeForm. Both are shared by the save, delete, add-item and refresh handlers, and
 * formToBean and beanToForm copy the same fields between them. Saving and deleting run through an
 * AsyncTask and then fire AfterSaved or AfterDeleted. Item changes come back as AfterSaved and
 * AfterDeleted events on ItemContracheque, which reload the items and recompute the three totals
 * on the Swing event thread.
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
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.ContrachequeNew;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.Deleted;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.EditRequired;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.ItemContrachequeNew;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.NewRequired;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.RefreshList;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.Saved;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.WindowClosed;
import br.gov.rn.tce.siai.dp.coleta.business.ContrachequeBC;
import br.gov.rn.tce.siai.dp.coleta.business.ItemContrachequeBC;
import br.gov.rn.tce.siai.dp.coleta.configuration.InternalConfiguration;
import br.gov.rn.tce.siai.dp.coleta.domain.Contracheque;
import br.gov.rn.tce.siai.dp.coleta.domain.FolhaPagamento;
import br.gov.rn.tce.siai.dp.coleta.domain.ItemContracheque;
import br.gov.rn.tce.siai.dp.coleta.exception.ExceptionHandler;
import br.gov.rn.tce.siai.dp.coleta.util.AsyncTask;
import br.gov.rn.tce.siai.dp.coleta.util.BeanUtil;
import br.gov.rn.tce.siai.dp.coleta.util.MessagesUtil;
import br.gov.rn.tce.siai.dp.coleta.util.SwingUtil;
import br.gov.rn.tce.siai.dp.coleta.util.ValidatorUtil;
import br.gov.rn.tce.siai.dp.coleta.view.window.ContrachequeCrudForm;

import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.enterprise.event.Observes;
import javax.enterprise.util.AnnotationLiteral;
import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.SwingUtilities;
import javax.validation.ConstraintViolationException;

@ViewController
@Singleton
public class ContrachequePresenter {

	private Contracheque contracheque;
	private ContrachequeCrudForm contrachequeForm;

	@Inject
	@Name("messages")
	private ResourceBundle bundleMessages;

	@Inject
	private ContrachequeBC contrachequeBC;

	@Inject
	private ItemContrachequeBC itemBC;

	@Inject
	private MessageContext messageContext;

	/**
	 * Creates a new form bound to the payroll, replacing any previous form reference, and packs it
	 * before centring.
	 */
	private void buildContrachequeCrudForm(FolhaPagamento folha) {
		contrachequeForm = new ContrachequeCrudForm(folha);
		contrachequeForm.pack();
		SwingUtil.center(contrachequeForm, InternalConfiguration.getRemessaFormDimension());
	}

	/**
	 * Proposes the next sequence number: for example, a payroll that reports 3 payslips gets "4".
	 * Delete stays disabled until the payslip is saved.
	 */
	public void criar(@Observes @NewRequired Contracheque contracheque) {
		this.contracheque = contracheque;
		buildContrachequeCrudForm(contracheque.getFolhaPagamento());
		contrachequeForm.setSequencia(String.valueOf(contracheque.getFolhaPagamento().getTotalContracheques() + 1));
		contrachequeForm.setDeleteActionDisabled();
		contrachequeForm.setVisible(true);
	}

	/**
	 * Reloads by id so the form shows the stored payslip. Items are loaded after the form exists
	 * because refreshItens only fills the form when it is non-null.
	 */
	public void editar(@Observes @EditRequired Contracheque cheque) {
		if (ValidatorUtil.isNotEmpty(cheque)) {
			contracheque = contrachequeBC.load(cheque.getId());
			buildContrachequeCrudForm(contracheque.getFolhaPagamento());
			beanToForm();
			refreshItens(null);
			contrachequeForm.setVisible(true);
		}
	}

	/**
	 * formToBean reads the contrachequeForm field, not this event parameter of the same name.
	 * Unlike the unit-configuration save, the form is not disposed and contracheque is kept, so
	 * items can be added right after saving.
	 */
	public void salvar(@Observes @Saved ContrachequeCrudForm contrachequeForm) {
		if (contracheque == null) {
			contracheque = new Contracheque();
		}
		formToBean();
		new AsyncTask<Contracheque, Void>() {
			@Override
			protected void onPreExecute() {
				messageContext.clear();
				// A missing payroll is the only ERROR, and it skips the other checks. Otherwise
				// each of sequence (empty or zero and below), CPF, registration number and name
				// adds its own WARN, so up to four messages can appear at once.
				if (contracheque.getFolhaPagamento() == null) {
					messageContext.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.ERROR,
							new Object[] { "Folha de Pagamento" }), new Object[] {});
				} else {
					// SEQUENCIA
					if (ValidatorUtil.isEmpty(contracheque.getSequencia()) || contracheque.getSequencia() <= 0)
						messageContext.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.WARN, new Object[] { "Sequência" }),
								new Object[] {});

					// CPF
					if (!ValidatorUtil.isCPFValido(contracheque.getCpf()))
						messageContext.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.WARN, new Object[] { "CPF" }),
								new Object[] {});

					// MATRICULA
					if (ValidatorUtil.isEmpty(contracheque.getMatricula()))
						messageContext.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.WARN, new Object[] { "Matrícula" }),
								new Object[] {});

					// NOME
					if (ValidatorUtil.isEmpty(contracheque.getNome()))
						messageContext.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.WARN, new Object[] { "Nome" }),
								new Object[] {});
				}
			}

			@Override
			protected Contracheque doTask() {
				// Returns the saved payslip on success. It returns null when validation fails or a
				// constraint violation is handled, which onPostExecute treats as "no event, no
				// success message".
				if (ValidatorUtil.isEmpty(messageContext.getMessages())) {
					try {
						contrachequeBC.salvar(contracheque);
						return contracheque;
					} catch (ConstraintViolationException exception) {
						ExceptionHandler.handle(exception);
					}
				} else {
					MessagesUtil.showAllErros(messageContext.getMessages(), bundleMessages.getString("error.operacao.contracheque", "Salvar"));
				}
				return null;
			}

			@Override
			protected void onPostExecute(Contracheque result) {
				if (ValidatorUtil.isNotEmpty(result)) {
					EventManager.fire(new Contracheque(), new AnnotationLiteral<AfterSaved>() {
					});
					MessagesUtil.info(bundleMessages.getString("sucesso.operacao.contracheque", "Salvo"));
				}
			}
		}.execute();
	}

	/**
	 * Fires AfterDeleted and closes the form inside doTask, and only when a payslip is pending.
	 * Clearing the field happens afterwards in onPostExecute whether or not the delete succeeded.
	 */
	public void remover(@Observes @Deleted final ContrachequeCrudForm contrachequeForm) {
		new AsyncTask<Void, Void>() {
			@Override
			protected Void doTask() {
				try {
					if (ValidatorUtil.isNotEmpty(contracheque)) {
						contrachequeBC.delete(contracheque.getId());
						EventManager.fire(new Contracheque(), new AnnotationLiteral<AfterDeleted>() {
						});
						contrachequeForm.close();
					}
				} catch (ConstraintViolationException exception) {
					ExceptionHandler.handle(exception);
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				contracheque = null;
			}
		}.execute();
	}

	/**
	 * Reuses the existing form instead of building one, so a payslip form must already be open.
	 * Totals start at zero in the default locale's currency format before any items exist.
	 */
	public void addContracheque(@Observes @ContrachequeNew FolhaPagamento folha) {
		contracheque = new Contracheque();
		contracheque.setFolhaPagamento(folha);
		beanToForm();
		contrachequeForm.setTotalDescontos(NumberFormat.getCurrencyInstance().format(0));
		contrachequeForm.setTotalVantagens(NumberFormat.getCurrencyInstance().format(0));
		contrachequeForm.setTotalLiquido(NumberFormat.getCurrencyInstance().format(0));

		contrachequeForm.setSequencia(String.valueOf(contracheque.getFolhaPagamento().getTotalContracheques() + 1));
		contrachequeForm.setDeleteActionDisabled();
		contrachequeForm.setVisible(true);
	}

	/**
	 * Items need a persisted payslip, so when isNew() reports true only an info message appears.
	 * Otherwise the form values are copied in first, so the new item points at the payslip as
	 * currently typed, and NewRequired is fired for ItemContracheque observers.
	 */
	public void addItem(@Observes @ItemContrachequeNew ContrachequeCrudForm contrachequeForm) {
		if (contracheque == null) {
			contracheque = new Contracheque();
		}
		if (contracheque.isNew()) {
			MessagesUtil.info("Por favor, salve o Contracheque atual antes de cadastrar um Item.");
		} else {
			formToBean();
			ItemContracheque itemContracheque = new ItemContracheque();
			itemContracheque.setContracheque(contracheque);
			EventManager.fire(itemContracheque, new AnnotationLiteral<NewRequired>() {
			});
		}

	}

	/**
	 * Deferred with invokeLater so that both the reload and the form updates run on the Swing
	 * event thread. It dereferences contracheque without a check, so a payslip must be pending
	 * when it runs.
	 */
	public void refreshItens(@Observes @RefreshList ItemContracheque item) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				contracheque.setItens(itemBC.buscarItensPorContracheque(contracheque));
				if (contrachequeForm != null) {
					contrachequeForm.setItens(contracheque.getItens());
					// Net pay is earnings minus deductions: for example 3000.00 in earnings and
					// 500.00 in deductions show a net of 2500.00.
					BigDecimal totalDescontos = contracheque.getTotalDescontos();
					BigDecimal totalVantagens = contracheque.getTotalVantagens();
					contrachequeForm.setTotalDescontos(NumberFormat.getCurrencyInstance().format(totalDescontos));
					contrachequeForm.setTotalVantagens(NumberFormat.getCurrencyInstance().format(totalVantagens));
					contrachequeForm
							.setTotalLiquido(NumberFormat.getCurrencyInstance().format(totalVantagens.subtract(totalDescontos)));
				}

			}
		});
	}

	// ESCUTA EVENTOS
	public void afterSaveItem(@Observes @AfterSaved ItemContracheque item) {
		refreshItens(null);
	}

	// ESCUTA EVENTOS
	public void afterDeleteItem(@Observes @AfterDeleted ItemContracheque item) {
		refreshItens(null);
	}

	/**
	 * Uses the same property list as beanToForm, so any field added to one direction must be added
	 * to the other.
	 */
	private void formToBean() {
		BeanUtil.copyBeanProperties(contrachequeForm, contracheque, "cpf", "matricula", "nome", "sequencia", "folhaPagamento", "itens");
	}

	private void beanToForm() {
		BeanUtil.copyBeanProperties(contracheque, contrachequeForm, "cpf", "matricula", "nome", "sequencia", "folhaPagamento", "itens");
	}

	/**
	 * Hides the form instead of discarding it, so contrachequeForm still refers to it and
	 * addContracheque can show it again.
	 */
	public void windowClosed(@Observes @WindowClosed ContrachequeCrudForm form) {
		contracheque = null;
		contrachequeForm.setVisible(false);
	}
}
