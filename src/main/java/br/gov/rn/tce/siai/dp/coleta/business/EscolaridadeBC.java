package br.gov.rn.tce.siai.dp.coleta.business;

import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.frameworkdemoiselle.template.DelegateCrud;
import br.gov.rn.tce.siai.dp.coleta.domain.Escolaridade;
import br.gov.rn.tce.siai.dp.coleta.repositories.EscolaridadeRepository;

/**
 * Adds no rules of its own; it exposes only the inherited CRUD operations for Escolaridade.
 */
@BusinessController
public class EscolaridadeBC extends DelegateCrud<Escolaridade, Long, EscolaridadeRepository> {

	private static final long serialVersionUID = 1L;
}
