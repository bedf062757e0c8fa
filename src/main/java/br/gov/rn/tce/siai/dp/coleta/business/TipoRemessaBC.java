package br.gov.rn.tce.siai.dp.coleta.business;

import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.frameworkdemoiselle.template.DelegateCrud;
import br.gov.rn.tce.siai.dp.coleta.domain.TipoRemessa;
import br.gov.rn.tce.siai.dp.coleta.repositories.TipoRemessaRepository;

/**
 * Adds no rules of its own; it exposes only the inherited CRUD operations for TipoRemessa.
 */
@BusinessController
public class TipoRemessaBC extends DelegateCrud<TipoRemessa, Long, TipoRemessaRepository> {

	private static final long serialVersionUID = 1L;
}
