package br.gov.rn.tce.siai.dp.coleta.business;

import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.frameworkdemoiselle.template.DelegateCrud;
import br.gov.rn.tce.siai.dp.coleta.domain.TipoFolha;
import br.gov.rn.tce.siai.dp.coleta.repositories.TipoFolhaRepository;

/**
 * Adds no rules of its own; it exposes only the inherited CRUD operations for TipoFolha.
 */
@BusinessController
public class TipoFolhaBC extends DelegateCrud<TipoFolha, Long, TipoFolhaRepository> {

	private static final long serialVersionUID = 1L;
}
