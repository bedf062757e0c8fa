/*
 * Lists the items of one contracheque, ordered by id; BaseRepository.list refreshes each of them
 * from the database.
 */
package br.gov.rn.tce.siai.dp.coleta.repositories;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.rn.tce.siai.dp.coleta.domain.Contracheque;
import br.gov.rn.tce.siai.dp.coleta.domain.ItemContracheque;

import java.util.List;

@PersistenceController
public class ItemContrachequeRepository extends BaseRepository<ItemContracheque> {

	private static final long serialVersionUID = 1L;

	public List<ItemContracheque> buscarItensPorContracheque(Contracheque contracheque) {
		return list("select i from ItemContracheque i where i.contracheque.id = ?1 order by i.id", contracheque.getId());
	}
}
