/*
 * Repository of Banco rows, offering only the CRUD, save and refreshing load of BaseRepository.
 */
package br.gov.rn.tce.siai.dp.coleta.repositories;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.rn.tce.siai.dp.coleta.domain.Banco;

@PersistenceController
public class BancoRepository extends BaseRepository<Banco> {

	private static final long serialVersionUID = 1L;
}
