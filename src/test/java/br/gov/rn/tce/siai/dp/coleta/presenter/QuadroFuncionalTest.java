/*
 * Creates a remessa de quadro funcional through its windows, adds a servidor with a vínculo and
 * then a pensionista, and checks through PensionistaBC that the pensionista was saved. Each child
 * window opens from a button that appears only once aba has shown its tab. Most saves are first
 * refused for a missing or invalid field before the field is set. The test ends by deleting the
 * remessa and checking that the órgão no longer lists it.
 */
package br.gov.rn.tce.siai.dp.coleta.presenter;

import static br.gov.rn.tce.siai.dp.coleta.Tela.achar;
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
import static br.gov.rn.tce.siai.dp.coleta.Tela.tabela;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.gov.rn.tce.siai.dp.coleta.ContainerTest;
import br.gov.rn.tce.siai.dp.coleta.Dados;
import br.gov.rn.tce.siai.dp.coleta.business.FormaIngressoBC;
import br.gov.rn.tce.siai.dp.coleta.business.PensionistaBC;
import br.gov.rn.tce.siai.dp.coleta.business.RegimeJuridicoBC;
import br.gov.rn.tce.siai.dp.coleta.business.RemessaBC;
import br.gov.rn.tce.siai.dp.coleta.business.SituacaoFuncionalBC;
import br.gov.rn.tce.siai.dp.coleta.business.TipoPensaoBC;
import br.gov.rn.tce.siai.dp.coleta.business.TipoVinculoBC;
import br.gov.rn.tce.siai.dp.coleta.domain.InstituidorPensao;
import br.gov.rn.tce.siai.dp.coleta.domain.Remessa;
import br.gov.rn.tce.siai.dp.coleta.view.window.PensionistaCrudForm;
import br.gov.rn.tce.siai.dp.coleta.view.window.QuadroFuncionalCrudForm;
import br.gov.rn.tce.siai.dp.coleta.view.window.ServidorCrudForm;
import br.gov.rn.tce.siai.dp.coleta.view.window.VinculoCrudForm;

import java.util.GregorianCalendar;

import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import org.junit.Test;

/**
 * A remessa de quadro funcional made through its windows: a servidor with a vínculo and a
 * pensionista, then removed with all of them.
 */
public class QuadroFuncionalTest extends ContainerTest {

	@Test
	public void criaQuadroComServidorVinculoEPensionistaERemove() {
		menu(entrar(), msg("menubar.menu.principal.quadro.criar"));
		QuadroFuncionalCrudForm quadroForm = janela(QuadroFuncionalCrudForm.class);
		naTela(() -> quadroForm.setAno(2042));
		// Only the year is set, and the save is accepted.
		clicar(quadroForm, msg("button.text.save"));
		assertTrue(ok().contains("sucesso"));

		// Tab 2 holds the servidores and the button that opens a new one.
		aba(quadroForm, 2);
		clicar(quadroForm, msg("form.quadro.button.text.novoServidor"));
		ServidorCrudForm servidorForm = janela(ServidorCrudForm.class);
		clicar(servidorForm, msg("button.text.save"));
		String faltando = ok();
		// An empty servidor is refused with one message naming several fields; the assertion
		// checks three of them.
		assertTrue(faltando, faltando.contains("Matrícula") && faltando.contains("Carga Horária") && faltando.contains("Regime Jurídico"));
		naTela(() -> {
			servidorForm.setDadosPessoais(Dados.dadosPessoais("Ana Servidora"));
			servidorForm.setMatricula("1234");
			servidorForm.setCargo("Analista");
			servidorForm.setLotacao("Administração");
			// A carga horária of 50 is later refused with the message for the range 0 to 44, and
			// 40 is then set.
			servidorForm.setCargaHoraria((short) 50);
			// GregorianCalendar months count from 0, so 0 here is January and 5 below is June.
			servidorForm.setDataAdmissao(new GregorianCalendar(2010, 0, 4).getTime());
			servidorForm.setRegimeJuridico(Dados.carregar(RegimeJuridicoBC.class, 1L));
			servidorForm.setFormaIngresso(Dados.carregar(FormaIngressoBC.class, 1L));
			servidorForm.setSituacaoFuncional(Dados.carregar(SituacaoFuncionalBC.class, 1L));
			servidorForm.setTipoVinculo(Dados.carregar(TipoVinculoBC.class, 1L));
		});
		clicar(servidorForm, msg("button.text.save"));
		assertTrue(ok().contains("entre 0 e 44"));
		// The PIS/PASEP/NIT is kept as its 11 digits: written with its punctuation it is refused.
		naTela(() -> {
			servidorForm.setCargaHoraria((short) 40);
			servidorForm.setPisPasep("120.45896.89-9");
		});
		clicar(servidorForm, msg("button.text.save"));
		assertTrue(ok().contains("O campo PIS/PASEP/NIT é inválido."));
		// The same number with no punctuation is accepted.
		naTela(() -> servidorForm.setPisPasep("12045896899"));
		clicar(servidorForm, msg("button.text.save"));
		assertTrue(ok().contains("sucesso"));

		clicar(servidorForm, msg("form.vinculo.button.text.new"));
		// The vínculo is created from the servidor window. After its form closes, the servidor's
		// table must hold one row.
		VinculoCrudForm vinculoForm = janela(VinculoCrudForm.class);
		naTela(() -> {
			vinculoForm.setTipoVinculo(Dados.carregar(TipoVinculoBC.class, 2L));
			vinculoForm.setDataInicio(new GregorianCalendar(2015, 0, 1).getTime());
		});
		clicar(vinculoForm, msg("button.text.save"));
		esperar(() -> !vinculoForm.isShowing() && tabela(servidorForm).getRowCount() == 1);
		fechar(servidorForm);
		// Once the servidor form is closed, the quadro's table shows the servidor in capitals in
		// column 1.
		esperar(() -> coluna(tabela(quadroForm), 1).contains("ANA SERVIDORA"));

		// Tab 3 holds the pensionistas and the button that opens a new one.
		aba(quadroForm, 3);
		clicar(quadroForm, msg("form.quadro.button.text.novoPensionista"));
		PensionistaCrudForm pensionistaForm = janela(PensionistaCrudForm.class);
		naTela(() -> {
			pensionistaForm.setDadosPessoais(Dados.dadosPessoais("Pedro Pensionista"));
			pensionistaForm.setMatricula("9876");
			pensionistaForm.setDataInicioPensao(new GregorianCalendar(2015, 5, 1).getTime());
			pensionistaForm.setTipoPensao(Dados.carregar(TipoPensaoBC.class, 1L));
		});
		clicar(pensionistaForm, msg("button.text.save"));
		// Without an instituidor the save is refused with a message naming the CPF do Instituidor.
		assertTrue(ok().contains("CPF do Instituidor"));
		InstituidorPensao instituidor = new InstituidorPensao();
		instituidor.setCpf(Dados.CPF);
		instituidor.setNome("Instituidor da Pensão");
		naTela(() -> pensionistaForm.setInstituidorPensao(instituidor));
		clicar(pensionistaForm, msg("button.text.save"));
		assertTrue(ok().contains("sucesso"));
		fechar(pensionistaForm);
		esperar(() -> coluna(tabela(quadroForm), 1).contains("PEDRO PENSIONISTA"));

		// The remessa is picked among the órgão's by year 2042 and by being a quadro funcional.
		// Its first pensionista must carry the instituidor's name as it was saved.
		Remessa remessa = bean(RemessaBC.class).buscarRemessasTodas(Dados.ORGAO.getId()).stream()
				.filter(r -> r.getAno() == 2042 && r.isQuadroFuncional()).findFirst().get();
		assertEquals("Instituidor da Pensão", bean(PensionistaBC.class).buscarTodosPorRemessa(remessa).get(0).getInstituidorPensao().getNome());

		// Tab 0 is selected first because the delete button belongs to its tool bar.
		aba(quadroForm, 0);
		clicar(quadroForm, msg("button.text.delete"));
		responder(JOptionPane.YES_OPTION);
		esperar(() -> !quadroForm.isShowing());
		// Once the window has closed after the yes answer, the remessa is no longer among the
		// órgão's remessas.
		assertFalse(bean(RemessaBC.class).buscarRemessasTodas(Dados.ORGAO.getId()).contains(remessa));
	}

	/**
	 * Shows the tab, which also shows its tool bar buttons.
	 */
	private static void aba(QuadroFuncionalCrudForm form, int indice) {
		// The predicate accepts any tabbed pane, so the first one achar finds in the form is used.
		naTela(() -> achar(form, JTabbedPane.class, t -> true).setSelectedIndex(indice));
	}
}
