/*
 * Stores servidores and their vinculos, and looks up or removes servidores by quadro funcional or
 * by remessa through ServidorRepository. Saving runs in one transaction: the servidor first, then
 * each of its vinculos, linked back to it and saved through VinculoBC. Exceptions handled by this
 * controller become error messages carrying the cause's text.
 */
package br.gov.rn.tce.siai.dp.coleta.business;

import br.gov.frameworkdemoiselle.exception.ExceptionHandler;
import br.gov.frameworkdemoiselle.message.DefaultMessage;
import br.gov.frameworkdemoiselle.message.MessageContext;
import br.gov.frameworkdemoiselle.message.SeverityType;
import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.frameworkdemoiselle.template.DelegateCrud;
import br.gov.frameworkdemoiselle.transaction.Transactional;
import br.gov.rn.tce.siai.dp.coleta.domain.QuadroFuncional;
import br.gov.rn.tce.siai.dp.coleta.domain.Remessa;
import br.gov.rn.tce.siai.dp.coleta.domain.Servidor;
import br.gov.rn.tce.siai.dp.coleta.domain.Vinculo;
import br.gov.rn.tce.siai.dp.coleta.repositories.ServidorRepository;

import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;

@BusinessController
public class ServidorBC extends DelegateCrud<Servidor, Long, ServidorRepository> {

    @Inject
    private Logger logger;

    @Inject
    private VinculoBC vinculoBC;

	@Inject
	private MessageContext messageContext;

	@ExceptionHandler
	public void tratador(Exception cause) {
		messageContext.add(new DefaultMessage(cause.getMessage(), SeverityType.ERROR), new Object[0]);
	}


    /**
     * The servidor is saved before its vinculos, and each vinculo's back-reference is set before
     * it is saved.
     */
    @Transactional
    public void salvar(Servidor servidor){
        logger.debug("salvando Servidor.");
        getDelegate().save(servidor);
        for (Vinculo vinculo : servidor.getVinculos()) {
            vinculo.setServidor(servidor);
            vinculoBC.salvar(vinculo);
        }
    }


	/**
	 * A null quadro is rejected with IllegalArgumentException before the repository is queried;
	 * the next two methods check their argument the same way.
	 */
	public List<Servidor> buscarTodosPorQuadro(QuadroFuncional quadro) throws IllegalArgumentException{
		if (quadro==null){
			throw new IllegalArgumentException();
		}

		return getDelegate().buscarTodosPorQuadro(quadro);
	}

	public List<Servidor> buscarTodosPorRemessa(Remessa remessa) throws IllegalArgumentException{
		if (remessa==null){
			throw new IllegalArgumentException();
		}

		return getDelegate().buscarTodosPorRemessa(remessa);
	}

	/**
	 * Returns the int the repository reports for the bulk removal by quadro, inside a transaction.
	 */
	@Transactional
	public int removerServidoresPorQuadro(QuadroFuncional quadro) throws IllegalArgumentException {
		if (quadro == null) {
			throw new IllegalArgumentException();
		}

		return  getDelegate().removerTodosPorQuadro(quadro);
	}

	
}
