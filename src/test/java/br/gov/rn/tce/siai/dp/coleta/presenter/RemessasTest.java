/*
 * Drives the remessa list window against remessas saved through RemessaBC, mostly in 2043. The
 * first test runs in order through the filters, the search, Gravar, Clonar, removal from the
 * table's menu, and a double click. Each step depends on the rows and states the previous steps
 * left behind. The second test checks that editing a gravada remessa asks before reopening it. The
 * third checks that the situação URI is refused to a login other than the administrator's. The
 * helper linha finds a row by its month and year columns and returns -1 when there is none, so
 * waits can test for a row's presence or absence.
 */
package br.gov.rn.tce.siai.dp.coleta.presenter;

import static br.gov.rn.tce.siai.dp.coleta.Tela.achar;
import static br.gov.rn.tce.siai.dp.coleta.Tela.clicar;
import static br.gov.rn.tce.siai.dp.coleta.Tela.coluna;
import static br.gov.rn.tce.siai.dp.coleta.Tela.entrar;
import static br.gov.rn.tce.siai.dp.coleta.Tela.esperar;
import static br.gov.rn.tce.siai.dp.coleta.Tela.fechar;
import static br.gov.rn.tce.siai.dp.coleta.Tela.itemVisivel;
import static br.gov.rn.tce.siai.dp.coleta.Tela.janela;
import static br.gov.rn.tce.siai.dp.coleta.Tela.menu;
import static br.gov.rn.tce.siai.dp.coleta.Tela.mouse;
import static br.gov.rn.tce.siai.dp.coleta.Tela.msg;
import static br.gov.rn.tce.siai.dp.coleta.Tela.naTela;
import static br.gov.rn.tce.siai.dp.coleta.Tela.ok;
import static br.gov.rn.tce.siai.dp.coleta.Tela.responder;
import static br.gov.rn.tce.siai.dp.coleta.Tela.selecionarLinha;
import static br.gov.rn.tce.siai.dp.coleta.Tela.tabela;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.gov.frameworkdemoiselle.security.AuthorizationException;
import br.gov.rn.tce.siai.dp.coleta.ContainerTest;
import br.gov.rn.tce.siai.dp.coleta.Dados;
import br.gov.rn.tce.siai.dp.coleta.business.RemessaBC;
import br.gov.rn.tce.siai.dp.coleta.domain.Remessa;
import br.gov.rn.tce.siai.dp.coleta.domain.Usuario;
import br.gov.rn.tce.siai.dp.coleta.security.Credenciais;
import br.gov.rn.tce.siai.dp.coleta.view.window.ClonarRemessaForm;
import br.gov.rn.tce.siai.dp.coleta.view.window.ListaRemessasForm;
import br.gov.rn.tce.siai.dp.coleta.view.window.RemessaFolhaPagamentoCrudForm;

import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.jdesktop.swingx.JXSearchField;
import org.junit.Test;

/**
 * The remessa list of the main window: its filters, search, Gravar, Clonar, the table's menu and
 * double click, and the reopening of a gravada remessa.
 */
public class RemessasTest extends ContainerTest {

	@Test
	public void listaFiltraBuscaGravaClonaERemove() throws Exception {
		RemessaBC remessaBC = bean(RemessaBC.class);
		// Three remessas for 2043 are set up: January aberta, February saved and then gravada, and
		// May built through Dados.remessa, which Gravar later refuses.
		remessaBC.salvar(Dados.remessaFolha(2043, 1));
		Remessa gravada = Dados.remessaFolha(2043, 2);
		remessaBC.salvar(gravada);
		remessaBC.gravar(gravada);
		Remessa semFolhas = Dados.remessa(2L, 2043, 5);
		remessaBC.salvar(semFolhas);

		menu(entrar(), msg("menubar.menu.principal.buscar"));
		ListaRemessasForm lista = janela(ListaRemessasForm.class);
		JTable tabela = tabela(lista);
		esperar(() -> linha(tabela, "JANEIRO", "2043") >= 0 && linha(tabela, "FEVEREIRO", "2043") >= 0);

		clicar(lista, msg("buttonbar.botao.gravadas"));
		// allMatch is true on an empty table, so the February row must also be present before the
		// Gravadas filter counts as applied.
		esperar(() -> coluna(tabela, 6).stream().allMatch("Gravada"::equals) && linha(tabela, "FEVEREIRO", "2043") >= 0);
		clicar(lista, msg("buttonbar.botao.abertas"));
		esperar(() -> coluna(tabela, 6).stream().allMatch("Aberta"::equals) && linha(tabela, "JANEIRO", "2043") >= 0);
		clicar(lista, msg("buttonbar.botao.todas"));
		esperar(() -> coluna(tabela, 6).contains("Gravada") && coluna(tabela, 6).contains("Aberta"));

		JXSearchField busca = achar(lista, JXSearchField.class, c -> true);
		naTela(() -> {
			busca.setText("2043");
			busca.postActionEvent();
		});
		// 2043 holds exactly the three remessas saved above, so three rows is the complete result.
		esperar(() -> coluna(tabela, 5).stream().allMatch("2043"::equals) && tabela.getRowCount() == 3);

		// Gravar refuses a remessa without folhas, then records one and offers the send file.
		selecionar(tabela, "MAIO");
		clicar(lista, msg("form.listaRemessas.button.text.gravarRemessa"));
		// Gravar on May must refuse with a message that names Folha de Pagamento.
		assertTrue(ok().contains("Folha de Pagamento"));
		selecionar(tabela, "JANEIRO");
		clicar(lista, msg("form.listaRemessas.button.text.gravarRemessa"));
		// The dialogs are answered in the order they appear. Answering No here does not stop the
		// gravação: the success message and the send-file prompt still follow, and the row turns
		// Gravada.
		responder(msg("confirm.gerar.remessa"), JOptionPane.NO_OPTION);
		responder("Gravada com sucesso", JOptionPane.OK_OPTION);
		responder("Gerar arquivo de remessa", JOptionPane.OK_OPTION);
		esperar(() -> "Gravada".equals(coluna(tabela, 6).get(linha(tabela, "JANEIRO", "2043"))));

		// Clonar checks the period it clones to and then makes the copy there.
		selecionar(tabela, "JANEIRO");
		clicar(lista, msg("form.listaRemessas.button.text.clonarRemessa"));
		ClonarRemessaForm clonar = janela(ClonarRemessaForm.class);
		naTela(() -> {
			// February 2043 already holds the gravada remessa, so this first target is refused
			// with a message naming that period. The month is then changed to 4, which is free.
			clonar.setMes(2);
			clonar.setAno(2043);
			clonar.setRetificacao('N');
		});
		clicar(clonar, msg("button.text.confirmar"));
		assertTrue(ok().contains("Fevereiro de 2043"));
		naTela(() -> clonar.setMes(4));
		clicar(clonar, msg("button.text.confirmar"));
		// Confirming closes the form and adds the April row; the test waits for both.
		esperar(() -> !clonar.isShowing() && linha(tabela, "ABRIL", "2043") >= 0);
		Remessa clone = doPeriodo(4);
		// The clone must carry exactly one folha, as copied from January.
		assertEquals(1, emOutraThread(() -> remessaBC.load(clone.getId()).getFolhas().size()).intValue());

		// The table's menu removes the clone after the user confirms.
		int abril = linha(tabela, "ABRIL", "2043");
		// A mouse press on the April row opens the table's menu, whose remover item is clicked
		// next.
		mouse(tabela, abril, MouseEvent.MOUSE_PRESSED, 1, true);
		clicar(itemVisivel(msg("form.listaRemessas.menu.remover")));
		responder(msg("confirm.remover.remessa"), JOptionPane.YES_OPTION);
		esperar(() -> linha(tabela, "ABRIL", "2043") < 0);
		// Removal is checked against the service as well as the table: the órgão's remessas no
		// longer contain the clone.
		assertTrue(remessaBC.buscarRemessasTodas(Dados.ORGAO.getId()).stream().noneMatch(r -> r.equals(clone)));

		// A double click opens an aberta remessa in its form.
		int maio = linha(tabela, "MAIO", "2043");
		// The row is selected before the double click, and May, still aberta, opens in its folha
		// form; getMes is read on the screen thread and must give 5.
		selecionarLinha(tabela, maio);
		mouse(tabela, maio, MouseEvent.MOUSE_CLICKED, 2, false);
		RemessaFolhaPagamentoCrudForm form = janela(RemessaFolhaPagamentoCrudForm.class);
		assertEquals(Integer.valueOf(5), naTela(() -> form.getMes()));
		fechar(form);
		fechar(lista);
	}

	@Test
	public void editarGravadaPerguntaEAbre() {
		RemessaBC remessaBC = bean(RemessaBC.class);
		Remessa remessa = Dados.remessaFolha(2044, 1);
		remessaBC.salvar(remessa);
		remessaBC.gravar(remessa);

		menu(entrar(), msg("menubar.menu.principal.buscar"));
		ListaRemessasForm lista = janela(ListaRemessasForm.class);
		JTable tabela = tabela(lista);
		esperar(() -> linha(tabela, "JANEIRO", "2044") >= 0);

		// No leaves it gravada, with the reason.
		selecionarLinha(tabela, linha(tabela, "JANEIRO", "2044"));
		clicar(lista, msg("button.text.edit"));
		responder(msg("confirm.abrir.remessa"), JOptionPane.NO_OPTION);
		assertTrue(ok().contains(msg("remessa.abrir.required")));
		assertTrue(remessaBC.load(remessa.getId()).isGravada());

		// The row is looked up and selected again before the second try rather than reusing the
		// earlier index.
		selecionarLinha(tabela, linha(tabela, "JANEIRO", "2044"));
		clicar(lista, msg("button.text.edit"));
		responder(msg("confirm.abrir.remessa"), JOptionPane.YES_OPTION);
		assertTrue(ok().contains("Aberta com sucesso"));
		esperar(() -> "Aberta".equals(coluna(tabela, 6).get(linha(tabela, "JANEIRO", "2044"))));
		assertFalse(remessaBC.load(remessa.getId()).isGravada());
		fechar(lista);
	}

	@Test
	public void situacaoSoParaOAdministrador() {
		entrar();
		RemessaBC remessaBC = bean(RemessaBC.class);
		Remessa remessa = Dados.remessaFolha(2044, 2);
		remessaBC.salvar(remessa);
		// The URI ends with "id=" and the remessa's id, e.g. "id=7" for id 7.
		assertTrue(remessaBC.getSituacaoRemessaURI(remessa).toString().endsWith("id=" + remessa.getId()));

		Credenciais credenciais = bean(Credenciais.class);
		// After the switch to the "maria" login, the same call must throw AuthorizationException.
		credenciais.setLogin("maria");
		try {
			remessaBC.getSituacaoRemessaURI(remessa);
			fail("a situação é só do administrador");
		} catch (AuthorizationException e) {
			// the role ADMINISTRADOR is the administrator's alone
		} finally {
			// The login is restored in finally, so it is reset even when fail is reached.
			credenciais.setLogin(Usuario.ADMIN.getLogin());
		}
	}

	/**
	 * Returns the first remessa of 2043 with that month; get throws NoSuchElementException when
	 * there is none.
	 */
	private static Remessa doPeriodo(int mes) {
		List<Remessa> remessas = bean(RemessaBC.class).buscarRemessasTodas(Dados.ORGAO.getId());
		return remessas.stream().filter(r -> r.getAno() == 2043 && r.getMes() == mes).findFirst().get();
	}

	private static void selecionar(JTable tabela, String mes) {
		// The year is fixed to 2043. A month that is not in the table gives -1, which is passed on
		// to selecionarLinha as it stands.
		selecionarLinha(tabela, linha(tabela, mes, "2043"));
	}

	/**
	 * The row of the period, or -1.
	 */
	private static int linha(JTable tabela, String mes, String ano) {
		// Column 4 holds the month name and column 5 the year, both as text. With rows
		// JANEIRO/2043 and FEVEREIRO/2043, linha(t, "FEVEREIRO", "2043") gives 1; the first match
		// wins.
		List<String> meses = coluna(tabela, 4);
		List<String> anos = coluna(tabela, 5);
		for (int linha = 0; linha < meses.size(); linha++) {
			if (mes.equals(meses.get(linha)) && ano.equals(anos.get(linha))) {
				return linha;
			}
		}
		return -1;
	}
}
