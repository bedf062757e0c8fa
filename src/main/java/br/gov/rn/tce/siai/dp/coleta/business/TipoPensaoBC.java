package br.gov.rn.tce.siai.dp.coleta.business;

import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.frameworkdemoiselle.template.DelegateCrud;
import br.gov.rn.tce.siai.dp.coleta.domain.TipoPensao;
import br.gov.rn.tce.siai.dp.coleta.repositories.TipoPensaoRepository;

/**
 * Adds no rules of its own; it exposes only the inherited CRUD operations for TipoPensao.
 */
@BusinessController
public class TipoPensaoBC extends DelegateCrud<TipoPensao, Long, TipoPensaoRepository> {

	private static final long serialVersionUID = 1L;
}
