/*
 * Drives the Swing windows that list, create, edit, delete and mark as default a management unit's
 * configuration, reacting only to CDI events whose qualifier names the request. The singleton
 * keeps one configuration being edited in config, one CRUD form rebuilt on each create or edit,
 * and one list form that is created once and reused. Saving, deleting and setting a default each
 * run through an AsyncTask and then fire AfterSaved or AfterDeleted. Those events come back to
 * this class and reload the list, so the list form must already exist before any of them arrive.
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
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.DefaultRequired;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.Deleted;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.EditRequired;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.NewRequired;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.RefreshList;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.Saved;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.SelectRequired;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.ViewRequired;
import br.gov.rn.tce.siai.dp.coleta.business.ConfiguracaoUnidadeGestoraBC;
import br.gov.rn.tce.siai.dp.coleta.business.UnidadeBC;
import br.gov.rn.tce.siai.dp.coleta.configuration.InternalConfiguration;
import br.gov.rn.tce.siai.dp.coleta.domain.ConfiguracaoUnidadeGestora;
import br.gov.rn.tce.siai.dp.coleta.domain.Responsavel;
import br.gov.rn.tce.siai.dp.coleta.domain.Usuario;
import br.gov.rn.tce.siai.dp.coleta.exception.ExceptionHandler;
import br.gov.rn.tce.siai.dp.coleta.security.Credenciais;
import br.gov.rn.tce.siai.dp.coleta.util.AsyncTask;
import br.gov.rn.tce.siai.dp.coleta.util.BeanUtil;
import br.gov.rn.tce.siai.dp.coleta.util.MessagesUtil;
import br.gov.rn.tce.siai.dp.coleta.util.SwingUtil;
import br.gov.rn.tce.siai.dp.coleta.util.ValidatorUtil;
import br.gov.rn.tce.siai.dp.coleta.view.window.ConfiguracaoUnidadeGestoraCrudForm;
import br.gov.rn.tce.siai.dp.coleta.view.window.ListaConfiguracaoUnidadeGestoraForm;

import java.util.ArrayList;
import java.util.List;

import javax.enterprise.event.Observes;
import javax.enterprise.util.AnnotationLiteral;
import javax.inject.Inject;
import javax.inject.Singleton;
import javax.validation.ConstraintViolationException;

@ViewController
@Singleton
public class ConfiguracaoUnidadeGestoraPresenter {

	@Inject
	@Name("messages")
	private ResourceBundle bundleMessages;

	@Inject
	private ConfiguracaoUnidadeGestoraBC configUnidadeGestoraBC;

	@Inject
	private UnidadeBC unidadeBC;

	private ConfiguracaoUnidadeGestora config;
	private ConfiguracaoUnidadeGestoraCrudForm configUnidadeGestoraForm;
	private ListaConfiguracaoUnidadeGestoraForm listaConfigUGForm;

	@Inject
	private MessageContext messageContext;

	@Inject
	private Credenciais credenciaisUsuarioLogado;

	/**
	 * Builds a new CRUD form on every call, so fields left over from a previous edit never carry
	 * into the next one. The unit combo is filled from unidadeBC.findAll() before user and
	 * responsible people are set, and the form is packed before it is centred so centring has real
	 * dimensions to work with.
	 */
	private void buildConfigOrgaoCrudForm(ConfiguracaoUnidadeGestora config) {

		configUnidadeGestoraForm = new ConfiguracaoUnidadeGestoraCrudForm(config);
		configUnidadeGestoraForm.setListComboOrgaos(unidadeBC.findAll());
		configUnidadeGestoraForm.setUsuario(config.getUsuario());
		configUnidadeGestoraForm.setResponsavelGeral(config.getResponsavelGeral());
		configUnidadeGestoraForm.setResponsavelEnvio(config.getResponsavelEnvio());
		configUnidadeGestoraForm.pack();
		SwingUtil.center(configUnidadeGestoraForm, InternalConfiguration.getConfiguracaoOrgaoFormDimension());
	}

	/**
	 * Creates the list window lazily and then reuses it, so opening it again only repacks,
	 * recentres and reloads the rows.
	 */
	private void buildListaConfiguracoesForm() {
		if (listaConfigUGForm == null) {
			listaConfigUGForm = new ListaConfiguracaoUnidadeGestoraForm();
		}
		listaConfigUGForm.pack();
		SwingUtil.center(listaConfigUGForm, InternalConfiguration.getListaConfiguracaoOrgaoFormDimension());
		refreshConfiguracoesUG(null);
	}

	// ESCUTA EVENTOS
	public void refreshConfiguracoesUG(@Observes @RefreshList ConfiguracaoUnidadeGestora config) {
		List<ConfiguracaoUnidadeGestora> list = configUnidadeGestoraBC.buscarConfiguracoesUsuario(getUsuarioLogado());
		listaConfigUGForm.setListConfiguracoes(list);
	};

	/**
	 * Opens the list for management: it hides the select button and shows the set-as-default
	 * button. selecionarConfiguracoesCadastradas below does the reverse.
	 */
	public void editarConfiguracoesCadastradas(@Observes @ViewRequired ConfiguracaoUnidadeGestora config) {
		buildListaConfiguracoesForm();
		listaConfigUGForm.getButtonSelect().setVisible(false);
		listaConfigUGForm.getButtonDefault().setVisible(true);
		listaConfigUGForm.setVisible(true);
	}

	public void selecionarConfiguracoesCadastradas(@Observes @SelectRequired ConfiguracaoUnidadeGestora config) {
		buildListaConfiguracoesForm();
		listaConfigUGForm.getButtonSelect().setVisible(true);
		listaConfigUGForm.getButtonDefault().setVisible(false);
		listaConfigUGForm.setVisible(true);
	}

	/**
	 * Uses the event payload itself as the record being edited. It gives it the current user and
	 * two empty Responsavel objects so the form has non-null people to bind to. Delete is disabled
	 * because the record has not been persisted yet.
	 */
	public void criar(@Observes @NewRequired ConfiguracaoUnidadeGestora config) {
		this.config = config;
		this.config.setUsuario(getUsuarioLogado());
		this.config.setResponsavelEnvio(new Responsavel());
		this.config.setResponsavelGeral(new Responsavel());

		buildConfigOrgaoCrudForm(this.config);
		configUnidadeGestoraForm.setDeleteActionDisabled();
		configUnidadeGestoraForm.setVisible(true);
	}

	/**
	 * Returns the fixed Usuario.ADMIN constant; it does not read credenciaisUsuarioLogado.
	 */
	private Usuario getUsuarioLogado() {
		return Usuario.ADMIN;
	}

	public void editar(@Observes @EditRequired ConfiguracaoUnidadeGestora config) {
		// Reloads by id instead of using the payload, so the form shows the stored state. It then
		// copies between bean and form using the same property list that salvar uses in the
		// opposite direction.
		if (ValidatorUtil.isNotEmpty(config)) {
			this.config = configUnidadeGestoraBC.load(config.getId());
			buildConfigOrgaoCrudForm(this.config);
			BeanUtil.copyBeanProperties(this.config, configUnidadeGestoraForm, "padrao", "usuario", "orgao", "responsavelGeral",
					"responsavelEnvio");
			configUnidadeGestoraForm.setVisible(true);
		}
	}

	/**
	 * Reuses the config set by criar or editar and creates a fresh one only when none is pending.
	 * Form values are copied in before validation, so the checks see what the user typed.
	 */
	public void salvar(@Observes @Saved ConfiguracaoUnidadeGestoraCrudForm configUGForm) {
		if (config == null) {
			config = new ConfiguracaoUnidadeGestora();
		}

		BeanUtil.copyBeanProperties(configUGForm, config, "padrao", "usuario", "orgao", "responsavelGeral", "responsavelEnvio");

		new AsyncTask<Boolean, Void>() {
			@Override
			protected void onPreExecute() {
				// Clears earlier messages because doTask decides whether to save only by whether
				// messageContext is empty. A missing person adds one required-field warning. A
				// person who is present instead contributes whatever their own validate() returns.
				messageContext.clear();
				List<Message> mensagens = new ArrayList<>();
				if (config.getOrgao() == null)
					messageContext.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.WARN, new Object[] { "Órgão" }),
							new Object[] {});

				if (config.getResponsavelGeral() == null)
					messageContext.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.WARN,
							new Object[] { "Responsável Geral" }), new Object[] {});
				else
					mensagens.addAll(config.getResponsavelGeral().validate());

				if (config.getResponsavelEnvio() == null)
					messageContext.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.WARN,
							new Object[] { "Responável pelo Envio" }), new Object[] {});
				else
					mensagens.addAll(config.getResponsavelEnvio().validate());

				for (Message m : mensagens) {
					messageContext.add(m, new Object[] {});
				}
			}

			@Override
			protected Boolean doTask() {
				// Example: a config made by criar with no unit chosen gets one WARN from
				// onPreExecute. Here the list is not empty, so nothing is saved, the errors are
				// shown and false keeps the form open.
				if (ValidatorUtil.isEmpty(messageContext.getMessages())) {
					configUnidadeGestoraBC.salvar(config);
					return true;
				} else
					MessagesUtil.showAllErros(messageContext.getMessages(),
							bundleMessages.getString("error.operacao.configUnidadeGestora", "Salvar"));
				return false;
			}

			@Override
			protected void onPostExecute(Boolean done) {
				if (done) {
					// The payload is a blank instance because it only selects the AfterSaved
					// observer, which reloads the list. config is cleared so that the next save
					// starts from criar or editar.
					EventManager.fire(new ConfiguracaoUnidadeGestora(), new AnnotationLiteral<AfterSaved>() {
					});
					config = null;
					configUGForm.dispose();
				}
			}
		}.execute();
	}

	/**
	 * Deletes using the id of the pending config, not anything read from the form payload. The
	 * form closes only if the delete did not throw.
	 */
	public void remover(@Observes @Deleted final ConfiguracaoUnidadeGestoraCrudForm configOrgaoForm) {
		new AsyncTask<Void, Void>() {
			@Override
			protected Void doTask() {
				try {
					configUnidadeGestoraBC.delete(config.getId());
					configOrgaoForm.close();
				} catch (ConstraintViolationException exception) {
					ExceptionHandler.handle(exception);
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// Fires AfterDeleted and clears config even when the delete failed with a
				// constraint violation, so the list is always reloaded.
				EventManager.fire(new ConfiguracaoUnidadeGestora(), new AnnotationLiteral<AfterDeleted>() {
				});
				config = null;
			}
		}.execute();
	}

	/**
	 * The parameter shadows the field, so the payload is what gets marked as default. Only the
	 * outer field is reset, through the qualified this.
	 */
	public void definirComoPadrao(@Observes @DefaultRequired final ConfiguracaoUnidadeGestora config) {
		if (config != null) {
			new AsyncTask<Void, Void>() {
				@Override
				protected Void doTask() {
					try {
						configUnidadeGestoraBC.definirComoPadrao(config);
						MessagesUtil.info("Para que as alterações tenham efeito o sistema deve ser <b>Reiniciado</b>.");
					} catch (ConstraintViolationException exception) {
						ExceptionHandler.handle(exception);
					}
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					// AfterSaved is reused here so the list reloads and shows the new default.
					EventManager.fire(new ConfiguracaoUnidadeGestora(), new AnnotationLiteral<AfterSaved>() {
					});
					ConfiguracaoUnidadeGestoraPresenter.this.config = null;
				}
			}.execute();
		}
	}

	// ESCUTA EVENTOS
	public void afterSaveConfiguracao(@Observes @AfterSaved ConfiguracaoUnidadeGestora config) {
		refreshConfiguracoesUG(null);
	}

	public void afterDeleteConfiguracao(@Observes @AfterDeleted final ConfiguracaoUnidadeGestora config) {
		refreshConfiguracoesUG(null);
	}

}
