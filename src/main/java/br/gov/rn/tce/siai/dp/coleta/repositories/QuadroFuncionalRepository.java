/*
 * Repository of QuadroFuncional rows, offering only what BaseRepository provides.
 */
package br.gov.rn.tce.siai.dp.coleta.repositories;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.rn.tce.siai.dp.coleta.domain.QuadroFuncional;

@PersistenceController
public class QuadroFuncionalRepository extends BaseRepository<QuadroFuncional> {

	private static final long serialVersionUID = 1L;
}
