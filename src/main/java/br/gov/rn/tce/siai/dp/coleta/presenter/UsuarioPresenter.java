/*
 * Runs the login window and the move into the main screen. showForm builds and shows a LoginForm,
 * and CDI events then act on that same form: a selected ConfiguracaoUnidadeGestora is set on it,
 * or a selected Usuario's default is used when none is set yet. Submitting the form copies login,
 * senha and configuracaoUnidadeGestora into the injected Credenciais before calling the security
 * context's login. After a successful login, the AfterLoginSuccessful observer calls
 * Quartz.initialize and opens the main screen on the Swing event thread. Each observer reads the
 * form field, so showForm must run before any of these events fire.
 */
package br.gov.rn.tce.siai.dp.coleta.presenter;

import br.gov.frameworkdemoiselle.annotation.Name;
import br.gov.frameworkdemoiselle.message.DefaultMessage;
import br.gov.frameworkdemoiselle.message.SeverityType;
import br.gov.frameworkdemoiselle.security.AfterLoginSuccessful;
import br.gov.frameworkdemoiselle.security.SecurityContext;
import br.gov.frameworkdemoiselle.stereotype.ViewController;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.LoginRequired;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.Selected;
import br.gov.rn.tce.siai.dp.coleta.business.ConfiguracaoUnidadeGestoraBC;
import br.gov.rn.tce.siai.dp.coleta.domain.ConfiguracaoUnidadeGestora;
import br.gov.rn.tce.siai.dp.coleta.domain.Usuario;
import br.gov.rn.tce.siai.dp.coleta.scheduler.Quartz;
import br.gov.rn.tce.siai.dp.coleta.security.Credenciais;
import br.gov.rn.tce.siai.dp.coleta.util.BeanUtil;
import br.gov.rn.tce.siai.dp.coleta.util.IconUtil;
import br.gov.rn.tce.siai.dp.coleta.util.MessagesUtil;
import br.gov.rn.tce.siai.dp.coleta.util.SwingUtil;
import br.gov.rn.tce.siai.dp.coleta.util.ValidatorUtil;
import br.gov.rn.tce.siai.dp.coleta.view.window.LoginForm;

import java.util.ResourceBundle;

import javax.enterprise.event.Observes;
import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;

@ViewController
@Singleton
public class UsuarioPresenter {

	/**
	 * Set only by showForm and read by every observer, so it holds the window most recently built.
	 */
	private LoginForm form;

	@Inject
	@Name("messages")
	private ResourceBundle bundleMessages;

	@Inject
	@Name("images")
	private ResourceBundle bundleImages;

	@Inject
	private SecurityContext context;

	@Inject
	private Credenciais credenciais;

	@Inject
	private MainPresenter entrancePresenter;

	@Inject
	private Logger logger;

	@Inject
	private ConfiguracaoUnidadeGestoraBC configBC;

	public void showForm() {
		form = new LoginForm();
		form.pack();
		form.setIconImage(IconUtil.getImage(bundleImages.getString("icon.application")));
		// Runs before the window is shown; this call's return value is not used.
		initDatabase();
		SwingUtil.center(form);
		form.setVisible(true);
	}

	private void initDatabase() {
		// Passes a blank Usuario and ignores the returned configurations, so only the call's own
		// effects matter here.
		configBC.buscarConfiguracoesUsuario(new Usuario());
	}

	public void login(@Observes @LoginRequired LoginForm loginForm) {
		// Stops before touching the credentials when no configuration is chosen, so login is never
		// tried without one.
		if (ValidatorUtil.isEmpty(loginForm.getConfiguracaoUnidadeGestora())) {
			MessagesUtil.showErro(new DefaultMessage("{generic.validator.field.required}", SeverityType.WARN, "Unidade Gestora"));
		} else {
			// Copies only these three properties; other fields of Credenciais keep their earlier
			// values.
			BeanUtil.copyBeanProperties(loginForm, credenciais, "login", "senha", "configuracaoUnidadeGestora");
			context.login();
			// A null user after login() is treated as failure, and the form stays visible for
			// another attempt.
			if (context.getUser() == null) {
				this.logger.debug("falha ao realizar login.");
				MessagesUtil.info(bundleMessages.getString("generic.validator.login.error"));
			} else {
				// Hides the window instead of disposing it, so the same instance is kept in the
				// field.
				this.form.setVisible(false);
			}
		}
	}

	public void selecionarConfiguracaoOrgao(@Observes @Selected ConfiguracaoUnidadeGestora config) {
		this.form.setConfiguracaoUnidadeGestora(config);
	}

	public void selecionarUsuario(@Observes @Selected Usuario usuario) {
		// Applies the user's default only when nothing is chosen yet, so an explicit choice is not
		// overwritten.
		if (this.form.getConfiguracaoUnidadeGestora() == null) {
			selecionarConfiguracaoOrgao(configBC.buscarConfiguracaoPadraoUsuario(usuario));
		}
	}

	public void entrar(@Observes AfterLoginSuccessful event) {
		// Defers the work to the Swing event thread with invokeLater, so it runs after the current
		// event handling returns.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				logger.debug("inicializando as tarefas de agendamento.");
				Quartz.initialize();
				logger.debug("inicializando a exibição da tela inicial do sistema.");
				entrancePresenter.showEntrance();
			}
		});
	}
}
