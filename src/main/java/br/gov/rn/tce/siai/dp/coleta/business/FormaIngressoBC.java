package br.gov.rn.tce.siai.dp.coleta.business;

import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.frameworkdemoiselle.template.DelegateCrud;
import br.gov.rn.tce.siai.dp.coleta.domain.FormaIngresso;
import br.gov.rn.tce.siai.dp.coleta.repositories.FormaIngressoRepository;

/**
 * Adds no rules of its own; it exposes only the inherited CRUD operations for FormaIngresso.
 */
@BusinessController
public class FormaIngressoBC extends DelegateCrud<FormaIngresso, Long, FormaIngressoRepository> {

	private static final long serialVersionUID = 1L;
}
