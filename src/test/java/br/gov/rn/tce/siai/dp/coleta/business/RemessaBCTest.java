/*
 * Calls RemessaBC directly through the container beans. Each test first saves its own remessa
 * built by Dados, then checks the cloning of a quadro remessa or the search for a normal remessa
 * of the same period.
 */
package br.gov.rn.tce.siai.dp.coleta.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.gov.rn.tce.siai.dp.coleta.ContainerTest;
import br.gov.rn.tce.siai.dp.coleta.Dados;
import br.gov.rn.tce.siai.dp.coleta.domain.Remessa;

import org.junit.Test;

/**
 * The remessa business rules through the container, as the presenters call them, where no window
 * test reaches them.
 */
public class RemessaBCTest extends ContainerTest {

	@Test
	public void clonaQuadroSemServidores() {
		RemessaBC remessaBC = bean(RemessaBC.class);
		Remessa quadro = Dados.remessaQuadro(2030, 7);
		quadro.getQuadros().get(0).getServidores().clear();
		remessaBC.salvar(quadro);

		// The clone starts from a freshly loaded remessa, and the count is read from a reload of
		// the copy. Even with the servidores list emptied before saving, the copy must still hold
		// exactly one pensionista.
		Remessa copia = remessaBC.clonarRemessa(remessaBC.load(quadro.getId()), 8, 2030, 'N');
		assertEquals(1, bean(PensionistaBC.class).buscarTodosPorRemessa(remessaBC.load(copia.getId())).size());
	}

	@Test
	public void encontraRemessaNormalDoMesmoPeriodo() {
		RemessaBC remessaBC = bean(RemessaBC.class);
		Remessa remessa = Dados.remessaFolha(2030, 5);
		remessaBC.salvar(remessa);

		// Only the remessa built with 2L for the same year and month counts. The saved remessa
		// itself, month 6 and the one built with 1L all give false.
		assertTrue(remessaBC.existeRemessaNormal(Dados.remessa(2L, 2030, 5)));
		assertFalse("a própria remessa não conta", remessaBC.existeRemessaNormal(remessa));
		assertFalse(remessaBC.existeRemessaNormal(Dados.remessa(2L, 2030, 6)));
		assertFalse(remessaBC.existeRemessaNormal(Dados.remessa(1L, 2030, 5)));
	}
}
