package br.gov.rn.tce.siai.dp.coleta.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.gov.rn.tce.siai.dp.coleta.ContainerTest;
import br.gov.rn.tce.siai.dp.coleta.Dados;
import br.gov.rn.tce.siai.dp.coleta.domain.Contracheque;
import br.gov.rn.tce.siai.dp.coleta.domain.QuadroFuncional;
import br.gov.rn.tce.siai.dp.coleta.domain.Remessa;
import br.gov.rn.tce.siai.dp.coleta.domain.Servidor;

import java.math.BigDecimal;

import org.junit.Test;

/**
 * The remessa business rules through the container, as the presenters call them.
 */
public class RemessaBCTest extends ContainerTest {

	@Test
	public void salvaFolhaComTotaisGravaEAbre() throws Exception {
		RemessaBC remessaBC = bean(RemessaBC.class);
		Remessa remessa = Dados.remessaFolha(2030, 1);
		remessaBC.salvar(remessa);

		BigDecimal[] totais = emOutraThread(() -> {
			Contracheque lido = remessaBC.load(remessa.getId()).getFolhas().get(0).getContracheques().get(0);
			return new BigDecimal[] { lido.getTotalVantagens(), lido.getTotalDescontos() };
		});
		assertEquals(0, new BigDecimal("3000.00").compareTo(totais[0]));
		assertEquals(0, new BigDecimal("450.00").compareTo(totais[1]));

		Remessa lida = remessaBC.load(remessa.getId());
		assertTrue(lida.isAberta());
		remessaBC.gravar(lida);
		assertTrue(remessaBC.load(remessa.getId()).isGravada());
		assertEquals(1, remessaBC.buscarRemessasGravadas(Dados.ORGAO.getId()).stream().filter(r -> r.equals(remessa)).count());

		remessaBC.abrir(lida);
		assertTrue(remessaBC.load(remessa.getId()).isAberta());
	}

	@Test
	public void clonaParaOutroPeriodo() {
		RemessaBC remessaBC = bean(RemessaBC.class);
		Remessa remessa = Dados.remessaFolha(2030, 2);
		remessaBC.salvar(remessa);

		Remessa clone = remessaBC.clonarRemessa(remessaBC.load(remessa.getId()), 3, 2030, 'N');

		Remessa lido = remessaBC.load(clone.getId());
		assertEquals(3, lido.getMes());
		assertEquals(3, lido.getFolhas().get(0).getMes());
		assertEquals(2, lido.getFolhas().get(0).getContracheques().get(0).getItens().size());
		assertEquals(2, remessaBC.load(remessa.getId()).getMes());

		// A quadro without servidores keeps its pensionista in the copy.
		Remessa quadro = Dados.remessaQuadro(2030, 7);
		quadro.getQuadros().get(0).getServidores().clear();
		remessaBC.salvar(quadro);
		Remessa copia = remessaBC.clonarRemessa(remessaBC.load(quadro.getId()), 8, 2030, 'N');
		assertEquals(1, bean(PensionistaBC.class).buscarTodosPorRemessa(remessaBC.load(copia.getId())).size());
	}

	@Test
	public void salvaERemoveQuadroComFilhos() {
		RemessaBC remessaBC = bean(RemessaBC.class);
		Remessa remessa = Dados.remessaQuadro(2030, 4);
		remessaBC.salvar(remessa);

		QuadroFuncional quadro = remessaBC.load(remessa.getId()).getQuadros().get(0);
		Servidor servidor = bean(ServidorBC.class).buscarTodosPorQuadro(quadro).get(0);
		assertEquals(1, bean(VinculoBC.class).buscarVinculosPorServidor(servidor.getId()).size());
		assertEquals(1, bean(PensionistaBC.class).buscarTodosPorQuadro(quadro).size());

		remessaBC.delete(remessa.getId());
		assertNull(remessaBC.load(remessa.getId()));
		assertNull(bean(ServidorBC.class).load(servidor.getId()));
		assertTrue(bean(VinculoBC.class).buscarVinculosPorServidor(servidor.getId()).isEmpty());
	}

	@Test
	public void encontraRemessaNormalDoMesmoPeriodo() {
		RemessaBC remessaBC = bean(RemessaBC.class);
		Remessa remessa = Dados.remessaFolha(2030, 5);
		remessaBC.salvar(remessa);

		assertTrue(remessaBC.existeRemessaNormal(Dados.remessa(2L, 2030, 5)));
		assertFalse("a própria remessa não conta", remessaBC.existeRemessaNormal(remessa));
		assertFalse(remessaBC.existeRemessaNormal(Dados.remessa(2L, 2030, 6)));
		assertFalse(remessaBC.existeRemessaNormal(Dados.remessa(1L, 2030, 5)));
	}
}
