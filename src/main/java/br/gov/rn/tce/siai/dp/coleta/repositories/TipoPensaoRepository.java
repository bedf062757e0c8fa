/*
 * Repository for TipoPensao rows, adding nothing to what BaseRepository provides.
 */
package br.gov.rn.tce.siai.dp.coleta.repositories;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.rn.tce.siai.dp.coleta.domain.TipoPensao;

@PersistenceController
public class TipoPensaoRepository extends BaseRepository<TipoPensao> {

	private static final long serialVersionUID = 1L;
}
