/*
 * Drives the Swing form for a Servidor record by reacting to CDI events: a new or edit request
 * builds a ServidorCrudForm whose combo lists come from the business classes, a save event copies
 * the form into the shared servidor field, checks required and formatted fields and persists it in
 * an AsyncTask, and a delete event removes it. The singleton keeps one servidor and one
 * servidorForm shared by every handler, so handlers that copy between them expect an earlier
 * handler to have set both. Vinculo save and delete events reload the servidor's Vinculo list and
 * push it back into the open form.
 */
package br.gov.rn.tce.siai.dp.coleta.presenter;

import static br.gov.frameworkdemoiselle.message.SeverityType.WARN;
import static br.gov.rn.tce.siai.dp.coleta.util.MessagesUtil.info;
import static br.gov.rn.tce.siai.dp.coleta.util.MessagesUtil.showAllErros;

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
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.ServidorNew;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.VinculoNew;
import br.gov.rn.tce.siai.dp.coleta.business.BancoBC;
import br.gov.rn.tce.siai.dp.coleta.business.EscolaridadeBC;
import br.gov.rn.tce.siai.dp.coleta.business.EstadoCivilBC;
import br.gov.rn.tce.siai.dp.coleta.business.FormaIngressoBC;
import br.gov.rn.tce.siai.dp.coleta.business.RegimeJuridicoBC;
import br.gov.rn.tce.siai.dp.coleta.business.ServidorBC;
import br.gov.rn.tce.siai.dp.coleta.business.SituacaoFuncionalBC;
import br.gov.rn.tce.siai.dp.coleta.business.TipoVinculoBC;
import br.gov.rn.tce.siai.dp.coleta.business.VinculoBC;
import br.gov.rn.tce.siai.dp.coleta.configuration.InternalConfiguration;
import br.gov.rn.tce.siai.dp.coleta.domain.DadosPessoais;
import br.gov.rn.tce.siai.dp.coleta.domain.QuadroFuncional;
import br.gov.rn.tce.siai.dp.coleta.domain.Servidor;
import br.gov.rn.tce.siai.dp.coleta.domain.Vinculo;
import br.gov.rn.tce.siai.dp.coleta.exception.ExceptionHandler;
import br.gov.rn.tce.siai.dp.coleta.util.AsyncTask;
import br.gov.rn.tce.siai.dp.coleta.util.BeanUtil;
import br.gov.rn.tce.siai.dp.coleta.util.SwingUtil;
import br.gov.rn.tce.siai.dp.coleta.util.ValidatorUtil;
import br.gov.rn.tce.siai.dp.coleta.view.window.ServidorCrudForm;

import javax.enterprise.event.Observes;
import javax.enterprise.util.AnnotationLiteral;
import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.SwingUtilities;
import javax.validation.ConstraintViolationException;

import org.alfredlibrary.formatadores.Data;
import org.alfredlibrary.validadores.CPF;
import org.alfredlibrary.validadores.Diversos;
import org.alfredlibrary.validadores.PISPASEP;

/**
 * Classe Presenter do Crud de <strong>Servidor</strong>.
 * 
 */
@ViewController
@Singleton
public class ServidorPresenter {

	/**
	 * Message bundle used in salvar to build the header for the error list and the success text.
	 */
	@Inject
	@Name("messages")
	private ResourceBundle bundleMessages;

	@Inject
	private ServidorBC servidorBC;

	@Inject
	private BancoBC bancoBC;

	@Inject
	private EscolaridadeBC escolaridadeBC;

	@Inject
	private EstadoCivilBC estadoCivilBC;

	@Inject
	private VinculoBC vinculoBC;

	@Inject
	private RegimeJuridicoBC regimeJuridicoBC;

	@Inject
	private FormaIngressoBC formaIngressoBC;

	@Inject
	private SituacaoFuncionalBC situacaoFuncionalBC;

	@Inject
	private TipoVinculoBC tipoVinculoBC;

	/**
	 * Record currently shown in the form. It is set by criar, editar, addServidor, and by salvar
	 * or addVinculo when null, and remover clears it. Every handler and every async task reads
	 * this same field.
	 */
	private Servidor servidor;

	/**
	 * Only buildServidorCrudForm assigns this field. addServidor, beanToForm and formToBean use it
	 * without checking for null; only refreshVinculos checks.
	 */
	private ServidorCrudForm servidorForm;

	/**
	 * Collects validation messages for one save attempt; doTask saves only when it holds none.
	 */
	@Inject
	private MessageContext messageContext;

	/**
	 * Each call creates a new form for the given quadro and replaces the field's reference; the
	 * previous window is not closed here. Every combo is filled from findAll of its business class
	 * before pack, then the window is centered using the configured dimension.
	 */
	private void buildServidorCrudForm(QuadroFuncional quadro) {

		servidorForm = new ServidorCrudForm(quadro);

		servidorForm.setListComboBanco(bancoBC.findAll());
		servidorForm.setListComboEscolaridade(escolaridadeBC.findAll());
		servidorForm.setListComboEstadoCivil(estadoCivilBC.findAll());
		servidorForm.setListComboRegimeJuridico(regimeJuridicoBC.findAll());
		servidorForm.setListComboFormaIngresso(formaIngressoBC.findAll());
		servidorForm.setListComboSituacaoFuncional(situacaoFuncionalBC
				.findAll());
		servidorForm.setListComboTipoVinculo(tipoVinculoBC.findAll());

		servidorForm.pack();
		SwingUtil.center(servidorForm, InternalConfiguration
				.getRemessaFormDimension());
	}

	/**
	 * Executa click do botão "Novo".
	 * 
	 * Prepara a tela para a criação de um novo Servidor.
	 * 
	 * @param servidor
	 *            Novo servidor
	 */
	public void criar(@Observes @NewRequired Servidor servidor) {

		// The event's Servidor is stored as-is, without reloading and without beanToForm, so the
		// new form keeps its own defaults. Delete is disabled because nothing has been persisted
		// yet.
		this.servidor = servidor;

		buildServidorCrudForm(this.servidor.getQuadroFuncional());
		servidorForm.setDeleteActionDisabled();
		servidorForm.setVisible(true);

	}

	/**
	 * Executa ação do botão editar da tabela ou do menu popup.
	 * 
	 * Prepara a tela para a edição de um Servidor.
	 * 
	 * @param servidor
	 *            Servidor selecionado para alteração
	 */
	public void editar(@Observes @EditRequired Servidor servidor) {

		// An empty selection is ignored. Otherwise the record is reloaded by id, so the form shows
		// the persisted state rather than the caller's copy.
		if (ValidatorUtil.isNotEmpty(servidor)) {
			this.servidor = servidorBC.load(servidor.getId());

			buildServidorCrudForm(this.servidor.getQuadroFuncional());
			// Must follow buildServidorCrudForm, because beanToForm writes into the servidorForm
			// field that the build has just replaced.
			beanToForm();
			servidorForm.setVisible(true);
		}

	}

	/**
	 * Executa ação do botão salvar do formulário do servidor.
	 * 
	 * @param servidorForm
	 *            Reference para a janela com o formulário do servidor
	 */
	public void salvar(@Observes @Saved ServidorCrudForm servidorForm) {

		// formToBean reads the servidorForm field, not this event parameter, and copies its values
		// over the existing or newly created servidor.
		if (servidor == null) {
			servidor = new Servidor();
		}

		formToBean();

		// onPreExecute runs every check and records a message for each failure, doTask saves only
		// if no message was recorded, and onPostExecute reports success only when doTask returns
		// the record.
		new AsyncTask<Servidor, Void>() {

			protected void onPreExecute() {

				// Clearing first stops messages from an earlier failed attempt from blocking this
				// save.
				messageContext.clear();

				// A missing quadro is reported as ERROR while the other checks use WARN. doTask
				// only tests whether any message exists, so either severity blocks the save.
				if (servidor.getQuadroFuncional() == null) {

					messageContext
							.add(
									new DefaultMessage(
											"{generic.validator.field.required}",
											SeverityType.ERROR,
											new Object[] { "Quadro Funcional" }),
									new Object[0]);
				}

				// Without DadosPessoais, a single message replaces all personal-field checks in
				// the else branch.
				if (servidor.getDadosPessoais() == null) {

					messageContext.add(new DefaultMessage(
							"{generic.validator.field.required}", WARN,
							new Object[] { "Dados Pessoais" }), new Object[0]);

				} else {

					// The CPF is rejected when empty, when CPF.isValido fails, or when it equals
					// the all-zero string, whatever isValido returns for that string.
					if (ValidatorUtil.isEmpty(servidor.getDadosPessoais()
							.getCpf())
							|| !CPF.isValido(servidor.getDadosPessoais()
									.getCpf())
							|| servidor.getDadosPessoais().getCpf().equals(
									"00000000000")) {

						messageContext.add(new DefaultMessage(
								"{generic.validator.field.required}", WARN,
								new Object[] { "CPF" }), new Object[0]);
					}

					if (ValidatorUtil.isEmpty(servidor.getDadosPessoais()
							.getNome())) {

						messageContext.add(new DefaultMessage(
								"{generic.validator.field.required}", WARN,
								new Object[] { "Nome do servidor" }),
								new Object[0]);
					}

					if (ValidatorUtil.isEmpty(servidor.getDadosPessoais()
							.getSexo())) {

						messageContext.add(new DefaultMessage(
								"{generic.validator.field.required}", WARN,
								new Object[] { "Sexo" }), new Object[0]);
					}

					if (ValidatorUtil.isEmpty(servidor.getDadosPessoais()
							.getNomeMae())) {

						messageContext.add(new DefaultMessage(
								"{generic.validator.field.required}", WARN,
								new Object[] { "Nome da Mãe" }), new Object[0]);
					}

					// Identidade is optional, but when present it must be three alphanumeric
					// groups joined by hyphens. For example, "123-SSP-RN" passes and "123456"
					// fails.
					if (ValidatorUtil.isNotEmpty(servidor.getDadosPessoais()
							.getIdentidade())
							&& !Diversos
									.isValido(
											servidor.getDadosPessoais()
													.getIdentidade(),
											"^([a-zA-Z0-9])+-([a-zA-Z0-9])+-([a-zA-Z0-9])+")) {

						messageContext.add(new DefaultMessage(
								"{identidade.validator.field.invalid}", WARN,
								new Object[] { "Identidade" }), new Object[0]);
					}

					if (ValidatorUtil.isEmpty(servidor.getDadosPessoais()
							.getDataNascimento())) {

						messageContext.add(new DefaultMessage(
								"{generic.validator.field.required}", WARN,
								new Object[] { "Data de Nascimento" }),
								new Object[0]);

					} else {
						// The date is formatted as dd/MM/yyyy and matched against day 01–31, month
						// 01–12 and a year starting with 19 or 20. For example, 15/03/1885 fails
						// because the year begins with 18.
						if (!Diversos.isValido(Data.formatar(servidor
								.getDadosPessoais().getDataNascimento(),
								"dd/MM/yyyy"),
								"(0[1-9]|[12][0-9]|3[01])/(0[1-9]|1[012])/((19|20)\\d\\d)")) {

							messageContext.add(new DefaultMessage(
									"{generic.validator.field.invalid}", WARN,
									new Object[] { "Data de Nascimento" }),
									new Object[0]);
						}
					}

					// Título de Eleitor is optional; when present it must be exactly 12 digits and
					// not all zeros.
					if (ValidatorUtil.isNotEmpty(servidor.getDadosPessoais()
							.getTituloEleitor())
							&& (!Diversos.isValido(servidor.getDadosPessoais()
									.getTituloEleitor(), "^\\d{12}$") || servidor
									.getDadosPessoais().getTituloEleitor()
									.equals("000000000000"))) {

						messageContext.add(new DefaultMessage(
								"{generic.validator.field.invalid}", WARN,
								new Object[] { "Título de Eleitor" }),
								new Object[0]);
					}

					if (ValidatorUtil.isEmpty(servidor.getDadosPessoais()
							.getAgencia())) {

						messageContext.add(new DefaultMessage(
								"{generic.validator.field.required}", WARN,
								new Object[] { "Agência" }), new Object[0]);
					}

					if (ValidatorUtil.isEmpty(servidor.getDadosPessoais()
							.getBanco())) {

						messageContext.add(new DefaultMessage(
								"{generic.validator.field.required}", WARN,
								new Object[] { "Banco" }), new Object[0]);
					}

					if (ValidatorUtil.isEmpty(servidor.getDadosPessoais()
							.getConta())) {

						messageContext.add(new DefaultMessage(
								"{generic.validator.field.required}", WARN,
								new Object[] { "Conta Corrente" }), new Object[0]);
					}

					// PIS/PASEP is optional; when present it must pass PISPASEP.isValido and must
					// not be the eleven-zero string.
					if (ValidatorUtil.isNotEmpty(servidor.getDadosPessoais()
							.getPisPasep())
							&& (!PISPASEP.isValido(servidor.getDadosPessoais()
									.getPisPasep()) || servidor
									.getDadosPessoais().getPisPasep().equals(
											"00000000000"))) {

						messageContext.add(new DefaultMessage(
								"{generic.validator.field.invalid}", WARN,
								new Object[] { "PIS/PASEP/NIT" }), new Object[0]);
					}

					if (ValidatorUtil.isEmpty(servidor.getDadosPessoais()
							.getEstadoCivil())) {

						messageContext.add(new DefaultMessage(
								"{generic.validator.field.required}", WARN,
								new Object[] { "Estado Civil" }), new Object[0]);
					}

					if (ValidatorUtil.isEmpty(servidor.getDadosPessoais()
							.getEscolaridade())) {

						messageContext.add(new DefaultMessage(
								"{generic.validator.field.required}", WARN,
								new Object[] { "Escolaridade" }), new Object[0]);
					}
				}

				// These functional-field checks sit outside the DadosPessoais branch, so they are
				// reported even when personal data is missing.
				if (ValidatorUtil.isEmpty(servidor.getMatricula())) {

					messageContext.add(new DefaultMessage(
							"{generic.validator.field.required}", WARN,
							new Object[] { "Matrícula" }), new Object[0]);
				}

				if (ValidatorUtil.isEmpty(servidor.getCargo())) {

					messageContext.add(new DefaultMessage(
							"{generic.validator.field.required}", WARN,
							new Object[] { "Cargo" }), new Object[0]);
				}

				if (ValidatorUtil.isEmpty(servidor.getLotacao())) {

					messageContext.add(new DefaultMessage(
							"{generic.validator.field.required}", WARN,
							new Object[] { "Lotação" }), new Object[0]);
				}

				if (ValidatorUtil.isEmpty(servidor.getDedicacaoExclusiva())) {

					messageContext.add(new DefaultMessage(
							"{generic.validator.field.required}", WARN,
							new Object[] { "Dedicação Exclusiva" }),
							new Object[0]);
				}

				if (ValidatorUtil.isEmpty(servidor.getCargaHoraria())) {

					messageContext.add(new DefaultMessage(
							"{generic.validator.field.required}", WARN,
							new Object[] { "Carga Horária" }), new Object[0]);

				} else {

					// The isEmpty check above keeps this unboxing off a null value. Hours from 0
					// to 44 inclusive pass, so 44 is accepted while 45 or -1 is flagged.
					if (servidor.getCargaHoraria() < 0
							|| servidor.getCargaHoraria() > 44) {

						messageContext.add(new DefaultMessage(
								"{cargaHoraria.validator.field.invalid}", WARN,
								new Object[] { "Carga Horária" }), new Object[0]);
					}
				}

				if (ValidatorUtil.isEmpty(servidor.getDataAdmissao())) {

					messageContext.add(new DefaultMessage(
							"{generic.validator.field.required}", WARN,
							new Object[] { "Data de Admissão" }), new Object[0]);

				} else {
					// Admission date uses the same pattern as the birth date. dataDesligamento is
					// never validated.
					if (!Diversos.isValido(Data.formatar(servidor
							.getDataAdmissao(), "dd/MM/yyyy"),
							"(0[1-9]|[12][0-9]|3[01])/(0[1-9]|1[012])/((19|20)\\d\\d)")) {

						messageContext.add(new DefaultMessage(
								"{generic.validator.field.invalid}", WARN,
								new Object[] { "Data de Admissão" }), new Object[0]);
					}
				}

				if (ValidatorUtil.isEmpty(servidor.getRegimeJuridico())) {

					messageContext.add(new DefaultMessage(
							"{generic.validator.field.required}", WARN,
							new Object[] { "Regime Jurídico" }), new Object[0]);
				}

				if (ValidatorUtil.isEmpty(servidor.getFormaIngresso())) {

					messageContext.add(new DefaultMessage(
							"{generic.validator.field.required}", WARN,
							new Object[] { "Forma de Ingresso" }), new Object[0]);
				}

				if (ValidatorUtil.isEmpty(servidor.getSituacaoFuncional())) {

					messageContext.add(new DefaultMessage(
							"{generic.validator.field.required}", WARN,
							new Object[] { "Situação Funcional" }), new Object[0]);
				}

				if (ValidatorUtil.isEmpty(servidor.getTipoVinculo())) {

					messageContext.add(new DefaultMessage(
							"{generic.validator.field.required}", WARN,
							new Object[] { "Tipo de Vínculo" }), new Object[0]);
				}
			}

			// Runs after onPreExecute has filled messageContext, so an empty context means every
			// check passed.
			protected Servidor doTask() {

				if (ValidatorUtil.isEmpty(messageContext.getMessages())) {

					try {

						servidorBC.salvar(servidor);
						// The AfterSaved event carries a fresh empty Servidor rather than the
						// saved one, so observers only get a signal to refresh.
						EventManager.fire(new Servidor(),
								new AnnotationLiteral<AfterSaved>() {
								});

					} catch (ConstraintViolationException e) {
						ExceptionHandler.handle(e);
						// Returning null makes onPostExecute skip the success message.
						return null;
					}

					return servidor;

				} else {
					// Shows every collected message under a header built from
					// "error.operacao.servidor" with the argument "Salvar".
					showAllErros(messageContext.getMessages(), bundleMessages
							.getString("error.operacao.servidor",
									new Object[] { "Salvar" }));
					return null;
				}
			}

			// Result is non-null only after a successful servidorBC.salvar.
			protected void onPostExecute(Servidor result) {

				if (ValidatorUtil.isNotEmpty(result)) {

					info(bundleMessages.getString("sucesso.operacao.servidor",
							new Object[] { "Salvo" }));
				}
			}

		}.execute();

	}

	/**
	 * Executa ação do botão remover do formulário do servidor.
	 * 
	 * @param servidorForm
	 *            Reference para a janela com o formulário do servidor
	 */
	public void remover(@Observes @Deleted final ServidorCrudForm servidorForm) {

		// Deletes by the id of the servidor field, not of anything read from the form, and closes
		// the window passed with the event. The parameter is final because the anonymous task
		// captures it.
		new AsyncTask<Void, Void>() {
			protected Void doTask() {

				servidorBC.delete(servidor.getId());
				servidorForm.close();

				return null;
			}

			protected void onPostExecute(Void result) {

				// Observers receive a fresh Servidor only as a signal. Clearing the field
				// afterwards makes the next salvar or addVinculo start from a new Servidor.
				EventManager.fire(new Servidor(),
						new AnnotationLiteral<AfterDeleted>() {
						});

				servidor = null;
			}

		}.execute();

	}

	/**
	 * Reuses the existing servidorForm instead of building a new one, so a form must already
	 * exist. The empty bean is copied in first, and setDadosPessoais comes after that copy so the
	 * fresh DadosPessoais is not overwritten.
	 */
	public void addServidor(@Observes @ServidorNew QuadroFuncional quadro) {

		servidor = new Servidor();
		servidor.setQuadroFuncional(quadro);

		beanToForm();
		servidorForm.setDadosPessoais(new DadosPessoais());
		servidorForm.setDeleteActionDisabled();
		servidorForm.setVisible(true);
	}

	/**
	 * A Vinculo needs a persisted Servidor, so a record that isNew reports yes only gets an info
	 * message.
	 */
	public void addVinculo(@Observes @VinculoNew ServidorCrudForm servidorForm) {

		if (servidor == null) {

			servidor = new Servidor();
		}

		if (servidor.isNew()) {
			info("Por favor, salve o <b>Servidor</b> atual antes de cadastrar um <b>Vínculo<b>.");

		} else {

			// Copies the current edits into servidor before the Vinculo references it, so the
			// Vinculo form sees unsaved changes.
			formToBean();

			Vinculo vinculo = new Vinculo();
			vinculo.setServidor(servidor);

			// Fires NewRequired with the new Vinculo already linked to servidor, so its own form
			// can attach it.
			EventManager.fire(vinculo,
					new AnnotationLiteral<NewRequired>() {
					});

		}
	}

	/**
	 * The reload and form update run later on the Swing event thread via invokeLater. servidor is
	 * not checked for null, while the form is.
	 */
	public void refreshVinculos() {

		SwingUtilities.invokeLater(new Runnable() {

			public void run() {

				servidor.setVinculos(vinculoBC
						.buscarVinculosPorServidor(servidor.getId()));

				if (servidorForm != null) {

					servidorForm.setVinculos(servidor.getVinculos());
				}
			}
		});
	}

	/**
	 * CDI matches observers by event type as well as qualifier, so this runs for Vinculo saves
	 * only, not for the AfterSaved fired with a Servidor in salvar.
	 */
	public void afterSaveVinculo(@Observes @AfterSaved Vinculo vinculo) {

		refreshVinculos();
	}

	/**
	 * Deleting a Vinculo triggers the same reload as saving one.
	 */
	public void afterDeleteVinculo(@Observes @AfterDeleted Vinculo vinculo) {

		refreshVinculos();

	}

	/**
	 * Copies thirteen named properties from servidor into servidorForm, including dadosPessoais
	 * and vinculos. quadroFuncional and id are not in the list.
	 */
	public void beanToForm() {

		BeanUtil.copyBeanProperties(servidor, servidorForm, new String[] {
				"matricula", "cargo", "lotacao", "dedicacaoExclusiva",
				"cargaHoraria", "regimeJuridico", "dataAdmissao",
				"dataDesligamento", "formaIngresso", "situacaoFuncional",
				"tipoVinculo", "dadosPessoais", "vinculos" });
	}

	/**
	 * Copies the same thirteen names in the opposite direction. Because quadroFuncional and id are
	 * left out, the values set by criar, editar or addServidor survive every save.
	 */
	public void formToBean() {

		BeanUtil.copyBeanProperties(servidorForm, servidor, new String[] {
				"cargo", "lotacao", "dedicacaoExclusiva", "cargaHoraria",
				"regimeJuridico", "dataAdmissao", "dataDesligamento",
				"formaIngresso", "situacaoFuncional", "tipoVinculo",
				"matricula", "dadosPessoais", "vinculos" });
	}
}
