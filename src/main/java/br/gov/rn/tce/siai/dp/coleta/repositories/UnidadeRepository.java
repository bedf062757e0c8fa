/*
 * Repository for Unidade rows, adding nothing to what BaseRepository provides.
 */
package br.gov.rn.tce.siai.dp.coleta.repositories;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.rn.tce.siai.dp.coleta.domain.Unidade;

@PersistenceController
public class UnidadeRepository extends BaseRepository<Unidade> {

	private static final long serialVersionUID = 1L;
}
