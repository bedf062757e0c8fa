package br.gov.rn.tce.siai.dp.coleta.business;

import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.frameworkdemoiselle.template.DelegateCrud;
import br.gov.rn.tce.siai.dp.coleta.domain.SituacaoFuncional;
import br.gov.rn.tce.siai.dp.coleta.repositories.SituacaoFuncionalRepository;

/**
 * Adds no rules of its own; it exposes only the inherited CRUD operations for SituacaoFuncional.
 */
@BusinessController
public class SituacaoFuncionalBC extends DelegateCrud<SituacaoFuncional, Long, SituacaoFuncionalRepository> {

	private static final long serialVersionUID = 1L;
}
