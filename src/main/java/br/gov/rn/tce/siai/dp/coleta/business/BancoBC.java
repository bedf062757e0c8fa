/*
 * Business controller for Banco that adds nothing of its own and relies on the CRUD operations
 * DelegateCrud forwards to BancoRepository.
 */
package br.gov.rn.tce.siai.dp.coleta.business;

import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.frameworkdemoiselle.template.DelegateCrud;
import br.gov.rn.tce.siai.dp.coleta.domain.Banco;
import br.gov.rn.tce.siai.dp.coleta.repositories.BancoRepository;

@BusinessController
public class BancoBC extends DelegateCrud<Banco, Long, BancoRepository> {
}
