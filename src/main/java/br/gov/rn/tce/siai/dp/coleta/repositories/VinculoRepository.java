/*
 * Lists and removes the Vinculo rows of one servidor, given its id.
 */
package br.gov.rn.tce.siai.dp.coleta.repositories;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.rn.tce.siai.dp.coleta.domain.Vinculo;

import java.util.List;

@PersistenceController
public class VinculoRepository extends BaseRepository<Vinculo> {

	private static final long serialVersionUID = 1L;

	/**
	 * Ties on dataInicio are broken by id, so the order stays stable.
	 */
	private static final String DO_SERVIDOR = "select v from Vinculo v where v.servidor.id = ?1 order by v.dataInicio, v.id";

	public List<Vinculo> buscarVinculosPorServidor(Long idServidor) {
		return list(DO_SERVIDOR, idServidor);
	}

	/**
	 * Returns how many were removed.
	 */
	public int removerVinculosPorServidor(Long idServidor) {
		// Reuses the listing query, so it targets exactly what buscarVinculosPorServidor returns.
		return removeAll(DO_SERVIDOR, idServidor);
	}
}
