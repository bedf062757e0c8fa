/*
 * Manages remessas as a CRUD controller over RemessaRepository, cascading saves and deletes to
 * their quadros funcionais and folhas de pagamento through the injected controllers. A remessa
 * moves between situation 1, set by abrir and listed by buscarRemessasAbertas, and situation 2,
 * set by gravar and listed by buscarRemessasGravadas. Only a remessa that reports itself gravada
 * can be exported by gerarArquivoRemessa, as XML zipped into a .ddp file. importarDadosRemessaXML
 * goes the other way: it reads the XML, checks it against the schema for its type and against
 * RemessaValidator, then saves it. Problems reach the user as MessageContext messages.
 */
package br.gov.rn.tce.siai.dp.coleta.business;

import br.gov.frameworkdemoiselle.exception.ExceptionHandler;
import br.gov.frameworkdemoiselle.message.DefaultMessage;
import br.gov.frameworkdemoiselle.message.Message;
import br.gov.frameworkdemoiselle.message.MessageContext;
import br.gov.frameworkdemoiselle.message.SeverityType;
import br.gov.frameworkdemoiselle.security.RequiredRole;
import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.frameworkdemoiselle.template.DelegateCrud;
import br.gov.frameworkdemoiselle.transaction.Transactional;
import br.gov.rn.tce.siai.dp.coleta.business.validators.RemessaValidator;
import br.gov.rn.tce.siai.dp.coleta.domain.Contracheque;
import br.gov.rn.tce.siai.dp.coleta.domain.FolhaPagamento;
import br.gov.rn.tce.siai.dp.coleta.domain.Pensionista;
import br.gov.rn.tce.siai.dp.coleta.domain.QuadroFuncional;
import br.gov.rn.tce.siai.dp.coleta.domain.Remessa;
import br.gov.rn.tce.siai.dp.coleta.domain.Servidor;
import br.gov.rn.tce.siai.dp.coleta.domain.SituacaoRemessa;
import br.gov.rn.tce.siai.dp.coleta.exception.SIAIException;
import br.gov.rn.tce.siai.dp.coleta.repositories.RemessaRepository;
import br.gov.rn.tce.siai.dp.coleta.util.CalendarUtil;
import br.gov.rn.tce.siai.dp.coleta.util.FileUtil;
import br.gov.rn.tce.siai.dp.coleta.util.ValidateXML;
import br.gov.rn.tce.siai.dp.coleta.util.ValidatorUtil;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.persistence.RollbackException;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.strategy.TreeStrategy;
import org.simpleframework.xml.strategy.Type;
import org.simpleframework.xml.stream.NodeMap;
import org.simpleframework.xml.transform.RegistryMatcher;
import org.slf4j.Logger;

@BusinessController
public class RemessaBC extends DelegateCrud<Remessa, Long, RemessaRepository> {

	@Inject
	private Logger logger;

	@Inject
	private PreferencesBC preferencesBC;

	@Inject
	private QuadroFuncionalBC quadroFuncionalBC;

	@Inject
	private FolhaPagamentoBC folhaPagamentoBC;

	@Inject
	private MessageContext messageContext;

	/**
	 * Turns a RollbackException raised in this controller into an error message carrying the
	 * cause's text.
	 */
	@ExceptionHandler
	public void tratador(RollbackException cause) {
		messageContext.add(new DefaultMessage("Causa: " + cause.getMessage() + "", SeverityType.ERROR), new Object[0]);
	}

	public boolean existeRemessaNormal(Remessa remessa) {
		return getDelegate().existeRemessaNormalJaCadastrada(remessa);
	}

	/**
	 * The remessa is saved before its children so each quadro or folha can be linked to it.
	 * Children are saved only for the kind flagged on the remessa, and only when that list is
	 * non-null. An existing creation date is kept; only a null one is set to the current date.
	 */
	@Transactional
	public void salvar(Remessa remessa) {
	    logger.debug("salvando remessa");
	    if (remessa.getDataCriacao() == null) {
	        remessa.setDataCriacao(CalendarUtil.getDataAtual());
        }
	    getDelegate().save(remessa);

	    if (remessa.isQuadroFuncional() && remessa.getQuadros() != null) {
	        for (QuadroFuncional q : remessa.getQuadros()) {
	            q.setRemessa(remessa);
	            quadroFuncionalBC.salvar(q);
	        }
	    }

	    if (remessa.isFolhaPagamento() && remessa.getFolhas() != null) {
	        for (FolhaPagamento f : remessa.getFolhas()) {
	            f.setRemessa(remessa);
	            folhaPagamentoBC.salvar(f);
	        }
	    }

	}

	/**
	 * The children are removed before the remessa itself, so none is left referring to a deleted
	 * parent; quadros are deleted by entity, folhas by id.
	 */
	@Override
	@Transactional
	public void delete(Long id) {
	    logger.debug("removendo remessa.");
	    Remessa remessa = load(id);
		if (remessa.isQuadroFuncional() && remessa.getQuadros() != null) {
			for (QuadroFuncional quadro : remessa.getQuadros()) {
				quadroFuncionalBC.delete(quadro);
			}
		}

		if (remessa.isFolhaPagamento() && remessa.getFolhas() != null) {
			for (FolhaPagamento folha : remessa.getFolhas()) {
				folhaPagamentoBC.delete(folha.getId());
			}
		}

        super.delete(id);
	}

	/**
	 * Reloads the remessa by id, so only the argument's id is used. It then fills in the key and
	 * moves the remessa to situation 2 before saving the whole tree again.
	 */
	@Transactional
	public void gravar(Remessa remessa) {
	    logger.debug("gravando remessa.");
	    Remessa rem = getDelegate().load(remessa.getId());
	    // Touches the nested collections while the transaction is open, so they are loaded before
	    // salvar walks the tree.
	    loadLazy(rem);
	    rem.setChave(rem.gerarChave());
	    rem.setSituacaoRemessa(new SituacaoRemessa(2L));
	    this.salvar(rem);
	}

	/**
	 * Does the same reload as gravar, but returns the remessa to situation 1 and leaves its key as
	 * it is.
	 */
	@Transactional
	public void abrir(Remessa remessa) {
	    logger.debug("abrindo remessa.");
	    Remessa rem = getDelegate().load(remessa.getId());
        loadLazy(rem);
	    rem.setSituacaoRemessa(new SituacaoRemessa(1L));
        this.salvar(rem);
	}

	/**
	 * Forces associations to load by touching them: iterator() on each collection and getId() on
	 * each single reference, with the results discarded. For a folha de pagamento remessa it
	 * reaches each contracheque's itens. For a quadro funcional remessa it reaches each servidor's
	 * dados pessoais and vinculos, and each pensionista's dados pessoais and instituidor.
	 */
	private void loadLazy(Remessa rem) {
	    if (rem.isFolhaPagamento()) { 
        for (FolhaPagamento f : rem.getFolhas()) {
            for (Contracheque c : f.getContracheques()) {
                if (c.getItens() != null)
                    c.getItens().iterator();
            }
        }
	    }
	    if (rem.isQuadroFuncional()) {
    	    for (QuadroFuncional q : rem.getQuadros()) {
    	        if (q.getServidores() != null) {
    	            q.getServidores().iterator();
    	            for (Servidor s : q.getServidores()) {
    	                if (s.getDadosPessoais() != null)
    	                    s.getDadosPessoais().getId();
    	                if (s.getVinculos() != null)
    	                    s.getVinculos().iterator();
    	            }
    	        }
    	        if (q.getPensionistas() != null) {
    	            q.getPensionistas().iterator();
    	            for (Pensionista p : q.getPensionistas()) {
    	                if (p.getDadosPessoais() != null)
    	                    p.getDadosPessoais().getId();
    	                if (p.getInstituidorPensao() != null)
    	                    p.getInstituidorPensao().getId();
    	            }
    	        }
    	    }
	    }
	}

    /**
     * Only the ADMINISTRADOR role may call this; the URI is a fixed address with the remessa id
     * appended as the id query parameter.
     */
    @RequiredRole("ADMINISTRADOR")
    public URI getSituacaoRemessaURI(final Remessa remessa) {
        final String strURL = "http://www.tribunal.example/siai/remessa?id=" + remessa.getId();

        return URI.create(strURL);
    }

	/**
	 * Returns false, with a message, when the remessa is null or not gravada; otherwise it returns
	 * true or throws SIAIException. An empty directory argument falls back to the preferred
	 * remessas folder.
	 */
	public boolean gerarArquivoRemessa(Remessa remessa, String dirDestinoArquivo, RegistryMatcher matcher){
		logger.debug("gerando arquivo para envio da remessa");

		if (remessa==null || !remessa.isGravada()){
			messageContext.add(new DefaultMessage("{generic.information.error}"), new Object[0]);
			return false;
		}

		// The strategy adds class=java.util.ArrayList to every node named statuses and returns
		// false, so the serializer still writes the value itself; the matcher supplies the
		// caller's value transforms.
		Serializer serializer = new Persister(new TreeStrategy() {
			@Override
			public boolean write(Type type, Object value, NodeMap node, Map map) {
				if (node.getName().equals("statuses")) {
					node.put("class", "java.util.ArrayList");
				}
				return false;
			}
		} , matcher);

		if (ValidatorUtil.isEmpty(dirDestinoArquivo)){
			dirDestinoArquivo = preferencesBC.getDefaultRemessasDir();
		}

		File dir = new File(dirDestinoArquivo);
		if (!dir.exists()){
			// mkdirs also creates any missing parent directories.
			dir.mkdirs();
		}
		// With directory /tmp/r and remessa name X, the XML goes to /tmp/r/X.xml and the archive
		// to /tmp/r/X.ddp.
		String fileName = dirDestinoArquivo + "/" + remessa.getNomeRemessa();

		File fileXML = new File(fileName +".xml");

		try {
			// An earlier XML of the same name is deleted and recreated, so it is replaced.
			if (!fileXML.exists()){
				fileXML.createNewFile();
			}else{
					fileXML.delete();
					fileXML.createNewFile();
			}

			serializer.write(remessa, fileXML);

			File fileZIP = new File(fileName +".ddp");
			// Only the zipped .ddp file remains, because the intermediate XML is deleted after
			// zipping.
			FileUtil.zip(fileXML,fileZIP);
			fileXML.delete();

			return true;
		} catch (Exception e) {
			messageContext.add(new DefaultMessage("{generic.information.error}"), new Object[0]);
			throw new SIAIException(e);
		}
	}

	public List<Remessa> buscarRemessasTodas(Long idUG){
		return getDelegate().buscarPorUnidadeGestora(idUG);
	}

	/**
	 * Situation 1 here and 2 in the next method match the values set by abrir and gravar.
	 */
	public List<Remessa> buscarRemessasAbertas(Long idUG){
		return getDelegate().buscarPorUnidadeGestoraESituacao(idUG,1L);
	}

	public List<Remessa> buscarRemessasGravadas(Long idUG){
		return getDelegate().buscarPorUnidadeGestoraESituacao(idUG, 2L);
	}

	public List<Remessa> buscarRemessasComTexto(Long idOrgao, String texto){
		return getDelegate().buscarComTexto(idOrgao,texto);
	}

	/**
	 * A null result from converterXMLParaRemessa means its errors were already reported, so
	 * nothing else is done. The imported remessa starts in situation 1, with its orgao taken from
	 * getUnidadeFolhaOuQuadro. It is saved only when RemessaValidator, which is given the
	 * repository, returns no messages; otherwise each message is shown.
	 */
	@Transactional
	public void importarDadosRemessaXML(File file){
		Remessa remessa = converterXMLParaRemessa(file);
		if (remessa!=null){
			remessa.setSituacaoRemessa(new SituacaoRemessa(1L));
			remessa.setOrgao(remessa.getUnidadeFolhaOuQuadro());

			RemessaValidator validator = new RemessaValidator();
			List<Message> mensagens = validator.validate(remessa, getDelegate());

			if (ValidatorUtil.isEmpty(mensagens)) {
                salvar(remessa);
            }else{
                for (Message message : mensagens) {
                    messageContext.add(message, new Object[0]);
                }
            }
		}
	}

	/**
	 * Reads the file with a plain Persister, without the matcher used for export, then validates
	 * the same file against the schema for the remessa's type. Nothing escapes: parse or
	 * validation failures add messages and yield null.
	 */
	public Remessa converterXMLParaRemessa(File file){
		Serializer serializer = new Persister();
		Remessa remessa = null;
		try{
			remessa = serializer.read(Remessa.class,file);

			if (remessa==null){
				return null;
			}

			boolean arquivoValido = validarArquivoXML(file, remessa.getTipoRemessa().getId());
			if (arquivoValido){
				return remessa;
			}else{
				messageContext.add(new DefaultMessage("Layout do arquivo XML é inválido."), new Object[0]);
				return null;
			}
		}catch(Exception e){
			messageContext.add(new DefaultMessage("{generic.information.error}"), new Object[0]);
			messageContext.add(new DefaultMessage("Erro: " + e.getMessage()), new Object[0]);
			return null;
		}
	}

	/**
	 * Returns true only when the type id and file are present and the schema check yields no
	 * messages. Type 2 uses the folha de pagamento schemas and type 1 the quadro funcional ones;
	 * any other id fails with a fatal message. Each resulting message is forwarded to the
	 * MessageContext.
	 */
	private boolean validarArquivoXML(File file, Long idTipoRemessa){
		boolean result = false;
		if (ValidatorUtil.isNotEmpty(idTipoRemessa) && file!=null){
			String xmlFilePath = file.getAbsolutePath();
			List<Message> mensagens =  new ArrayList<Message>();

			if (idTipoRemessa == 2L) {
				mensagens = ValidateXML.validate(xmlFilePath, preferencesBC.getDefaultSchemasFolhaPagamento());
			} else if (idTipoRemessa == 1L) {
				mensagens = ValidateXML.validate(xmlFilePath, preferencesBC.getDefaultSchemasQuadroFuncional());
			} else {
				mensagens.add(new DefaultMessage("Tipo de arquivo da Remessa é desconhecido.", SeverityType.FATAL));
			}
			if (ValidatorUtil.isEmpty(mensagens)) {
				result = true;
			}else{
				result = false;
				for (Message message : mensagens) {
					messageContext.add(message, new Object[0]);
				}
			}
		}
		return result;
	}

	@Transactional
	public void importarDadosRemessaCSV(File file){

	}

	/**
	 * Deep copy of a remessa moved to a new period, reopened with situation 1 and saved. On
	 * failure, messages are added and the failure is rethrown, so the transaction is rolled back.
	 */
	@Transactional
	public Remessa clonarRemessa(Remessa remessaClonavel, Integer mes, Integer ano, char retificacao){
		Remessa clone = null;
		try {
			clone = remessaClonavel.deepClone();
			clone.setDataCriacao(new Date());
			clone.setSituacaoRemessa(new SituacaoRemessa(1L));
			clone.setMes(mes);
			clone.setAno(ano);
			clone.setRetificacao(retificacao);
			// The key is generated only after the period and retificacao are set on the clone, so
			// it is built from the new values.
			clone.setChave(clone.gerarChave());

			// Each folha carries its own period, so it is moved to the new month and year along
			// with the remessa.
			if (clone.isFolhaPagamento()) {
				for (FolhaPagamento folha : clone.getFolhas()) {
					folha.setAno(ano);
					folha.setMes(mes);
				}
			}
			this.salvar(clone);
		}catch(Exception e){
			messageContext.add(new DefaultMessage("{generic.information.error}"), new Object[0]);
			messageContext.add(new DefaultMessage("Erro: " + e.getMessage()), new Object[0]);
			throw new SIAIException(e);
		}

		return clone;
	}

}
