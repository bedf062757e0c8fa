package br.gov.rn.tce.siai.dp.coleta.business;

import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.frameworkdemoiselle.template.DelegateCrud;
import br.gov.rn.tce.siai.dp.coleta.domain.Unidade;
import br.gov.rn.tce.siai.dp.coleta.repositories.UnidadeRepository;

/**
 * Adds no rules of its own; it exposes only the inherited CRUD operations for Unidade.
 */
@BusinessController
public class UnidadeBC extends DelegateCrud<Unidade, Long, UnidadeRepository> {

	private static final long serialVersionUID = 1L;
}
