/*
 * Leaf of the save chain: persists single contracheque items and lists the items of a contracheque
 * through ItemContrachequeRepository. It saves no children of its own. ContrachequeBC sets each
 * item's contracheque link before calling salvar here.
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
import br.gov.rn.tce.siai.dp.coleta.domain.ItemContracheque;
import br.gov.rn.tce.siai.dp.coleta.repositories.ItemContrachequeRepository;

import java.util.List;

import javax.inject.Inject;
import javax.persistence.RollbackException;

import org.slf4j.Logger;

/**
 * Classe de negócio para item contracheque.
 *
 */
@BusinessController
public class ItemContrachequeBC extends DelegateCrud<ItemContracheque, Long, ItemContrachequeRepository> {

	@Inject
	private Logger logger;
	
	@Inject
	private MessageContext messageContext;
	
	@ExceptionHandler
	public void tratador(RollbackException cause) {
		// Posts the RollbackException message as an ERROR entry in the MessageContext.
		messageContext.add(new DefaultMessage(cause.getMessage(), SeverityType.ERROR));	
	}
	
	@Transactional
	public void salvar(ItemContracheque item) {
		logger.debug("salvando item do contracheque.");
		// Saves the item as given. The caller must already have set its contracheque, since
		// nothing here fills it in.
		getDelegate().save(item);
	}
	
	public List<ItemContracheque> buscarItensPorContracheque(Contracheque contracheque) throws IllegalArgumentException {
		// A null contracheque throws IllegalArgumentException instead of being passed to the
		// query.
		if (contracheque == null) {
			throw new IllegalArgumentException();
		}
		return getDelegate().buscarItensPorContracheque(contracheque);
	}
}
