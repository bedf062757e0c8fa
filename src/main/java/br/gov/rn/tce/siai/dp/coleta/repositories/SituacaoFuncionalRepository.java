/*
 * Repository for SituacaoFuncional rows, adding nothing to what BaseRepository provides.
 */
package br.gov.rn.tce.siai.dp.coleta.repositories;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.rn.tce.siai.dp.coleta.domain.SituacaoFuncional;

@PersistenceController
public class SituacaoFuncionalRepository extends BaseRepository<SituacaoFuncional> {

	private static final long serialVersionUID = 1L;
}
