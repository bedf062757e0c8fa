package br.gov.rn.tce.siai.dp.coleta.business;

import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.frameworkdemoiselle.template.DelegateCrud;
import br.gov.rn.tce.siai.dp.coleta.domain.RegimeJuridico;
import br.gov.rn.tce.siai.dp.coleta.repositories.RegimeJuridicoRepository;

/**
 * Adds no rules of its own; it exposes only the inherited CRUD operations for RegimeJuridico.
 */
@BusinessController
public class RegimeJuridicoBC extends DelegateCrud<RegimeJuridico, Long, RegimeJuridicoRepository> {

	private static final long serialVersionUID = 1L;
}
