/*
 * Lists the contracheques of one folha de pagamento; BaseRepository.list refreshes each of them
 * from the database before returning.
 */
package br.gov.rn.tce.siai.dp.coleta.repositories;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.rn.tce.siai.dp.coleta.domain.Contracheque;
import br.gov.rn.tce.siai.dp.coleta.domain.FolhaPagamento;

import java.util.List;

@PersistenceController
public class ContrachequeRepository extends BaseRepository<Contracheque> {

	private static final long serialVersionUID = 1L;

	public List<Contracheque> buscarTodosPorFolha(FolhaPagamento folha) {
		// Ties on sequencia are broken by id, so the order is the same on every call.
		return list("select c from Contracheque c where c.folhaPagamento.id = ?1 order by c.sequencia, c.id", folha.getId());
	}
}
