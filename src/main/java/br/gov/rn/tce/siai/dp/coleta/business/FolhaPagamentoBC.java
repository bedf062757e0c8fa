/*
 * Saves a payroll with all its contracheques and lists the payrolls of a remessa. Saving cascades
 * through ContrachequeBC, which in turn saves each item, so one call to salvar persists the whole
 * tree of folha, contracheques and items.
 */
package br.gov.rn.tce.siai.dp.coleta.business;

import br.gov.frameworkdemoiselle.exception.ExceptionHandler;
import br.gov.frameworkdemoiselle.message.DefaultMessage;
import br.gov.frameworkdemoiselle.message.MessageContext;
import br.gov.frameworkdemoiselle.message.SeverityType;
import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.frameworkdemoiselle.template.DelegateCrud;
import br.gov.frameworkdemoiselle.transaction.Transactional;
import br.gov.rn.tce.siai.dp.coleta.domain.Contracheque;
import br.gov.rn.tce.siai.dp.coleta.domain.FolhaPagamento;
import br.gov.rn.tce.siai.dp.coleta.domain.Remessa;
import br.gov.rn.tce.siai.dp.coleta.repositories.FolhaPagamentoRepository;

import java.util.List;

import javax.inject.Inject;
import javax.persistence.RollbackException;

import org.slf4j.Logger;

/**
 * Classe de negócio para folha de pagamento.
 *
 */
@BusinessController
public class FolhaPagamentoBC extends DelegateCrud<FolhaPagamento, Long, FolhaPagamentoRepository> {
	
	@Inject
	private Logger logger;
	
	@Inject
	private ContrachequeBC contrachequeBC;
	
	@Inject
	private MessageContext messageContext;
	
	@ExceptionHandler
	public void tratador(RollbackException cause) {
		// Same handling as the other controllers: the rollback message becomes an ERROR entry in
		// the MessageContext.
		messageContext.add(new DefaultMessage(cause.getMessage(), SeverityType.ERROR));	
	}

	@Transactional
	public void salvar(FolhaPagamento folha) {
		logger.debug("salvando folha de pagamento.");
		// The folha is saved first, and each contracheque has its folha link set before its own
		// save, so no child refers to an unsaved parent.
		getDelegate().save(folha);
		for (Contracheque cc : folha.getContracheques()) {
			cc.setFolhaPagamento(folha);
			contrachequeBC.salvar(cc);
		}
	}
	
	public List<FolhaPagamento> buscarFolhasPorRemessa(Remessa remessa) throws IllegalArgumentException {
		// A null remessa fails fast with IllegalArgumentException.
		if (remessa == null) {
			throw new IllegalArgumentException();
		}
		return getDelegate().buscarFolhasPorRemessa(remessa);
	}
}
