/*
 * Repository of RegimeJuridico rows, offering only what BaseRepository provides.
 */
package br.gov.rn.tce.siai.dp.coleta.repositories;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.rn.tce.siai.dp.coleta.domain.RegimeJuridico;

@PersistenceController
public class RegimeJuridicoRepository extends BaseRepository<RegimeJuridico> {

	private static final long serialVersionUID = 1L;
}
