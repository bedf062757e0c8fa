/*
 * Drives the generate, validate and import wizards of the remessa send file from the main menu,
 * then checks the files and remessas they leave behind. The helpers work in a chain: gravada saves
 * and records a remessa of 2045, ddp fires CreateFileRequired to write its .ddp into a folder, and
 * xml unzips that file's single entry. That XML is the input the validation and import then use.
 * The last test fires the validation and import events directly, with no wizard, after a failed
 * operation on the same thread.
 */
package br.gov.rn.tce.siai.dp.coleta.presenter;

import static br.gov.rn.tce.siai.dp.coleta.Tela.achar;
import static br.gov.rn.tce.siai.dp.coleta.Tela.botao;
import static br.gov.rn.tce.siai.dp.coleta.Tela.campos;
import static br.gov.rn.tce.siai.dp.coleta.Tela.clicar;
import static br.gov.rn.tce.siai.dp.coleta.Tela.coluna;
import static br.gov.rn.tce.siai.dp.coleta.Tela.dialogoCom;
import static br.gov.rn.tce.siai.dp.coleta.Tela.entrar;
import static br.gov.rn.tce.siai.dp.coleta.Tela.escolherArquivo;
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

import br.gov.rn.tce.siai.dp.coleta.ContainerTest;
import br.gov.rn.tce.siai.dp.coleta.Dados;
import br.gov.rn.tce.siai.dp.coleta.bus.EventManager;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.CreateFileRequired;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.ImportXMLRequired;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.ValidateXMLRequired;
import br.gov.rn.tce.siai.dp.coleta.business.RemessaBC;
import br.gov.rn.tce.siai.dp.coleta.domain.ItemContracheque;
import br.gov.rn.tce.siai.dp.coleta.domain.Remessa;
import br.gov.rn.tce.siai.dp.coleta.view.wizards.gerarArquivoEnvio.GAERemessasPage;
import br.gov.rn.tce.siai.dp.coleta.view.wizards.importarXML.IXTipoRemessaPage;
import br.gov.rn.tce.siai.dp.coleta.view.wizards.validarXML.VXTipoRemessaPage;

import java.awt.Container;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.ZipFile;

import javax.enterprise.util.AnnotationLiteral;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.Test;

/**
 * The three wizards of the remessa XML: the send file, the validation of a file and its import.
 */
public class ArquivosTest extends ContainerTest {

	/**
	 * Wizard buttons are found by their exact caption, so a change in these texts breaks every
	 * lookup that uses them.
	 */
	private static final String PROXIMO = "Próximo >";
	private static final String FIM = "Fim";

	@Test
	public void gerarArquivoEscreveODdpDaRemessaGravada() throws Exception {
		RemessaBC remessaBC = bean(RemessaBC.class);
		Remessa remessa = gravada(1);
		File pasta = pasta("gerar");

		menu(entrar(), msg("menubar.menu.principal.gerar"));
		JDialog assistente = dialogoCom(GAERemessasPage.class);
		JTable tabela = tabela(assistente);
		// The row is found by the month name in column 2 rather than by position, and column 3 of
		// the same row must hold the year.
		int linha = coluna(tabela, 2).indexOf("JANEIRO");
		assertEquals("2045", coluna(tabela, 3).get(linha));
		selecionarLinha(tabela, linha);
		// Besides the selection, a single MOUSE_CLICKED event is sent to the row, as a user's
		// click would produce.
		mouse(tabela, linha, MouseEvent.MOUSE_CLICKED, 1, false);
		clicar(assistente, PROXIMO);
		clicar(assistente, "...");
		escolherArquivo(pasta);
		// Only an enabled Fim button is matched, so the click happens once the wizard has enabled
		// it.
		clicar(habilitado(assistente, FIM));
		assertTrue(resumo(assistente).contains("JANEIRO de 2045"));
		clicar(assistente, "Fechar");

		// The file is a zip of the remessa's XML, which the program reads back as it was.
		File xml = xml(new File(pasta, "F.1001.2045.01.ddp"), pasta);
		// The remessa is rebuilt from the extracted XML, so each value compared below has gone
		// through writing and reading back.
		Remessa lida = remessaBC.converterXMLParaRemessa(xml);
		assertEquals(2045, lida.getAno());
		assertEquals(remessa.getChave(), lida.getChave());
		List<ItemContracheque> itens = lida.getFolhas().get(0).getContracheques().get(0).getItens();
		// The second item must come back with value 450.00 and tipo 101. compareTo ignores the
		// BigDecimal scale, which equals would not.
		assertEquals(0, new BigDecimal("450.00").compareTo(itens.get(1).getValor()));
		assertEquals(Long.valueOf(101), itens.get(1).getTipo().getId());
	}

	@Test
	public void validarXmlMostraOsErrosOuGeraODdp() throws Exception {
		File pasta = pasta("validar");
		// valido is the XML of the remessa recorded for month 2. semAno copies it without any line
		// that contains <ano>, so the year is missing.
		File valido = xml(ddp(gravada(2), pasta), pasta);
		File semAno = new File(pasta, "sem-ano.xml");
		Files.write(semAno.toPath(), Files.readAllLines(valido.toPath(), StandardCharsets.UTF_8).stream()
				.filter(l -> !l.contains("<ano>")).collect(Collectors.toList()), StandardCharsets.UTF_8);
		File saida = pasta("validar-saida");

		menu(entrar(), msg("menubar.menu.principal.validarXml"));
		JDialog assistente = dialogoCom(VXTipoRemessaPage.class);
		clicar(assistente, "Folha de Pagamento");
		clicar(habilitado(assistente, PROXIMO));
		// The page has two "..." buttons. The first chooses the XML to validate and the second the
		// output folder; their order in the component tree decides which is which.
		List<JButton> escolher = campos(assistente, JButton.class).stream().filter(b -> "...".equals(b.getText())).collect(Collectors.toList());
		clicar(escolher.get(0));
		escolherArquivo(semAno);
		clicar(escolher.get(1));
		escolherArquivo(saida);
		clicar(habilitado(assistente, PROXIMO));
		// With the file missing its year, the errors area must mention ano, and Fim stays
		// disabled.
		assertTrue(texto(assistente, "area").contains("ano"));
		assertFalse(naTela(() -> botao(assistente, FIM).isEnabled()));

		// Going back and choosing the valid file reuses the same output folder. Exactly one file
		// with the month-2 send-file name must then be written there.
		clicar(assistente, "< Voltar");
		clicar(escolher.get(0));
		escolherArquivo(valido);
		clicar(habilitado(assistente, PROXIMO));
		clicar(habilitado(assistente, FIM));
		assertTrue(resumo(assistente).contains(saida.getPath()));
		clicar(assistente, "Fechar");
		assertEquals(1, saida.list((d, nome) -> nome.equals("F.1001.2045.02.ddp")).length);
	}

	@Test
	public void importarXmlSalvaRemessaAbertaSoUmaVez() throws Exception {
		RemessaBC remessaBC = bean(RemessaBC.class);
		File pasta = pasta("importar");
		Remessa remessa = gravada(3);
		File arquivo = xml(ddp(remessa, pasta), pasta);
		// The remessa is deleted once its XML exists, so the import finds no remessa for month 3
		// and creates one.
		remessaBC.delete(remessa.getId());

		JDialog assistente = importar(arquivo);
		assertTrue(resumo(assistente).contains("importado com sucesso"));
		clicar(assistente, "Fechar");
		Remessa importada = doPeriodo(3).get(0);
		assertTrue(importada.isAberta());
		// The contracheques are counted on a fresh load run through emOutraThread. Exactly one
		// must come back.
		assertEquals(1, emOutraThread(() -> remessaBC.load(importada.getId()).getFolhas().get(0).getContracheques().size()).intValue());

		// The same period again is refused with its reason, and nothing more is saved.
		JDialog recusa = importar(arquivo);
		// The refusal appears only after Fim, as read by ok(). The wizard is then backed out and
		// cancelled, with a yes to the cancel confirmation, and month 3 must still hold a single
		// remessa.
		assertTrue(ok().contains("Já existe uma Remessa de Folha de Pagamento de Março de 2045"));
		clicar(habilitado(recusa, "< Voltar"));
		clicar(recusa, "Cancelar");
		responder(msg("generic.confirm.cancel"), JOptionPane.YES_OPTION);
		assertEquals(1, doPeriodo(3).size());
	}

	@Test
	public void arquivosNaoFalhamPorMensagensDeOperacaoAnterior() throws Exception {
		RemessaBC remessaBC = bean(RemessaBC.class);
		File pasta = pasta("anterior");
		Remessa aberta = Dados.remessaFolha(2045, 4);
		remessaBC.salvar(aberta);
		try {
			// A remessa that is only saved, never recorded with gravar, must make the send file
			// fail. ok() then takes the message that failure left on screen.
			ddp(aberta, pasta);
			fail();
		} catch (RuntimeException esperada) {
			ok();
		}

		// The same thread then generates, validates and imports with no failure of its own.
		Remessa remessa = gravada(5);
		File xml = xml(ddp(remessa, pasta), pasta);
		File saida = pasta("anterior-saida");
		// Validation is fired with an array of the XML and the output folder, and it must leave
		// exactly one file in that folder.
		EventManager.fire(new File[] { xml, saida }, new AnnotationLiteral<ValidateXMLRequired>() {
		});
		assertEquals(1, saida.list().length);
		// Deleting the remessa frees its period, so the import fired next must leave exactly one
		// remessa of month 5.
		remessaBC.delete(remessa.getId());
		EventManager.fire(xml, new AnnotationLiteral<ImportXMLRequired>() {
		});
		assertEquals(1, doPeriodo(5).size());
	}

	/**
	 * Runs the import wizard on the file up to its end.
	 */
	private static JDialog importar(File arquivo) {
		// The import item is reached by its visible text rather than by a message key.
		menu(entrar(), "Arquivo XML");
		JDialog assistente = dialogoCom(IXTipoRemessaPage.class);
		clicar(assistente, "Folha de Pagamento");
		clicar(habilitado(assistente, PROXIMO));
		clicar(assistente, "...");
		escolherArquivo(arquivo);
		clicar(habilitado(assistente, PROXIMO));
		// The file check must report Sucesso before Fim. A file whose period already exists also
		// passes here, because the refusal only comes after Fim.
		assertTrue(texto(assistente, "area").contains("Sucesso"));
		clicar(habilitado(assistente, FIM));
		return assistente;
	}

	/**
	 * Saves and then records the remessa for 2045 and the given month, and returns a fresh load of
	 * it. ddp needs a recorded remessa: on one that is only saved it throws, as the last test
	 * shows.
	 */
	private static Remessa gravada(int mes) {
		RemessaBC remessaBC = bean(RemessaBC.class);
		Remessa remessa = Dados.remessaFolha(2045, mes);
		remessaBC.salvar(remessa);
		remessaBC.gravar(remessa);
		return remessaBC.load(remessa.getId());
	}

	private static List<Remessa> doPeriodo(int mes) {
		// Narrows every remessa of the Dados órgão to year 2045 and the given month, so a test can
		// count the remessas of one period.
		return bean(RemessaBC.class).buscarRemessasTodas(Dados.ORGAO.getId()).stream().filter(r -> r.getAno() == 2045 && r.getMes() == mes)
				.collect(Collectors.toList());
	}

	/**
	 * The send file of the remessa, written as the Gerar wizard asks for it.
	 */
	private static File ddp(Remessa remessa, File pasta) {
		// The send file is written by firing CreateFileRequired with the remessa and the folder.
		// The returned path is built from getNomeRemessa plus .ddp and is not checked here.
		EventManager.fire(new Object[] { remessa, pasta }, new AnnotationLiteral<CreateFileRequired>() {
		});
		return new File(pasta, remessa.getNomeRemessa() + ".ddp");
	}

	/**
	 * The XML inside the send file, taken out into the folder.
	 */
	private static File xml(File ddp, File pasta) throws Exception {
		try (ZipFile zip = new ZipFile(ddp)) {
			// The send file must hold exactly one entry. entries() gives a fresh enumeration on
			// each call, so both nextElement calls return that same first entry.
			assertEquals(1, zip.size());
			File xml = new File(pasta, zip.entries().nextElement().getName());
			try (InputStream entrada = zip.getInputStream(zip.entries().nextElement())) {
				// The entry is copied under its own name, replacing any file of that name left in
				// the folder.
				Files.copy(entrada, xml.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			return xml;
		}
	}

	private static File pasta(String nome) throws Exception {
		// The folder lives under the user's home and is cleared through apagar before being
		// recreated, so each test starts from an empty folder.
		File pasta = new File(System.getProperty("user.home"), nome);
		apagar(pasta.toPath());
		pasta.mkdirs();
		return pasta;
	}

	private static JButton habilitado(Container assistente, String texto) {
		// The button must match the caption exactly and also be enabled.
		return achar(assistente, JButton.class, b -> texto.equals(b.getText()) && b.isEnabled());
	}

	private static String texto(Container assistente, String nome) {
		// Only a showing area with that component name matches, so areas on hidden wizard pages
		// are skipped. The text is read through naTela, like the other Swing reads in these tests.
		JTextArea area = achar(assistente, JTextArea.class, t -> nome.equals(t.getName()) && t.isShowing());
		return naTela(() -> area.getText());
	}

	private static String resumo(Container assistente) {
		// The summary of the wizard's last page is the text area named summary.
		return texto(assistente, "summary");
	}
}
