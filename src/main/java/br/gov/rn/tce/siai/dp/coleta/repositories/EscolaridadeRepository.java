/*
 * Repository of Escolaridade rows, offering only what BaseRepository provides.
 */
package br.gov.rn.tce.siai.dp.coleta.repositories;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.rn.tce.siai.dp.coleta.domain.Escolaridade;

@PersistenceController
public class EscolaridadeRepository extends BaseRepository<Escolaridade> {

	private static final long serialVersionUID = 1L;
}
