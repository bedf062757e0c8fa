/*
 * Looks up Servidor rows by their quadro funcional, or by the remessa that quadro belongs to, and
 * removes those of one quadro, always ordered by id.
 */
package br.gov.rn.tce.siai.dp.coleta.repositories;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.rn.tce.siai.dp.coleta.domain.Servidor;
import br.gov.rn.tce.siai.dp.coleta.domain.QuadroFuncional;
import br.gov.rn.tce.siai.dp.coleta.domain.Remessa;

import java.util.List;

@PersistenceController
public class ServidorRepository extends BaseRepository<Servidor> {

	private static final long serialVersionUID = 1L;

	/**
	 * Shared by the listing and the removal, so both pick the same servidores; ?1 takes the first
	 * argument.
	 */
	private static final String DO_QUADRO = "select s from Servidor s where s.quadroFuncional.id = ?1 order by s.id";

	public List<Servidor> buscarTodosPorQuadro(QuadroFuncional quadro) {
		// A null quadro throws NullPointerException before any query runs.
		return list(DO_QUADRO, quadro.getId());
	}

	public List<Servidor> buscarTodosPorRemessa(Remessa remessa) {
		return list("select s from Servidor s where s.quadroFuncional.remessa.id = ?1 order by s.id", remessa.getId());
	}

	/**
	 * Returns how many were removed; the rows each one owns go with it.
	 */
	public int removerTodosPorQuadro(QuadroFuncional quadro) {
		return removeAll(DO_QUADRO, quadro.getId());
	}
}
