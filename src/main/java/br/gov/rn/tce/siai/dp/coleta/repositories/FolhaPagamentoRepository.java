/*
 * Lists the folhas de pagamento of one remessa; BaseRepository.list refreshes each of them from
 * the database.
 */
package br.gov.rn.tce.siai.dp.coleta.repositories;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.rn.tce.siai.dp.coleta.domain.FolhaPagamento;
import br.gov.rn.tce.siai.dp.coleta.domain.Remessa;

import java.util.List;

@PersistenceController
public class FolhaPagamentoRepository extends BaseRepository<FolhaPagamento> {

	private static final long serialVersionUID = 1L;

	public List<FolhaPagamento> buscarFolhasPorRemessa(Remessa remessa) {
		// Matches on the remessa's id, so a remessa not yet saved, whose id is null, matches no
		// folha.
		return list("select f from FolhaPagamento f where f.remessa.id = ?1 order by f.id", remessa.getId());
	}
}
