/*
 * Saves vinculos and finds or removes them by servidor id through VinculoRepository; saving and
 * removal each run in a transaction.
 */
package br.gov.rn.tce.siai.dp.coleta.business;

import br.gov.frameworkdemoiselle.message.MessageContext;
import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.frameworkdemoiselle.template.DelegateCrud;
import br.gov.frameworkdemoiselle.transaction.Transactional;
import br.gov.rn.tce.siai.dp.coleta.domain.Vinculo;
import br.gov.rn.tce.siai.dp.coleta.repositories.VinculoRepository;

import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;

@BusinessController
public class VinculoBC extends DelegateCrud<Vinculo, Long, VinculoRepository> {

    @Inject
    private Logger logger;

    @Inject
    private MessageContext messageContext;


    /**
     * A null or negative id throws IllegalArgumentException, while zero is accepted and passed to
     * the repository; removerVinculosPorServidor applies the same check and returns the
     * repository's int unchanged.
     */
    public List<Vinculo> buscarVinculosPorServidor(Long idServidor) throws IllegalArgumentException {
        if (idServidor == null || idServidor < 0) {
            throw new IllegalArgumentException();
        }
        return getDelegate().buscarVinculosPorServidor(idServidor);
    }

    @Transactional
    public int removerVinculosPorServidor(Long idServidor) throws IllegalArgumentException {
        if (idServidor == null || idServidor < 0) {
            throw new IllegalArgumentException();
        }
        return  getDelegate().removerVinculosPorServidor(idServidor);
    }

    @Transactional
    public void salvar(Vinculo vinculo){
        logger.debug("salvando vinculo do servidor.");
        getDelegate().save(vinculo);
    }

}
