/*
 * Repository for TipoRemessa rows, adding nothing to what BaseRepository provides.
 */
package br.gov.rn.tce.siai.dp.coleta.repositories;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.rn.tce.siai.dp.coleta.domain.TipoRemessa;

@PersistenceController
public class TipoRemessaRepository extends BaseRepository<TipoRemessa> {

	private static final long serialVersionUID = 1L;
}
