package br.gov.rn.tce.siai.dp.coleta;

import static org.junit.Assert.fail;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.rn.tce.siai.dp.coleta.business.ConfiguracaoUnidadeGestoraBC;
import br.gov.rn.tce.siai.dp.coleta.domain.ConfiguracaoUnidadeGestora;
import br.gov.rn.tce.siai.dp.coleta.domain.Usuario;
import br.gov.rn.tce.siai.dp.coleta.factory.ResourceBundleFactory;
import br.gov.rn.tce.siai.dp.coleta.presenter.MainPresenter;
import br.gov.rn.tce.siai.dp.coleta.presenter.UsuarioPresenter;
import br.gov.rn.tce.siai.dp.coleta.security.Credenciais;
import br.gov.rn.tce.siai.dp.coleta.view.MainForm;
import br.gov.rn.tce.siai.dp.coleta.view.window.LoginForm;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

/**
 * Drives the program's windows from a test, as a user would: clicks, answers dialogs and waits
 * for windows. Swing work runs on the Swing thread; a click that opens a modal window returns
 * while the window is open.
 */
public final class Tela {

	private static final long ESPERA = 20000;

	private Tela() {
	}

	public static String msg(String chave) {
		return ResourceBundleFactory.getMessagesBundle().getString(chave);
	}

	public static <T> T naTela(Callable<T> trabalho) {
		if (SwingUtilities.isEventDispatchThread()) {
			try {
				return trabalho.call();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		AtomicReference<T> resultado = new AtomicReference<T>();
		AtomicReference<Exception> erro = new AtomicReference<Exception>();
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					resultado.set(trabalho.call());
				} catch (Exception e) {
					erro.set(e);
				}
			});
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		if (erro.get() != null) {
			throw new IllegalStateException(erro.get());
		}
		return resultado.get();
	}

	public static void naTela(Runnable trabalho) {
		naTela(() -> {
			trabalho.run();
			return null;
		});
	}

	/**
	 * Clicks without waiting for what the click opens.
	 */
	public static void clicar(AbstractButton botao) {
		SwingUtilities.invokeLater(botao::doClick);
		naTela(() -> {
		});
	}

	public static void clicar(Container janela, String texto) {
		clicar(botao(janela, texto));
	}

	/**
	 * Clicks the item of the window's menu bar with the text.
	 */
	public static void menu(Window janela, String texto) {
		clicar(naTela(() -> itemDeMenu(((javax.swing.JFrame) janela).getJMenuBar(), texto)));
	}

	private static AbstractButton itemDeMenu(MenuElement menu, String texto) {
		for (MenuElement item : menu.getSubElements()) {
			if (item instanceof AbstractButton && texto.equals(((AbstractButton) item).getText())) {
				return (AbstractButton) item;
			}
			AbstractButton achado = itemDeMenu(item, texto);
			if (achado != null) {
				return achado;
			}
		}
		return null;
	}

	/**
	 * Waits for the condition; on the Swing thread it is checked once.
	 */
	public static void esperar(Callable<Boolean> condicao) {
		long limite = SwingUtilities.isEventDispatchThread() ? 0 : System.currentTimeMillis() + ESPERA;
		if (limite == 0 && Boolean.TRUE.equals(naTela(condicao))) {
			return;
		}
		while (System.currentTimeMillis() < limite) {
			if (Boolean.TRUE.equals(naTela(condicao))) {
				return;
			}
			pausa();
		}
		fail("a tela não chegou ao estado esperado");
	}

	/**
	 * The last shown window of the type, once it is showing.
	 */
	public static <T extends Window> T janela(Class<T> tipo) {
		AtomicReference<T> achada = new AtomicReference<T>();
		esperar(() -> {
			for (Window janela : Window.getWindows()) {
				if (tipo.isInstance(janela) && janela.isShowing()) {
					achada.set(tipo.cast(janela));
				}
			}
			return achada.get() != null;
		});
		return achada.get();
	}

	/**
	 * The last shown dialog that holds a component of the type, such as a wizard page.
	 */
	public static JDialog dialogoCom(Class<? extends Component> tipo) {
		AtomicReference<JDialog> achado = new AtomicReference<JDialog>();
		esperar(() -> {
			for (Window janela : Window.getWindows()) {
				if (janela instanceof JDialog && janela.isShowing() && procurar(janela, tipo, c -> true) != null) {
					achado.set((JDialog) janela);
				}
			}
			return achado.get() != null;
		});
		return achado.get();
	}

	/**
	 * The item with the text in any menu on screen, such as a table's.
	 */
	public static AbstractButton itemVisivel(String texto) {
		AtomicReference<AbstractButton> item = new AtomicReference<AbstractButton>();
		esperar(() -> {
			for (Window janela : Window.getWindows()) {
				if (janela.isShowing()) {
					item.set(procurar(janela, javax.swing.JMenuItem.class, i -> i.isShowing() && texto.equals(i.getText())));
					if (item.get() != null) {
						return true;
					}
				}
			}
			return false;
		});
		return item.get();
	}

	public static boolean aberta(Class<? extends Window> tipo) {
		return naTela(() -> {
			for (Window janela : Window.getWindows()) {
				if (tipo.isInstance(janela) && janela.isShowing()) {
					return true;
				}
			}
			return false;
		});
	}

	public static void fechar(Window janela) {
		naTela(() -> janela.dispose());
	}

	public static <T extends Component> T achar(Container raiz, Class<T> tipo, Predicate<T> condicao) {
		AtomicReference<T> achado = new AtomicReference<T>();
		esperar(() -> {
			achado.set(procurar(raiz, tipo, condicao));
			return achado.get() != null;
		});
		return achado.get();
	}

	private static <T extends Component> T procurar(Container raiz, Class<T> tipo, Predicate<T> condicao) {
		for (Component c : raiz.getComponents()) {
			if (tipo.isInstance(c) && condicao.test(tipo.cast(c))) {
				return tipo.cast(c);
			}
			if (c instanceof Container) {
				T achado = procurar((Container) c, tipo, condicao);
				if (achado != null) {
					return achado;
				}
			}
		}
		return null;
	}

	/**
	 * The components of the type, in the order the window lays them out.
	 */
	public static <T extends Component> List<T> campos(Container raiz, Class<T> tipo) {
		return naTela(() -> {
			List<T> campos = new ArrayList<T>();
			juntar(raiz, tipo, campos);
			return campos;
		});
	}

	private static <T extends Component> void juntar(Container raiz, Class<T> tipo, List<T> campos) {
		for (Component c : raiz.getComponents()) {
			if (tipo.isInstance(c)) {
				campos.add(tipo.cast(c));
			} else if (c instanceof Container) {
				juntar((Container) c, tipo, campos);
			}
		}
	}

	/**
	 * Types the text into the field, replacing what it held.
	 */
	public static void digitar(javax.swing.text.JTextComponent campo, String texto) {
		naTela(() -> campo.setText(texto));
	}

	public static AbstractButton botao(Container raiz, String texto) {
		return achar(raiz, AbstractButton.class, b -> texto.equals(b.getText()) && b.isVisible());
	}

	public static JTable tabela(Container raiz) {
		return achar(raiz, JTable.class, t -> t.isShowing());
	}

	/**
	 * Waits for a message or question of the program, answers it and returns its text.
	 */
	public static String responder(int opcao) {
		return responder("", opcao);
	}

	/**
	 * Waits for the message or question whose text holds the part, answers it and returns its
	 * text.
	 */
	public static String responder(String parte, int opcao) {
		AtomicReference<JOptionPane> painel = new AtomicReference<JOptionPane>();
		esperar(() -> {
			for (Window janela : Window.getWindows()) {
				if (janela.isShowing() && janela instanceof Container) {
					JOptionPane achado = procurar((Container) janela, JOptionPane.class, p -> texto(p).contains(parte));
					if (achado != null) {
						painel.set(achado);
						return true;
					}
				}
			}
			return false;
		});
		return naTela(() -> {
			String texto = texto(painel.get());
			painel.get().setValue(opcao);
			return texto;
		});
	}

	private static String texto(JOptionPane painel) {
		return String.valueOf(painel.getMessage()).replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
	}

	public static String ok() {
		return responder(JOptionPane.OK_OPTION);
	}

	/**
	 * Picks the file in the file chooser the program opened.
	 */
	public static void escolherArquivo(File arquivo) {
		JFileChooser chooser = achar(janela(JDialog.class), JFileChooser.class, c -> true);
		naTela(() -> {
			chooser.setSelectedFile(arquivo);
			chooser.approveSelection();
		});
	}

	public static void selecionarLinha(JTable tabela, int linha) {
		naTela(() -> tabela.setRowSelectionInterval(linha, linha));
	}

	/**
	 * The mouse on the row, as the user uses it; what it opens may stay open.
	 */
	public static void mouse(JTable tabela, int linha, int tipo, int cliques, boolean menu) {
		SwingUtilities.invokeLater(() -> {
			Rectangle celula = tabela.getCellRect(linha, 2, true);
			tabela.dispatchEvent(new MouseEvent(tabela, tipo, System.currentTimeMillis(), 0, celula.x + 2, celula.y + 2, cliques, menu,
					menu ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1));
		});
	}

	public static List<String> coluna(JTable tabela, int coluna) {
		return naTela(() -> {
			List<String> valores = new ArrayList<String>();
			for (int linha = 0; linha < tabela.getRowCount(); linha++) {
				valores.add(String.valueOf(tabela.getValueAt(linha, coluna)));
			}
			return valores;
		});
	}

	/**
	 * Logs in through the login window with the administrator's configuration of the órgão of
	 * Dados, made when there is none, unless that is the login in force; returns the main window.
	 */
	public static MainForm entrar() {
		Credenciais credenciais = Beans.getReference(Credenciais.class);
		MainForm principal = Beans.getReference(MainPresenter.class).getEntrance();
		if (principal != null && principal.isShowing() && credenciais.getConfiguracaoUnidadeGestora() != null
				&& Dados.ORGAO.equals(credenciais.getConfiguracaoUnidadeGestora().getOrgao())) {
			return principal;
		}
		ConfiguracaoUnidadeGestoraBC configBC = Beans.getReference(ConfiguracaoUnidadeGestoraBC.class);
		ConfiguracaoUnidadeGestora escolhida = null;
		for (ConfiguracaoUnidadeGestora config : configBC.buscarConfiguracoesUsuario(Usuario.ADMIN)) {
			if (Dados.ORGAO.equals(config.getOrgao())) {
				escolhida = config;
			}
		}
		if (escolhida == null) {
			escolhida = new ConfiguracaoUnidadeGestora();
			escolhida.setUsuario(Usuario.ADMIN);
			escolhida.setOrgao(Dados.ORGAO);
			escolhida.setResponsavelGeral(Dados.responsavel("Maria Geral"));
			escolhida.setResponsavelEnvio(Dados.responsavel("José Envio"));
			configBC.salvar(escolhida);
		}
		ConfiguracaoUnidadeGestora config = escolhida;
		SwingUtilities.invokeLater(() -> Beans.getReference(UsuarioPresenter.class).showForm());
		esperar(() -> {
			for (Window janela : Window.getWindows()) {
				if (janela instanceof LoginForm && janela.isShowing()) {
					LoginForm login = (LoginForm) janela;
					login.setLogin("admin");
					login.setSenha("admin");
					login.setConfiguracaoUnidadeGestora(config);
					SwingUtilities.invokeLater(botao(login, msg("button.text.enter"))::doClick);
					return true;
				}
			}
			return false;
		});
		esperar(() -> credenciais.getConfiguracaoUnidadeGestora() == config && Beans.getReference(MainPresenter.class).getEntrance() != null);
		return janela(MainForm.class);
	}

	private static void pausa() {
		try {
			Thread.sleep(50);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
