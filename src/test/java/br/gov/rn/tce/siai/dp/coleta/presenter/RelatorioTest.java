/*
 * Checks the report that the remessa list opens in the JasperReports viewer, once for a folha
 * remessa and once for a quadro remessa. The test saves both remessas for the same period and
 * opens the list from the main menu. It searches the year and waits for both rows to appear. For
 * each row, relatorio selects it, clicks the report button, and reads the JasperPrint back out of
 * the viewer. It then flattens the print into text so the assertions can look for headings, órgão,
 * responsável and values.
 */
package br.gov.rn.tce.siai.dp.coleta.presenter;

import static br.gov.rn.tce.siai.dp.coleta.Tela.achar;
import static br.gov.rn.tce.siai.dp.coleta.Tela.clicar;
import static br.gov.rn.tce.siai.dp.coleta.Tela.coluna;
import static br.gov.rn.tce.siai.dp.coleta.Tela.dialogoCom;
import static br.gov.rn.tce.siai.dp.coleta.Tela.entrar;
import static br.gov.rn.tce.siai.dp.coleta.Tela.esperar;
import static br.gov.rn.tce.siai.dp.coleta.Tela.fechar;
import static br.gov.rn.tce.siai.dp.coleta.Tela.janela;
import static br.gov.rn.tce.siai.dp.coleta.Tela.menu;
import static br.gov.rn.tce.siai.dp.coleta.Tela.msg;
import static br.gov.rn.tce.siai.dp.coleta.Tela.naTela;
import static br.gov.rn.tce.siai.dp.coleta.Tela.selecionarLinha;
import static br.gov.rn.tce.siai.dp.coleta.Tela.tabela;
import static org.junit.Assert.assertTrue;

import br.gov.rn.tce.siai.dp.coleta.ContainerTest;
import br.gov.rn.tce.siai.dp.coleta.Dados;
import br.gov.rn.tce.siai.dp.coleta.business.RemessaBC;
import br.gov.rn.tce.siai.dp.coleta.view.window.ListaRemessasForm;

import java.lang.reflect.Field;
import java.text.DecimalFormat;

import javax.swing.JDialog;
import javax.swing.JTable;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewer;
import net.sf.jasperreports.swing.JRViewerController;

import org.jdesktop.swingx.JXSearchField;
import org.junit.Test;

/**
 * The list's Relatório opens the viewer with the remessa's report.
 */
public class RelatorioTest extends ContainerTest {

	@Test
	public void relatorioDaFolhaEDoQuadro() throws Exception {
		RemessaBC remessaBC = bean(RemessaBC.class);
		// The wait below expects exactly two rows for the search "2046", so these two remessas
		// must be the only ones with that year.
		remessaBC.salvar(Dados.remessaFolha(2046, 1));
		remessaBC.salvar(Dados.remessaQuadro(2046, 1));

		menu(entrar(), msg("menubar.menu.principal.buscar"));
		ListaRemessasForm lista = janela(ListaRemessasForm.class);
		JXSearchField busca = achar(lista, JXSearchField.class, c -> true);
		naTela(() -> {
			busca.setText("2046");
			// postActionEvent fires the field's action listeners, as Enter would, so the search
			// runs without user input.
			busca.postActionEvent();
		});
		JTable tabela = tabela(lista);
		// The table fills later than the search call returns, so the test waits for both rows
		// instead of reading it at once.
		esperar(() -> tabela.getRowCount() == 2);

		String folha = relatorio(lista, tabela, "Folha de Pagamento");
		assertTrue(folha, folha.contains("Remessa de Folha de Pagamento - Janeiro de 2046"));
		assertTrue(folha, folha.contains("Órgão: 1001 - Prefeitura Municipal de Exemplo") && folha.contains("Responsável: Maria Geral"));
		// A DecimalFormat built from a pattern uses the default locale's symbols, so 3000 becomes
		// "3,000.00" or "3.000,00" according to that locale; the report has to format with the
		// same symbols for contains to match.
		DecimalFormat valor = new DecimalFormat("#,##0.00");
		assertTrue(folha, folha.contains(valor.format(3000)) && folha.contains(valor.format(450)));

		String quadro = relatorio(lista, tabela, "Quadro Funcional");
		assertTrue(quadro, quadro.contains("Remessa de Quadro Funcional - Janeiro de 2046") && quadro.contains("Situação: Aberta"));
		// Three text elements that share one Y are joined with " | ", so this line is one row of
		// the quadro report: the órgão followed by two counts.
		assertTrue(quadro, quadro.contains("1001 - Prefeitura Municipal de Exemplo | 1 | 1"));
		fechar(lista);
	}

	/**
	 * Opens the report of the row of the tipo and returns its text, one line a band, the fields
	 * of a line joined by " | ".
	 */
	private static String relatorio(ListaRemessasForm lista, JTable tabela, String tipo) throws Exception {
		// Column 3 holds the tipo text, and the first row whose tipo matches is selected.
		selecionarLinha(tabela, coluna(tabela, 3).indexOf(tipo));
		clicar(lista, msg("form.listaRemessas.button.text.gerarRelatorio"));
		JDialog janela = dialogoCom(JRViewer.class);
		JRViewer viewer = achar(janela, JRViewer.class, v -> true);
		// JRViewer exposes no getter for its print, so the test reads its viewerContext field by
		// reflection. getDeclaredField searches JRViewer itself only, and a missing field throws
		// NoSuchFieldException.
		Field contexto = JRViewer.class.getDeclaredField("viewerContext");
		contexto.setAccessible(true);
		JasperPrint print = ((JRViewerController) contexto.get(viewer)).getJasperPrint();
		// The print is taken before the dialog is closed, and the text is built from that print
		// afterwards.
		fechar(janela);

		StringBuilder texto = new StringBuilder();
		// Starting at -1 makes the first text element open a new line. For example, texts at Y 10,
		// 10 and 30 give "\nA | B\nC".
		int linha = -1;
		for (JRPrintPage pagina : print.getPages()) {
			for (JRPrintElement elemento : pagina.getElements()) {
				if (elemento instanceof JRPrintText) {
					// Only consecutive text elements with the same Y are joined; Y is not reset
					// per page, so a page's first line whose Y equals the previous page's last
					// line joins that line.
					texto.append(elemento.getY() == linha ? " | " : "\n").append(((JRPrintText) elemento).getFullText());
					linha = elemento.getY();
				}
			}
		}
		return texto.toString();
	}
}
