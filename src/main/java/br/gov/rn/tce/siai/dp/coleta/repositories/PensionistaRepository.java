/*
 * Reads the pensionistas of one quadro funcional or of a whole remessa, and removes those of a
 * quadro through BaseRepository.removeAll, which refreshes each one and removes it separately.
 */
package br.gov.rn.tce.siai.dp.coleta.repositories;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.rn.tce.siai.dp.coleta.domain.Pensionista;
import br.gov.rn.tce.siai.dp.coleta.domain.QuadroFuncional;
import br.gov.rn.tce.siai.dp.coleta.domain.Remessa;

import java.util.List;

@PersistenceController
public class PensionistaRepository extends BaseRepository<Pensionista> {

	private static final long serialVersionUID = 1L;

	/**
	 * Shared by the quadro search and the removal, so both act on exactly the same pensionistas.
	 */
	private static final String DO_QUADRO = "select p from Pensionista p where p.quadroFuncional.id = ?1 order by p.id";

	public List<Pensionista> buscarTodosPorQuadro(QuadroFuncional quadro) {
		return list(DO_QUADRO, quadro.getId());
	}

	public List<Pensionista> buscarTodosPorRemessa(Remessa remessa) {
		// Follows the quadro to its remessa, so the result covers the pensionistas of every quadro
		// in that remessa.
		return list("select p from Pensionista p where p.quadroFuncional.remessa.id = ?1 order by p.id", remessa.getId());
	}

	/**
	 * Returns how many were removed; the rows each one owns go with it.
	 */
	public int removerTodosPorQuadro(QuadroFuncional quadro) {
		return removeAll(DO_QUADRO, quadro.getId());
	}
}
