/*
 * Drives the Swing form for a quadro funcional and its Remessa through CDI events: observer
 * methods react to new, edit, save, delete, window-close and tab-change events, and to list
 * refresh events for servidores and pensionistas. The singleton keeps the current quadro and the
 * last built form as shared state. criar and editar create or load the quadro and build the form,
 * formToBean and beanToForm copy values between the two, and salvar and remover persist or delete
 * the owning Remessa on an AsyncTask. Servidores and pensionistas can be added only once the
 * quadro is saved, and their after-save and after-delete events reload the form's lists.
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
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.PensionistaNew;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.RefreshList;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.RemessaOpen;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.Saved;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.ServidorNew;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.TabChanged;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.WindowClosed;
import br.gov.rn.tce.siai.dp.coleta.business.PensionistaBC;
import br.gov.rn.tce.siai.dp.coleta.business.QuadroFuncionalBC;
import br.gov.rn.tce.siai.dp.coleta.business.RemessaBC;
import br.gov.rn.tce.siai.dp.coleta.business.ServidorBC;
import br.gov.rn.tce.siai.dp.coleta.business.TipoRemessaBC;
import br.gov.rn.tce.siai.dp.coleta.configuration.InternalConfiguration;
import br.gov.rn.tce.siai.dp.coleta.domain.Mes;
import br.gov.rn.tce.siai.dp.coleta.domain.Pensionista;
import br.gov.rn.tce.siai.dp.coleta.domain.QuadroFuncional;
import br.gov.rn.tce.siai.dp.coleta.domain.Remessa;
import br.gov.rn.tce.siai.dp.coleta.domain.Servidor;
import br.gov.rn.tce.siai.dp.coleta.domain.SituacaoRemessa;
import br.gov.rn.tce.siai.dp.coleta.exception.ExceptionHandler;
import br.gov.rn.tce.siai.dp.coleta.security.Credenciais;
import br.gov.rn.tce.siai.dp.coleta.util.AsyncTask;
import br.gov.rn.tce.siai.dp.coleta.util.BeanUtil;
import br.gov.rn.tce.siai.dp.coleta.util.CalendarUtil;
import br.gov.rn.tce.siai.dp.coleta.util.MessagesUtil;
import br.gov.rn.tce.siai.dp.coleta.util.SwingUtil;
import br.gov.rn.tce.siai.dp.coleta.util.ValidatorUtil;
import br.gov.rn.tce.siai.dp.coleta.view.window.QuadroFuncionalCrudForm;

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
public class QuadroFuncionalPresenter {

	/**
	 * Quadro being edited. It is null before the first criar or editar, and again after
	 * windowClosed or a successful delete. Its Remessa is what salvar saves and remover deletes.
	 */
	private QuadroFuncional quadro;
	/**
	 * Last form built. windowClosed hides it but keeps the reference, so the refresh and tab
	 * handlers only skip work before the first form exists.
	 */
	private QuadroFuncionalCrudForm quadroFuncionalForm;

	@Inject
	private QuadroFuncionalBC quadroFuncionalBC;
	@Inject
	private TipoRemessaBC tipoRemessaBC;
	@Inject
	private RemessaBC remessaBC;
	@Inject
	private ServidorBC servidorBC;
	@Inject
	private PensionistaBC pensionistaBC;
	@Inject
	@Name(value = "messages")
	private ResourceBundle bundleMessages;
	@Inject
	@Name(value = "images")
	private ResourceBundle bundleImages;
	@Inject
	private MessageContext messageContext;
	@Inject
	private Credenciais credenciaisUsuarioLogado;

	/**
	 * Each call creates a new form window, fills both lists from the current quadro, then packs
	 * and centres it. The quadro field must already be set.
	 */
	private void buildQuadroCrudForm(Remessa remessa) {
		quadroFuncionalForm = new QuadroFuncionalCrudForm(remessa);
		quadroFuncionalForm.setListServidores(quadro.getServidores());
		quadroFuncionalForm.setListPensionistas(quadro.getPensionistas());
		quadroFuncionalForm.pack();
		SwingUtil.center(quadroFuncionalForm, InternalConfiguration.getRemessaFormDimension());
	}

	/**
	 * Builds a new Remessa with tipo id 1 and situação id 1, filled from the logged user's unit
	 * configuration. It then attaches a new quadro for the same orgão and makes that quadro the
	 * current one.
	 */
	private void inicializarQuadro() {
		Remessa remessa = new Remessa();
		remessa.setTipoRemessa(tipoRemessaBC.load(1L));
		remessa.setSituacaoRemessa(new SituacaoRemessa(1L));
		remessa.setOrgao(credenciaisUsuarioLogado.getConfiguracaoUnidadeGestora().getOrgao());
		remessa.setResponsavelEnvio(credenciaisUsuarioLogado.getConfiguracaoUnidadeGestora()
				.getResponsavelEnvio().getClone());
		remessa.setResponsavelGeral(credenciaisUsuarioLogado.getConfiguracaoUnidadeGestora()
				.getResponsavelGeral().getClone());
		remessa.setDataCriacao(CalendarUtil.getDataAtual());
		remessa.setSistemaGerador(bundleMessages.getString("application.sigla"));		
		// The key is computed on the remessa as populated by the lines above.
		remessa.setChave(remessa.gerarChave());	
		remessa.setRetificacao('N');

		quadro = new QuadroFuncional();
		quadro.setUnidadeGestora(remessa.getOrgao());
		// criar calls quadro.getRemessa() right after this method, so the form is built from the
		// remessa linked here.
		remessa.addQuadro(quadro);
		
	}

	/**
	 * The event payload is ignored: a new remessa and quadro replace any current one. Delete is
	 * disabled because nothing has been persisted yet.
	 */
	public void criar(@Observes @NewRequired QuadroFuncional quadroFuncional) {
		inicializarQuadro();
		buildQuadroCrudForm(quadro.getRemessa());
		beanToForm();
		quadroFuncionalForm.disabledDeleteButton();
		quadroFuncionalForm.setVisible(true);
	}

	/**
	 * An empty payload does nothing. The parameter shadows the field, so the reload by id goes
	 * into this.quadro. A remessa already gravada is handed to the RemessaOpen observers instead
	 * of this form.
	 */
	public void editar(@Observes @EditRequired QuadroFuncional quadro) {
		if (ValidatorUtil.isNotEmpty(quadro)) {
			this.quadro = quadroFuncionalBC.load(quadro.getId());
			if (this.quadro.getRemessa().isGravada()) {
				EventManager.fire(this.quadro.getRemessa(), new AnnotationLiteral<RemessaOpen>() {
				});
			} else {
				buildQuadroCrudForm(this.quadro.getRemessa());
				beanToForm();
				quadroFuncionalForm.setVisible(true);
			}
		}
	}

	/**
	 * Deletes the whole Remessa owning the current quadro in the background. On success it fires
	 * AfterDeleted with an empty Remessa and clears quadro. With no current quadro, doTask returns
	 * false and only the "Remover" error is shown.
	 */
	public void remover(@Observes @Deleted final QuadroFuncionalCrudForm quadroFuncionalForm) {
		AsyncTask<Boolean, Void> executeRemover = new AsyncTask<Boolean, Void>() {

			@Override
			protected Boolean doTask() {
				if (ValidatorUtil.isNotEmpty(quadro)) {
					remessaBC.delete(quadro.getRemessa().getId());				
					quadroFuncionalForm.close();
					return true;
				}

				return false;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				if (result != null && result) {
					EventManager.fire(new Remessa(), new AnnotationLiteral<AfterDeleted>() {
					});
					quadro = null;
				} else {
					MessagesUtil.error(bundleMessages.getString("error.operacao.quadro", new Object[] { "Remover" }));
				}
			}
		};

		executeRemover.execute();
	}

	/**
	 * If there is no current quadro, for example after the window was closed, a new one is created
	 * before the form values are copied in. Validation runs in onPreExecute, persistence in doTask
	 * and the success notice in onPostExecute.
	 */
	public void salvar(@Observes @Saved final QuadroFuncionalCrudForm quadroFuncionalForm) {
		if (quadro == null) {
			inicializarQuadro();
		}
		formToBean();

		AsyncTask<Boolean, Void> executeSalvar = new AsyncTask<Boolean, Void>() {
			@Override
			protected void onPreExecute() {
				messageContext.clear();
				// Accepted ranges are ano 1900..2099 and mês 1..12. For example, ano 1899 or mês
				// 13 each add one WARN message naming the field.
				if (quadro.getRemessa().getAno() < 1900 || quadro.getRemessa().getAno() > 2099) {
					messageContext.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.WARN,
							"Ano"));
				}
				if (quadro.getRemessa().getMes() <= 0 || quadro.getRemessa().getMes() > 12) {
					messageContext.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.WARN,
							"Mês"));
				}
				if (ValidatorUtil.isEmpty(quadro.getUnidadeGestora())) {
					messageContext.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.WARN,
							"Unidade Gestora"));
				}
				for (Message message : quadro.getRemessa().getResponsavelEnvio().validate()) {
					messageContext.add(message);
				}
				for (Message message : quadro.getRemessa().getResponsavelGeral().validate()) {
					messageContext.add(message);
				}
				// Only one normal (non-correction) remessa is allowed per period and orgao
				if (ValidatorUtil.isEmpty(messageContext.getMessages())
						&& !quadro.getRemessa().isRemessaRetificacao()) {
					// This check runs only when no earlier message was added. That means mês is
					// within 1..12, so Mes.values()[mes - 1] is in range; for example, mês 3
					// selects the third Mes constant.
					boolean jaExisteNormal = remessaBC.existeRemessaNormal(quadro.getRemessa());
					if (jaExisteNormal) {
						messageContext.add("Já existe uma Remessa de "
								+ quadro.getRemessa().getTipoRemessa().getDescricao() + " de "
								+ Mes.values()[quadro.getRemessa().getMes() - 1] + " de "
								+ quadro.getRemessa().getAno() + " cadastrada para "
								+ quadro.getRemessa().getOrgao().getNome());
						messageContext.add("Verifique a necessidade de cadastro de uma Remessa de Retificação.");
					}
				}
			}

			@Override
			protected Boolean doTask() {
				// Any message from onPreExecute blocks the save, including the duplicate notes.
				// All messages are shown together under the "Salvar" error title. Only
				// ConstraintViolationException is caught here; it goes to ExceptionHandler and
				// counts as a failure.
				if (ValidatorUtil.isEmpty(messageContext.getMessages())) {
					try {
						remessaBC.salvar(quadro.getRemessa());
						EventManager.fire(quadro.getRemessa(), new AnnotationLiteral<AfterSaved>() {
						});
						return true;
					} catch (ConstraintViolationException exception) {
						ExceptionHandler.handle(exception);
						return false;
					}
				} else {
					MessagesUtil.showAllErros(messageContext.getMessages(),
							bundleMessages.getString("error.operacao.quadro", new Object[] { "Salvar" }));
					return false;
				}
			}

			@Override
			protected void onPostExecute(Boolean result) {
				if (result != null && result) {
					MessagesUtil.info(bundleMessages.getString("sucesso.operacao.quadro", new Object[] { "Salvo" }));
				}
			}
		};
		executeSalvar.execute();
	}

	/**
	 * Clearing quadro makes the next salvar, addServidor or addPensionista start a new remessa.
	 * The form stays referenced, hidden.
	 */
	public void windowClosed(@Observes @WindowClosed QuadroFuncionalCrudForm form) {
		quadro = null;
		quadroFuncionalForm.setVisible(false);
	}

	/**
	 * While the quadro isNew, the user only gets a prompt. Otherwise the form values are copied
	 * into the quadro, and a NewRequired event carrying a Servidor bound to it is fired to the
	 * servidor observers.
	 */
	public void addServidor(@Observes @ServidorNew QuadroFuncionalCrudForm quadroFuncionalForm) {
		if (quadro == null) {
			inicializarQuadro();
		}

		if (quadro.isNew()) {
			MessagesUtil.info("Por favor, salve o <b>Quadro funcional</b> atual antes de cadastrar um novo <b>Servidor</b>.");
		} else {
			formToBean();
			Servidor servidor = new Servidor();
			servidor.setQuadroFuncional(quadro);
			EventManager.fire(servidor, new AnnotationLiteral<NewRequired>() {
			});
		}
	}

	/**
	 * Runs later on the Swing event thread. It reloads the servidores of the current quadro and
	 * pushes them into the form if one was built. The payload is unused, which is why the
	 * after-save and after-delete handlers pass null.
	 */
	public void refreshServidores(@Observes @RefreshList Servidor servidor) {
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				quadro.setServidores(servidorBC.buscarTodosPorQuadro(quadro));
				if (quadroFuncionalForm != null) {
					quadroFuncionalForm.setListServidores(quadro.getServidores());
				}
			}

		});
	}

	public void afterSaveServidor(@Observes @AfterSaved Servidor servidor) {
		refreshServidores(null);
	}

	public void afterDeleteServidor(@Observes @AfterDeleted Servidor servidor) {
		refreshServidores(null);
	}

	/**
	 * Same flow as addServidor, but it fires a NewRequired Pensionista.
	 */
	public void addPensionista(@Observes @PensionistaNew QuadroFuncionalCrudForm quadroFuncionalForm) {
		if (quadro == null) {
			inicializarQuadro();
		}

		if (quadro.isNew()) {
			MessagesUtil.info("Por favor, salve o <b>Quadro funcional</b> atual antes de cadastrar um novo <b>Pensionista</b>.");
		} else {
			formToBean();
			Pensionista pensionista = new Pensionista();
			pensionista.setQuadroFuncional(quadro);
			EventManager.fire(pensionista, new AnnotationLiteral<NewRequired>() {
			});
		}
	}

	/**
	 * Same flow as refreshServidores, applied to the pensionistas list.
	 */
	public void refreshPensionistas(@Observes @RefreshList Pensionista pensionista) {
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				quadro.setPensionistas(pensionistaBC.buscarTodosPorQuadro(quadro));
				if (quadroFuncionalForm != null) {
					quadroFuncionalForm.setListPensionistas(quadro.getPensionistas());
				}
			}

		});
	}

	public void afterSavePensionista(@Observes @AfterSaved Pensionista pensionista) {
		refreshPensionistas(null);
	}

	public void afterDeletePensionista(@Observes @AfterDeleted Pensionista pensionista) {
		refreshPensionistas(null);
	}

	/**
	 * Copies properties from the form to the quadro with BeanUtil, passing "unidadeGestora" and
	 * "remessa" as the named property list. beanToForm does the same in the opposite direction.
	 */
	private void formToBean() {
		BeanUtil.copyBeanProperties(quadroFuncionalForm, quadro, new String[] { "unidadeGestora", "remessa" });
	}

	private void beanToForm() {
		BeanUtil.copyBeanProperties(quadro, quadroFuncionalForm, new String[] { "unidadeGestora", "remessa" });
	}

	/**
	 * Only JPanel tabs are handled, and nothing changes before the first form is built.
	 */
	public void ajustarToolbarTab(@Observes @TabChanged Component component) {
		if (component instanceof JPanel) {
			JPanel tab = (JPanel) component;
			if (quadroFuncionalForm != null) {
				quadroFuncionalForm.setButtonsVisibleServidores(false);
				quadroFuncionalForm.setVisibleButtonsPensionistas(false);
				// Resets to the default state first (list buttons hidden, delete enabled once the
				// quadro is saved). A matching tab then shows its own buttons and disables delete.
				// Tab names are matched case-insensitively against bundle titles.
				if (quadro != null && !quadro.isNew()) {
					quadroFuncionalForm.enableDeleteButton();
				}
				if (tab.getName() != null
						&& tab.getName().equalsIgnoreCase(bundleMessages.getString("form.quadro.tab.pensionistas.title"))        				 
						) {
					quadroFuncionalForm.setVisibleButtonsPensionistas(true);
					quadroFuncionalForm.disabledDeleteButton();
				}
				if (tab.getName() != null
						&& tab.getName().equalsIgnoreCase(bundleMessages.getString("form.quadro.tab.servidores.title"))        				 
						) {
					quadroFuncionalForm.setButtonsVisibleServidores(true);
					quadroFuncionalForm.disabledDeleteButton();
				}
			}
		}
	}
}
