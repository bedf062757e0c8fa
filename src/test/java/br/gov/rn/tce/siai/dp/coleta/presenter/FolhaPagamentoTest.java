/*
 * Builds a remessa de folha de pagamento through its windows: the remessa form opens a folha form,
 * the folha opens a contracheque and the contracheque opens its item forms. Each window comes from
 * a button of the one before and is found with janela. Every save is first refused for a missing
 * or invalid field, which is then filled in. The test ends by checking the parent windows' tables
 * and then the data loaded back through RemessaBC.
 */
package br.gov.rn.tce.siai.dp.coleta.presenter;

import static br.gov.rn.tce.siai.dp.coleta.Tela.achar;
import static br.gov.rn.tce.siai.dp.coleta.Tela.botao;
import static br.gov.rn.tce.siai.dp.coleta.Tela.clicar;
import static br.gov.rn.tce.siai.dp.coleta.Tela.coluna;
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
import static org.junit.Assert.assertTrue;

import br.gov.rn.tce.siai.dp.coleta.ContainerTest;
import br.gov.rn.tce.siai.dp.coleta.Dados;
import br.gov.rn.tce.siai.dp.coleta.business.RemessaBC;
import br.gov.rn.tce.siai.dp.coleta.business.TipoFolhaBC;
import br.gov.rn.tce.siai.dp.coleta.business.TipoItemContrachequeBC;
import br.gov.rn.tce.siai.dp.coleta.domain.Contracheque;
import br.gov.rn.tce.siai.dp.coleta.domain.Remessa;
import br.gov.rn.tce.siai.dp.coleta.view.window.ContrachequeCrudForm;
import br.gov.rn.tce.siai.dp.coleta.view.window.FolhaCrudForm;
import br.gov.rn.tce.siai.dp.coleta.view.window.ItemContrachequeCrudForm;
import br.gov.rn.tce.siai.dp.coleta.view.window.RemessaFolhaPagamentoCrudForm;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import org.junit.Test;

/**
 * A remessa de folha de pagamento made through its windows: the remessa, a folha, a contracheque
 * and its itens.
 */
public class FolhaPagamentoTest extends ContainerTest {

	@Test
	public void criaRemessaComFolhaContrachequeEItens() throws Exception {
		menu(entrar(), msg("menubar.menu.principal.folha.criar"));
		RemessaFolhaPagamentoCrudForm remessaForm = janela(RemessaFolhaPagamentoCrudForm.class);
		// Saving with no year must first be refused with the Ano required-field message.
		clicar(remessaForm, msg("button.text.save"));
		assertTrue(ok().contains("O campo Ano é obrigatório."));
		naTela(() -> {
			// Form setters run through naTela, like every other Swing access in the test.
			remessaForm.setAno(2041);
			remessaForm.setMes(3);
		});
		clicar(remessaForm, msg("button.text.save"));
		assertTrue(ok().contains("sucesso"));

		clicar(remessaForm, msg("form.folha.button.text.novoFolha"));
		FolhaCrudForm folhaForm = janela(FolhaCrudForm.class);
		// An unsaved folha has nothing to delete, so changing tabs leaves Remover disabled.
		naTela(() -> {
			JTabbedPane abas = achar(folhaForm, JTabbedPane.class, t -> true);
			abas.setSelectedIndex(1);
			abas.setSelectedIndex(0);
		});
		assertFalse(naTela(() -> botao(folhaForm, msg("button.text.delete")).isEnabled()));
		clicar(folhaForm, msg("button.text.save"));
		// Without a tipo the folha is refused with a message naming Tipo de Folha. Tipo 1, loaded
		// through TipoFolhaBC, is then set.
		assertTrue(ok().contains("Tipo de Folha"));
		naTela(() -> folhaForm.setTipo(Dados.carregar(TipoFolhaBC.class, 1L)));
		clicar(folhaForm, msg("button.text.save"));
		assertTrue(ok().contains("sucesso"));

		clicar(folhaForm, msg("form.folha.button.text.novoContracheque"));
		ContrachequeCrudForm contrachequeForm = janela(ContrachequeCrudForm.class);
		// The first contracheque of a new folha gets sequence 1.
		assertEquals("1", naTela(() -> contrachequeForm.getSequencia()));
		naTela(() -> {
			contrachequeForm.setMatricula("1234");
			contrachequeForm.setCpf("123");
			contrachequeForm.setNome("Ana Servidora");
		});
		clicar(contrachequeForm, msg("button.text.save"));
		// The three-digit CPF is refused; Dados.CPF is then accepted.
		assertTrue(ok().contains("CPF"));
		naTela(() -> contrachequeForm.setCpf(Dados.CPF));
		clicar(contrachequeForm, msg("button.text.save"));
		assertTrue(ok().contains("sucesso"));

		// Two itens are added: tipo 1 with 3000.00 and tipo 101 with 450.00. The label then
		// expected is 3000.00 − 450.00 = 2550.00 in the default locale's currency format, so tipo
		// 101 counts as a desconto.
		item(contrachequeForm, 1L, "3000.00");
		item(contrachequeForm, 101L, "450.00");
		NumberFormat moeda = NumberFormat.getCurrencyInstance();
		String liquido = moeda.format(new BigDecimal("2550.00"));
		// The table must reach two rows before the net label is looked up.
		esperar(() -> tabela(contrachequeForm).getRowCount() == 2);
		achar(contrachequeForm, JLabel.class, l -> liquido.equals(l.getText()));

		// Editing the desconto and then removing it leaves only the vantagem.
		selecionarLinha(tabela(contrachequeForm), 1);
		clicar(contrachequeForm, msg("form.contracheque.button.text.editarItem"));
		ItemContrachequeCrudForm edicao = janela(ItemContrachequeCrudForm.class);
		// Row 1 must open the 450.00 item, so the itens are listed in the order they were added.
		assertEquals(0, new BigDecimal("450.00").compareTo(naTela(() -> edicao.getValor())));
		clicar(edicao, msg("button.text.delete"));
		responder(JOptionPane.YES_OPTION);
		esperar(() -> tabela(contrachequeForm).getRowCount() == 1);
		// With the desconto removed, the net label must show 3000.00 alone.
		achar(contrachequeForm, JLabel.class, l -> moeda.format(new BigDecimal("3000.00")).equals(l.getText()));
		fechar(contrachequeForm);

		// Tab 1 of the folha form lists its contracheques, and the name must appear there in
		// capitals.
		naTela(() -> achar(folhaForm, JTabbedPane.class, t -> true).setSelectedIndex(1));
		esperar(() -> coluna(tabela(folhaForm), 2).contains("ANA SERVIDORA"));
		fechar(folhaForm);
		// Tab 2 of the remessa form is refreshed, and the test waits until the first column of its
		// first row reads 1.
		naTela(() -> achar(remessaForm, JTabbedPane.class, t -> true).setSelectedIndex(2));
		clicar(remessaForm, msg("button.text.refresh"));
		esperar(() -> "1".equals(coluna(tabela(remessaForm), 0).get(0)));
		fechar(remessaForm);

		Remessa salva = bean(RemessaBC.class).buscarRemessasTodas(Dados.ORGAO.getId()).stream()
				.filter(r -> r.getAno() == 2041 && r.getMes() == 3).findFirst().get();
		// The contracheques are loaded and read through emOutraThread. Only one remains, and its
		// total of vantagens is 3000.00, the tipo-1 item.
		List<Contracheque> contracheques = emOutraThread(
				() -> bean(RemessaBC.class).load(salva.getId()).getFolhas().get(0).getContracheques());
		assertEquals(1, contracheques.size());
		assertEquals(0, new BigDecimal("3000.00").compareTo(emOutraThread(() -> contracheques.get(0).getTotalVantagens())));
	}

	/**
	 * Opens a new item form from the contracheque, sets the tipo by id and the value, and saves.
	 * The test then waits for the form to stop showing, which is where it sees that the save
	 * finished.
	 */
	private static void item(ContrachequeCrudForm contrachequeForm, long tipo, String valor) {
		clicar(contrachequeForm, msg("form.contracheque.button.text.novoItem"));
		ItemContrachequeCrudForm itemForm = janela(ItemContrachequeCrudForm.class);
		naTela(() -> {
			itemForm.setTipo(Dados.carregar(TipoItemContrachequeBC.class, tipo));
			itemForm.setValor(new BigDecimal(valor));
		});
		clicar(itemForm, msg("button.text.save"));
		esperar(() -> !itemForm.isShowing());
	}

}
