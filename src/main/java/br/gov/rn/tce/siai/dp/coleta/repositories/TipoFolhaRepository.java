/*
 * Repository for TipoFolha rows, adding nothing to what BaseRepository provides.
 */
package br.gov.rn.tce.siai.dp.coleta.repositories;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.rn.tce.siai.dp.coleta.domain.TipoFolha;

@PersistenceController
public class TipoFolhaRepository extends BaseRepository<TipoFolha> {

	private static final long serialVersionUID = 1L;
}
