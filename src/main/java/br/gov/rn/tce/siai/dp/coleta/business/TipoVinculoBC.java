package br.gov.rn.tce.siai.dp.coleta.business;

import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.frameworkdemoiselle.template.DelegateCrud;
import br.gov.rn.tce.siai.dp.coleta.domain.TipoVinculo;
import br.gov.rn.tce.siai.dp.coleta.repositories.TipoVinculoRepository;

/**
 * Adds no rules of its own; it exposes only the inherited CRUD operations for TipoVinculo.
 */
@BusinessController
public class TipoVinculoBC extends DelegateCrud<TipoVinculo, Long, TipoVinculoRepository> {

	private static final long serialVersionUID = 1L;
}
