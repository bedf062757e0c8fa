/*
 * Checks the program from the login to the main window and to what its menus open, mostly through
 * the windows. Beans or events are used to set state or to read results. Login flows show the form
 * with UsuarioPresenter.showForm on the Swing event thread, and the other tests begin from entrar,
 * which returns the main window. Configurations created here are made through the list window, and
 * one test removes its configuration again at the end.
 */
package br.gov.rn.tce.siai.dp.coleta.presenter;

import static br.gov.rn.tce.siai.dp.coleta.Tela.aberta;
import static br.gov.rn.tce.siai.dp.coleta.Tela.achar;
import static br.gov.rn.tce.siai.dp.coleta.Tela.campos;
import static br.gov.rn.tce.siai.dp.coleta.Tela.clicar;
import static br.gov.rn.tce.siai.dp.coleta.Tela.coluna;
import static br.gov.rn.tce.siai.dp.coleta.Tela.digitar;
import static br.gov.rn.tce.siai.dp.coleta.Tela.entrar;
import static br.gov.rn.tce.siai.dp.coleta.Tela.esperar;
import static br.gov.rn.tce.siai.dp.coleta.Tela.fechar;
import static br.gov.rn.tce.siai.dp.coleta.Tela.janela;
import static br.gov.rn.tce.siai.dp.coleta.Tela.menu;
import static br.gov.rn.tce.siai.dp.coleta.Tela.msg;
import static br.gov.rn.tce.siai.dp.coleta.Tela.naTela;
import static br.gov.rn.tce.siai.dp.coleta.Tela.ok;
import static br.gov.rn.tce.siai.dp.coleta.Tela.responder;
import static br.gov.rn.tce.siai.dp.coleta.Tela.selecionarLinha;
import static br.gov.rn.tce.siai.dp.coleta.Tela.tabela;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import br.gov.rn.tce.siai.dp.coleta.ContainerTest;
import br.gov.rn.tce.siai.dp.coleta.Dados;
import br.gov.rn.tce.siai.dp.coleta.bus.EventManager;
import br.gov.rn.tce.siai.dp.coleta.bus.events.SystemBusy;
import br.gov.rn.tce.siai.dp.coleta.bus.events.SystemIdle;
import br.gov.rn.tce.siai.dp.coleta.business.ConfiguracaoUnidadeGestoraBC;
import br.gov.rn.tce.siai.dp.coleta.business.PreferencesBC;
import br.gov.rn.tce.siai.dp.coleta.business.UnidadeBC;
import br.gov.rn.tce.siai.dp.coleta.domain.Unidade;
import br.gov.rn.tce.siai.dp.coleta.domain.Usuario;
import br.gov.rn.tce.siai.dp.coleta.security.Credenciais;
import br.gov.rn.tce.siai.dp.coleta.view.MainForm;
import br.gov.rn.tce.siai.dp.coleta.view.component.JRichTextField;
import br.gov.rn.tce.siai.dp.coleta.view.window.AboutForm;
import br.gov.rn.tce.siai.dp.coleta.view.window.ConfiguracaoUnidadeGestoraCrudForm;
import br.gov.rn.tce.siai.dp.coleta.view.window.ListaConfiguracaoUnidadeGestoraForm;
import br.gov.rn.tce.siai.dp.coleta.view.window.LoginForm;
import br.gov.rn.tce.siai.dp.coleta.view.window.TiposForm;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.net.ServerSocket;
import java.security.Permission;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;
import org.quartz.JobKey;
import org.quartz.impl.StdSchedulerFactory;

/**
 * Starting, logging in, the main window and what hangs from its menu, driven through the windows.
 */
public class InicioTest extends ContainerTest {

	@Test
	public void entraDepoisDeCriarEEscolherConfiguracao() {
		// showForm is invoked on the event thread, and janela then finds the LoginForm it opens.
		SwingUtilities.invokeLater(() -> bean(UsuarioPresenter.class).showForm());
		LoginForm login = janela(LoginForm.class);
		naTela(() -> {
			login.setLogin("admin");
			login.setSenha("admin");
			// With no configuration chosen, Entrar is refused with a message about the Unidade
			// Gestora.
			login.setConfiguracaoUnidadeGestora(null);
		});
		clicar(login, msg("button.text.enter"));
		assertTrue(ok().contains("Unidade Gestora"));

		clicar(login, msg("button.text.select"));
		ListaConfiguracaoUnidadeGestoraForm lista = janela(ListaConfiguracaoUnidadeGestoraForm.class);
		clicar(lista, msg("form.lista.button.text.new"));
		ConfiguracaoUnidadeGestoraCrudForm nova = janela(ConfiguracaoUnidadeGestoraCrudForm.class);
		clicar(nova, msg("button.text.save"));
		// A new configuration without an órgão is refused. Órgão 1003 and both responsáveis are
		// then set.
		assertTrue(ok().contains("Órgão"));
		naTela(() -> {
			nova.setOrgao(Dados.carregar(UnidadeBC.class, 1003L));
			nova.setResponsavelGeral(Dados.responsavel("Geral do Instituto"));
			nova.setResponsavelEnvio(Dados.responsavel("Envio do Instituto"));
		});
		clicar(nova, msg("button.text.save"));
		// After the save the form must be closed and the list must show the responsável geral in
		// capitals in column 2.
		esperar(() -> !nova.isShowing() && coluna(tabela(lista), 2).contains("GERAL DO INSTITUTO"));

		selecionarLinha(tabela(lista), coluna(tabela(lista), 2).indexOf("GERAL DO INSTITUTO"));
		clicar(lista, msg("button.text.confirm"));
		// Confirming the row puts the chosen configuration into the login form. The wrong password
		// must then give exactly the login-error message.
		esperar(() -> login.getConfiguracaoUnidadeGestora() != null);
		naTela(() -> login.setSenha("errada"));
		clicar(login, msg("button.text.enter"));
		assertEquals(msg("generic.validator.login.error"), ok());

		naTela(() -> login.setSenha("admin"));
		clicar(login, msg("button.text.enter"));
		MainForm principal = janela(MainForm.class);
		// After login the main window shows a label starting with the órgão code 1003, and the
		// login window is no longer open.
		achar(principal, JLabel.class, l -> String.valueOf(l.getText()).startsWith("1003 - Instituto"));
		assertFalse(aberta(LoginForm.class));
	}

	@Test
	public void sairEncerraOPrograma() {
		MainForm principal = entrar();
		SecurityManager anterior = System.getSecurityManager();
		// The replacement SecurityManager lets every permission check pass and throws on exit, so
		// the exit status can be seen without ending the JVM. The previous manager is restored in
		// finally on every path.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			// Item 7 of the first menu is clicked directly. The exit's SecurityException is
			// expected as the cause of an IllegalStateException from naTela, with exit 0 in its
			// message.
			naTela(() -> ((javax.swing.AbstractButton) principal.getJMenuBar().getMenu(0).getMenuComponent(7)).doClick());
		} catch (IllegalStateException e) {
			assertTrue(e.getCause().getMessage().contains("exit 0"));
			return;
		} finally {
			System.setSecurityManager(anterior);
		}
		// Reached only when the click returned without any attempt to exit.
		throw new AssertionError("Sair não encerrou o programa");
	}

	@Test
	public void sobreMostraAImagem() {
		menu(entrar(), msg("menubar.menu.ajuda.sobre"));
		AboutForm sobre = janela(AboutForm.class);
		// The About window must contain a label that carries an icon.
		assertNotNull(achar(sobre, JLabel.class, l -> l.getIcon() != null).getIcon());
		fechar(sobre);
	}

	@Test
	public void editaDefinePadraoERemoveConfiguracao() {
		ConfiguracaoUnidadeGestoraBC configBC = bean(ConfiguracaoUnidadeGestoraBC.class);
		menu(entrar(), msg("menubar.menu.principal.configUnidadeGestora"));
		ListaConfiguracaoUnidadeGestoraForm lista = janela(ListaConfiguracaoUnidadeGestoraForm.class);
		clicar(lista, msg("form.lista.button.text.new"));
		ConfiguracaoUnidadeGestoraCrudForm nova = janela(ConfiguracaoUnidadeGestoraCrudForm.class);
		naTela(() -> {
			// The new configuration uses órgão 1002, which the padrão checks below look for.
			nova.setOrgao(Dados.carregar(UnidadeBC.class, 1002L));
			nova.setResponsavelGeral(Dados.responsavel("Geral da Câmara"));
			nova.setResponsavelEnvio(Dados.responsavel("Envio da Câmara"));
		});
		clicar(nova, msg("button.text.save"));
		esperar(() -> coluna(tabela(lista), 2).contains("GERAL DA CÂMARA"));

		selecionarLinha(tabela(lista), coluna(tabela(lista), 2).indexOf("GERAL DA CÂMARA"));
		clicar(lista, msg("button.text.edit"));
		ConfiguracaoUnidadeGestoraCrudForm edicao = janela(ConfiguracaoUnidadeGestoraCrudForm.class);
		assertEquals("Envio da Câmara", naTela(() -> edicao.getResponsavelEnvio().getNome()));
		// The nome of the responsável pelo envio is the fourth text field, after those of the geral.
		digitar(campos(edicao, JRichTextField.class).get(3), "Novo Envio da Câmara");
		clicar(edicao, msg("button.text.save"));
		// The edited nome of the responsável pelo envio must appear in capitals in column 3.
		esperar(() -> coluna(tabela(lista), 3).contains("NOVO ENVIO DA CÂMARA"));

		selecionarLinha(tabela(lista), coluna(tabela(lista), 3).indexOf("NOVO ENVIO DA CÂMARA"));
		clicar(lista, msg("form.lista.button.text.default"));
		// Making the row padrão shows a message with Reiniciado. The padrão stored for admin must
		// then be órgão 1002, and column 0 of that row must stop being empty.
		assertTrue(ok().contains("Reiniciado"));
		assertEquals(Long.valueOf(1002L), configBC.buscarConfiguracaoPadraoUsuario(new Usuario(null, "admin")).getOrgao().getId());
		esperar(() -> !"".equals(coluna(tabela(lista), 0).get(coluna(tabela(lista), 3).indexOf("NOVO ENVIO DA CÂMARA"))));

		// Leaving the login field fills in the padrão configuration.
		SwingUtilities.invokeLater(() -> bean(UsuarioPresenter.class).showForm());
		LoginForm login = janela(LoginForm.class);
		// The login field is the editable JTextField of the form.
		JTextField campoLogin = achar(login, JTextField.class, c -> c.isEditable());
		naTela(() -> {
			campoLogin.setText("admin");
			// Every focus listener of the field gets a FOCUS_LOST event, as leaving the field
			// would send, so the form fills in admin's padrão, órgão 1002.
			for (FocusListener ouvinte : campoLogin.getFocusListeners()) {
				ouvinte.focusLost(new FocusEvent(campoLogin, FocusEvent.FOCUS_LOST));
			}
		});
		assertEquals(Long.valueOf(1002L), naTela(() -> login.getConfiguracaoUnidadeGestora().getOrgao().getId()));
		// Hidden, as after a login: closing the login window ends the program.
		naTela(() -> login.setVisible(false));

		selecionarLinha(tabela(lista), coluna(tabela(lista), 3).indexOf("NOVO ENVIO DA CÂMARA"));
		clicar(lista, msg("button.text.edit"));
		// The removal goes through an edit form and a yes answer. The row must then be gone from
		// column 3 before the list is closed.
		ConfiguracaoUnidadeGestoraCrudForm remocao = janela(ConfiguracaoUnidadeGestoraCrudForm.class);
		clicar(remocao, msg("button.text.delete"));
		responder(JOptionPane.YES_OPTION);
		esperar(() -> !coluna(tabela(lista), 3).contains("NOVO ENVIO DA CÂMARA"));
		fechar(lista);
	}

	@Test
	public void cadastrosListamSuasTabelas() {
		MainForm principal = entrar();
		// Each cadastro menu item opens a TiposForm. Its title must equal the matching
		// titulo.lista message and its table must have at least one row; each form is closed
		// before the next item.
		for (String item : new String[] { "escolaridade", "estadoCivil", "formaIngresso", "regimeJuridico", "situacaoFuncional",
				"tipoPensao", "tipoFolha", "tipoVinculo", "tipoItemContracheque" }) {
			menu(principal, msg("menubar.menu.cadastros." + item));
			TiposForm<?> tipos = janela(TiposForm.class);
			assertEquals(msg("titulo.lista." + item), naTela(() -> tipos.getTitle()));
			assertTrue(item, naTela(() -> tabela(tipos).getRowCount()) > 0);
			fechar(tipos);
		}
	}

	@Test
	public void barraDeStatusMostraTrabalhoERede() throws Exception {
		MainForm principal = entrar();
		// statusLabel is static on MainForm. Firing SystemBusy and then SystemIdle must switch its
		// text to the working and then the stopped message.
		JLabel status = MainForm.statusLabel;
		EventManager.fire(new SystemBusy());
		esperar(() -> msg("statusbar.label.working.text").equals(status.getText()));
		EventManager.fire(new SystemIdle());
		esperar(() -> msg("statusbar.label.stopped.text").equals(status.getText()));

		// The verificacaoRede job of the default Quartz scheduler is triggered by hand, first
		// while the host and port properties point at a local ServerSocket. Port 0 lets the system
		// pick a free port, and the label must read connected.
		JobKey verificacao = new JobKey("verificacaoRede");
		try (ServerSocket servidor = new ServerSocket(0)) {
			System.setProperty("network.server.host", "localhost");
			System.setProperty("network.server.port", String.valueOf(servidor.getLocalPort()));
			StdSchedulerFactory.getDefaultScheduler().triggerJob(verificacao);
			achar(principal, JLabel.class, l -> msg("status.connected").equals(l.getText()));
		}
		// Once the try block has closed the socket, a second trigger must make the label read
		// disconnected.
		StdSchedulerFactory.getDefaultScheduler().triggerJob(verificacao);
		achar(principal, JLabel.class, l -> msg("status.disconnected").equals(l.getText()));
	}

	@Test
	public void preferenciasPartemDosPadroesEFicamGuardadas() {
		PreferencesBC preferencias = bean(PreferencesBC.class);
		// Before any change, the refresh rate is 60 and the folha de pagamento schema path is the
		// default.
		assertEquals(60, preferencias.getRefreshRate());
		assertEquals("schemas/folhaPagamento.xsd", preferencias.getDefaultSchemasFolhaPagamento());
		String pasta = preferencias.getDefaultRemessasDir();

		// A folder stored by one call must be read back through bean(PreferencesBC.class). The
		// previous folder is then stored again, so the preference is left as it was found.
		preferencias.setDefaultRemessasDir("/tmp/remessas-do-teste");
		preferencias.store();
		assertEquals("/tmp/remessas-do-teste", bean(PreferencesBC.class).getDefaultRemessasDir());
		preferencias.setDefaultRemessasDir(pasta);
		preferencias.store();
	}
}
