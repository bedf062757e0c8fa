/*
 * Saves a quadro funcional with its servidores and pensionistas, and deletes it after clearing
 * them, through ServidorBC, PensionistaBC and QuadroFuncionalRepository. Both methods are
 * @Transactional, so the quadro and its children are handled within one transaction.
 */
package br.gov.rn.tce.siai.dp.coleta.business;

import br.gov.frameworkdemoiselle.exception.ExceptionHandler;
import br.gov.frameworkdemoiselle.message.DefaultMessage;
import br.gov.frameworkdemoiselle.message.MessageContext;
import br.gov.frameworkdemoiselle.message.SeverityType;
import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.frameworkdemoiselle.template.DelegateCrud;
import br.gov.frameworkdemoiselle.transaction.Transactional;
import br.gov.rn.tce.siai.dp.coleta.domain.Pensionista;
import br.gov.rn.tce.siai.dp.coleta.domain.QuadroFuncional;
import br.gov.rn.tce.siai.dp.coleta.domain.Servidor;
import br.gov.rn.tce.siai.dp.coleta.repositories.QuadroFuncionalRepository;

import javax.inject.Inject;
import javax.persistence.RollbackException;

import org.slf4j.Logger;

/**
 * Classe de negócio para quadro funcional.
 *
 */
@BusinessController
public class QuadroFuncionalBC extends DelegateCrud<QuadroFuncional, Long, QuadroFuncionalRepository>  {

	@Inject
	private Logger logger;
	
	@Inject
	private ServidorBC servidorBC;
	
	@Inject
	private PensionistaBC pensionistaBC;
	
	@Inject
	private VinculoBC vinculoBC;
	
	@Inject
	private MessageContext messageContext;
	
	@ExceptionHandler
	public void tratador(RollbackException cause) {
		// Rollback failures become ERROR messages in the MessageContext.
		messageContext.add(new DefaultMessage(cause.getMessage(), SeverityType.ERROR));	
	}
	
	@Transactional
	public void salvar(QuadroFuncional quadro) {
		logger.debug("salvando quadro funcional.");
		// The quadro is saved first. Then each servidor, followed by each pensionista, gets its
		// quadro link set before its own save.
		getDelegate().save(quadro);
		for (Servidor servidor : quadro.getServidores()) {
			servidor.setQuadroFuncional(quadro);
			servidorBC.salvar(servidor);
		}
		for (Pensionista pensionista : quadro.getPensionistas()) {
			pensionista.setQuadroFuncional(quadro);
			pensionistaBC.salvar(pensionista);
		}
	}
	
	/**
	 * Overloads rather than overrides the inherited delete; the quadro row itself is removed
	 * through DelegateCrud's id-based delete.
	 */
	@Transactional
	public void delete(QuadroFuncional quadro) {
		logger.debug("removendo quadro funcional");
		
		// Children are removed before the quadro, so none still refers to it when it is deleted. A
		// null quadro reaching PensionistaBC is rejected there with IllegalArgumentException.
		servidorBC.removerServidoresPorQuadro(quadro);
		pensionistaBC.removerTodosPorQuadro(quadro);
		
		super.delete(quadro.getId());
	}
}
