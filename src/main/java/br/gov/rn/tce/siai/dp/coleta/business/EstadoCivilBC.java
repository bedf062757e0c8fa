package br.gov.rn.tce.siai.dp.coleta.business;

import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.frameworkdemoiselle.template.DelegateCrud;
import br.gov.rn.tce.siai.dp.coleta.domain.EstadoCivil;
import br.gov.rn.tce.siai.dp.coleta.repositories.EstadoCivilRepository;

/**
 * Adds no rules of its own; it exposes only the inherited CRUD operations for EstadoCivil.
 */
@BusinessController
public class EstadoCivilBC extends DelegateCrud<EstadoCivil, Long, EstadoCivilRepository> {

	private static final long serialVersionUID = 1L;
}
