/*
 * Saves pensionistas, finds or removes them by quadro funcional, and finds them by remessa, each
 * through PensionistaRepository. QuadroFuncionalBC calls salvar for each pensionista when it saves
 * a quadro, and calls removerTodosPorQuadro before it deletes one.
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
import br.gov.rn.tce.siai.dp.coleta.domain.Remessa;
import br.gov.rn.tce.siai.dp.coleta.repositories.PensionistaRepository;
import br.gov.rn.tce.siai.dp.coleta.util.ValidatorUtil;

import java.util.List;

import javax.inject.Inject;
import javax.persistence.RollbackException;

import org.slf4j.Logger;

/**
 * Classe de negócio para pensionista.
 *
 */
@BusinessController
public class PensionistaBC extends DelegateCrud<Pensionista, Long, PensionistaRepository> {

	@Inject
	private Logger logger;

	@Inject
	private MessageContext messageContext;

	@ExceptionHandler
	public void tratador(RollbackException cause) {
		// Rollback failures are reported as ERROR messages in the MessageContext.
		messageContext.add(new DefaultMessage(cause.getMessage(), SeverityType.ERROR));
	}

	@Transactional
	public void salvar(Pensionista pensionista) {
		logger.debug("salvando pensionista.");
		getDelegate().save(pensionista);
	}
	
	public List<Pensionista> buscarTodosPorQuadro(QuadroFuncional quadro) throws IllegalArgumentException {
		if (quadro == null) {
			throw new IllegalArgumentException();
		}
		return getDelegate().buscarTodosPorQuadro(quadro);
	}

	/**
	 * Runs the bulk removal in a transaction and returns the number the repository reports. A null
	 * quadro is rejected before anything is removed.
	 */
	@Transactional
	public int removerTodosPorQuadro(QuadroFuncional quadro) throws IllegalArgumentException {
		if (quadro == null) {
			throw new IllegalArgumentException();
		}
		return getDelegate().removerTodosPorQuadro(quadro);
	}
	
	public List<Pensionista> buscarTodosPorRemessa(Remessa remessa) throws IllegalArgumentException {
		// Unlike the other lookups, the guard uses ValidatorUtil.isEmpty instead of a plain null
		// check, so it rejects whatever that method counts as empty.
		if (ValidatorUtil.isEmpty(remessa)) {
			throw new IllegalArgumentException();
		}
		return getDelegate().buscarTodosPorRemessa(remessa);
	}
}
