package br.gov.rn.tce.siai.dp.coleta.business;

import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.frameworkdemoiselle.template.DelegateCrud;
import br.gov.rn.tce.siai.dp.coleta.domain.TipoItemContracheque;
import br.gov.rn.tce.siai.dp.coleta.repositories.TipoItemContrachequeRepository;

/**
 * Adds no rules of its own; it exposes only the inherited CRUD operations for TipoItemContracheque.
 */
@BusinessController
public class TipoItemContrachequeBC extends DelegateCrud<TipoItemContracheque, Long, TipoItemContrachequeRepository> {

	private static final long serialVersionUID = 1L;
}
