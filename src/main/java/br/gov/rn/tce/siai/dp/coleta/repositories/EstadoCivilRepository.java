/*
 * Repository of EstadoCivil rows, offering only what BaseRepository provides.
 */
package br.gov.rn.tce.siai.dp.coleta.repositories;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.rn.tce.siai.dp.coleta.domain.EstadoCivil;

@PersistenceController
public class EstadoCivilRepository extends BaseRepository<EstadoCivil> {

	private static final long serialVersionUID = 1L;
}
