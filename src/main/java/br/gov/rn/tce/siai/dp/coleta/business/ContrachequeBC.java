/*
 * Persists a Contracheque together with its items and lists the contracheques of a payroll.
 * Storage goes to ContrachequeRepository and each item goes to ItemContrachequeBC. It is the
 * middle step of the save chain FolhaPagamentoBC, then ContrachequeBC, then ItemContrachequeBC.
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
import br.gov.rn.tce.siai.dp.coleta.domain.ItemContracheque;
import br.gov.rn.tce.siai.dp.coleta.repositories.ContrachequeRepository;

import java.util.List;

import javax.inject.Inject;
import javax.persistence.RollbackException;

import org.slf4j.Logger;

/**
 * Classe de negócio para contracheque.
 *
 */
@BusinessController
public class ContrachequeBC extends DelegateCrud<Contracheque, Long, ContrachequeRepository> {

	@Inject
	private Logger logger;
	
	@Inject
	private ItemContrachequeBC itemContrachequeBC;
	
	@Inject
	private MessageContext messageContext;
	
	/**
	 * Receives a RollbackException from this controller and posts its message as an ERROR entry in
	 * the MessageContext.
	 */
	@ExceptionHandler
	public void tratador(RollbackException cause) {
		messageContext.add(new DefaultMessage(cause.getMessage(), SeverityType.ERROR));
	}
	
	@Transactional
	public void salvar(Contracheque contracheque) {
		logger.debug("salvando contracheque.");
		// The contracheque is saved before its items. Each item then gets its contracheque link
		// set, so the stored item points at this contracheque.
		getDelegate().save(contracheque);
		for (ItemContracheque item : contracheque.getItens()) {
			item.setContracheque(contracheque);
			itemContrachequeBC.salvar(item);
		}
	}
	
	public List<Contracheque> buscarTodosPorFolha(FolhaPagamento folha) throws IllegalArgumentException {
		// A null folha is rejected with a message-less IllegalArgumentException before any
		// repository query runs.
		if (folha == null) {
			throw new IllegalArgumentException();
		}
		return getDelegate().buscarTodosPorFolha(folha);
	}
}
