/*
 * Repository for TipoVinculo rows, adding nothing to what BaseRepository provides.
 */
package br.gov.rn.tce.siai.dp.coleta.repositories;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.rn.tce.siai.dp.coleta.domain.TipoVinculo;

@PersistenceController
public class TipoVinculoRepository extends BaseRepository<TipoVinculo> {

	private static final long serialVersionUID = 1L;
}
