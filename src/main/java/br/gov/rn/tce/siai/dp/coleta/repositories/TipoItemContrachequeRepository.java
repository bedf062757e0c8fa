/*
 * Repository for TipoItemContracheque rows, adding nothing to what BaseRepository provides.
 */
package br.gov.rn.tce.siai.dp.coleta.repositories;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.rn.tce.siai.dp.coleta.domain.TipoItemContracheque;

@PersistenceController
public class TipoItemContrachequeRepository extends BaseRepository<TipoItemContracheque> {

	private static final long serialVersionUID = 1L;
}
