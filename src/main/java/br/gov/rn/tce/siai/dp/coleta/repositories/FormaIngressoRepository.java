/*
 * Repository of FormaIngresso rows, offering only what BaseRepository provides.
 */
package br.gov.rn.tce.siai.dp.coleta.repositories;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.rn.tce.siai.dp.coleta.domain.FormaIngresso;

@PersistenceController
public class FormaIngressoRepository extends BaseRepository<FormaIngresso> {

	private static final long serialVersionUID = 1L;
}
