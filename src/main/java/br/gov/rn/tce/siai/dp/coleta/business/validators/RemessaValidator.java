/*
 * Walks a Remessa tree and collects every failed rule as a Message instead of stopping at the
 * first one. Each public entry point starts a new mensagens list, and the private checks all
 * append to that shared field. So one instance holds only the result of its latest call and cannot
 * serve two calls at once. validate also keeps the repository, which codigo and quadro use to look
 * codes up. validarGravarRemessa never reaches those lookups and leaves the repository as it was.
 * Missing child lists are walked as empty through lista.
 */
package br.gov.rn.tce.siai.dp.coleta.business.validators;

import br.gov.frameworkdemoiselle.message.DefaultMessage;
import br.gov.frameworkdemoiselle.message.Message;
import br.gov.frameworkdemoiselle.message.SeverityType;
import br.gov.rn.tce.siai.dp.coleta.domain.AbstractPersistente;
import br.gov.rn.tce.siai.dp.coleta.domain.Banco;
import br.gov.rn.tce.siai.dp.coleta.domain.Contracheque;
import br.gov.rn.tce.siai.dp.coleta.domain.DadosPessoais;
import br.gov.rn.tce.siai.dp.coleta.domain.Escolaridade;
import br.gov.rn.tce.siai.dp.coleta.domain.EstadoCivil;
import br.gov.rn.tce.siai.dp.coleta.domain.FolhaPagamento;
import br.gov.rn.tce.siai.dp.coleta.domain.FormaIngresso;
import br.gov.rn.tce.siai.dp.coleta.domain.ItemContracheque;
import br.gov.rn.tce.siai.dp.coleta.domain.Mes;
import br.gov.rn.tce.siai.dp.coleta.domain.Pensionista;
import br.gov.rn.tce.siai.dp.coleta.domain.QuadroFuncional;
import br.gov.rn.tce.siai.dp.coleta.domain.RegimeJuridico;
import br.gov.rn.tce.siai.dp.coleta.domain.Remessa;
import br.gov.rn.tce.siai.dp.coleta.domain.Responsavel;
import br.gov.rn.tce.siai.dp.coleta.domain.Servidor;
import br.gov.rn.tce.siai.dp.coleta.domain.SimNao;
import br.gov.rn.tce.siai.dp.coleta.domain.SituacaoFuncional;
import br.gov.rn.tce.siai.dp.coleta.domain.TipoFolha;
import br.gov.rn.tce.siai.dp.coleta.domain.TipoItemContracheque;
import br.gov.rn.tce.siai.dp.coleta.domain.TipoPensao;
import br.gov.rn.tce.siai.dp.coleta.domain.TipoRemessa;
import br.gov.rn.tce.siai.dp.coleta.domain.TipoVinculo;
import br.gov.rn.tce.siai.dp.coleta.domain.Unidade;
import br.gov.rn.tce.siai.dp.coleta.domain.Vinculo;
import br.gov.rn.tce.siai.dp.coleta.repositories.RemessaRepository;
import br.gov.rn.tce.siai.dp.coleta.util.ValidatorUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Rules a whole remessa must meet before it is imported or gravada. Every message returned blocks
 * the operation; an empty list means the remessa may go on.
 */
public class RemessaValidator {

	/**
	 * Every private check appends here. Each public call assigns a new list, so a list returned
	 * earlier is not changed by the next call.
	 */
	private List<Message> mensagens;
	/**
	 * Set only by validate. codigo and the pensão lookup in quadro read it, so they must not run
	 * before validate has stored it.
	 */
	private RemessaRepository repository;

	/**
	 * Checks a remessa just read from an XML file: its period and flags, its responsáveis, that it
	 * holds the content of its tipo, that every code it names exists, the rules of the forms for
	 * each folha, contracheque, item, servidor and pensionista, and that a normal remessa is the
	 * only one of its period. The tree is linked back to its parents first, as the XML leaves
	 * those links out.
	 */
	public List<Message> validate(Remessa remessa, RemessaRepository repository) {
		this.mensagens = new ArrayList<Message>();
		this.repository = repository;
		// Done before any check so that every child walked later already points at its parent.
		vincular(remessa);

		// Without a known tipo no further rule is checked, and the list returned holds just this
		// one message.
		if (!codigo(TipoRemessa.class, remessa.getTipoRemessa(), "Tipo de Remessa")) {
			return mensagens;
		}
		// The year floor depends on the kind of remessa. A quadro funcional remessa accepts 1900
		// to 2099, and any other accepts 1501 to 2099. For example, ano 1800 adds a required
		// message only for a quadro funcional remessa.
		int anoMinimo = remessa.isQuadroFuncional() ? 1900 : 1501;
		if (remessa.getAno() < anoMinimo || remessa.getAno() > 2099) {
			obrigatorio("Ano");
		}
		// Months run from 1 to 12. A value of 0 or 13 is reported as required, not as invalid.
		if (remessa.getMes() <= 0 || remessa.getMes() > 12) {
			obrigatorio("Mês");
		}
		Character retificacao = remessa.getRetificacao();
		// Only the SIM and NAO values pass. A null flag or any other character adds an invalid
		// message.
		if (retificacao == null || (retificacao != SimNao.SIM.getValue() && retificacao != SimNao.NAO.getValue())) {
			invalido("Retificação");
		}
		// Unlike the tipo check, a missing or unknown órgão adds a message but does not stop the
		// run.
		codigo(Unidade.class, remessa.getOrgao(), "Unidade Gestora");
		responsaveis(remessa);
		mensagens.addAll(remessa.validate());

		// Exactly one branch runs. A folha remessa must have folhas and no quadros, and any other
		// remessa must have quadros and no folhas.
		if (remessa.isFolhaPagamento()) {
			conteudo(remessa.getFolhas(), remessa.getQuadros(), "Folha de Pagamento");
			for (FolhaPagamento folha : lista(remessa.getFolhas())) {
				folha(remessa, folha);
			}
		} else {
			conteudo(remessa.getQuadros(), remessa.getFolhas(), "Quadro Funcional");
			for (QuadroFuncional quadro : lista(remessa.getQuadros())) {
				quadro(quadro);
			}
		}

		// The duplicate lookup runs only when nothing else failed. At that point codigo has
		// already found both tipo and órgão, and mes is within 1 to 12. Retificação remessas skip
		// this check.
		if (mensagens.isEmpty() && !remessa.isRemessaRetificacao() && repository.existeRemessaNormalJaCadastrada(remessa)) {
			TipoRemessa tipo = repository.buscar(TipoRemessa.class, remessa.getTipoRemessa().getId());
			Unidade orgao = repository.buscar(Unidade.class, remessa.getOrgao().getId());
			// mes is 1-based, so mes 3 selects Mes.values()[2].
			mensagens.add(new DefaultMessage("Já existe uma Remessa de " + tipo.getDescricao() + " de " + Mes.values()[remessa.getMes() - 1]
					+ " de " + remessa.getAno() + " cadastrada para " + orgao.getNome()));
			mensagens.add(new DefaultMessage("Verifique a necessidade de cadastro de uma Remessa de Retificação."));
		}
		return mensagens;
	}

	/**
	 * Checks a stored remessa before it is gravada: it must be aberta, have its responsáveis and
	 * órgão, and hold content the send file can carry: folhas of the remessa's period with
	 * contracheques that have itens, or quadros with servidores or pensionistas.
	 */
	public List<Message> validarGravarRemessa(Remessa remessa) {
		this.mensagens = new ArrayList<Message>();
		// A remessa that is not aberta yields this single message, and no other check runs.
		if (!remessa.isAberta()) {
			mensagens.add(new DefaultMessage("Somente remessas abertas podem ser gravadas.", SeverityType.WARN));
			return mensagens;
		}
		mensagens.addAll(remessa.validate());
		responsaveis(remessa);
		// Only presence is checked here. No code lookup is made, so the repository is not needed
		// on this path.
		if (remessa.getOrgao() == null) {
			obrigatorio("Unidade Gestora");
		}
		if (remessa.isFolhaPagamento()) {
			// Passing null as the other list leaves the foreign-content rule to validate alone.
			conteudo(remessa.getFolhas(), null, "Folha de Pagamento");
			for (FolhaPagamento folha : lista(remessa.getFolhas())) {
				periodo(remessa, folha);
				// A folha with no contracheques adds one required message, and its inner loop then
				// runs zero times. Each contracheque without itens adds its own message, named by
				// sequência.
				conteudo(folha.getContracheques(), null, "Contracheque da folha " + folha.getTipo());
				for (Contracheque contracheque : lista(folha.getContracheques())) {
					conteudo(contracheque.getItens(), null, "Item do contracheque " + contracheque.getSequencia());
				}
			}
		} else {
			conteudo(remessa.getQuadros(), null, "Quadro Funcional");
			for (QuadroFuncional quadro : lista(remessa.getQuadros())) {
				// A quadro passes with servidores, with pensionistas or with both. One message is
				// added for each quadro that has neither.
				if (ValidatorUtil.isEmpty(quadro.getServidores()) && ValidatorUtil.isEmpty(quadro.getPensionistas())) {
					obrigatorio("Servidor ou Pensionista");
				}
			}
		}
		return mensagens;
	}

	private void vincular(Remessa remessa) {
		// Passes each list back through its own setter and leaves any remessa linking to those
		// setters. The loops below set the lower links directly.
		remessa.setQuadros(remessa.getQuadros());
		remessa.setFolhas(remessa.getFolhas());
		for (QuadroFuncional quadro : lista(remessa.getQuadros())) {
			for (Servidor servidor : lista(quadro.getServidores())) {
				servidor.setQuadroFuncional(quadro);
				for (Vinculo vinculo : lista(servidor.getVinculos())) {
					vinculo.setServidor(servidor);
				}
			}
			for (Pensionista pensionista : lista(quadro.getPensionistas())) {
				pensionista.setQuadroFuncional(quadro);
			}
		}
		for (FolhaPagamento folha : lista(remessa.getFolhas())) {
			for (Contracheque contracheque : lista(folha.getContracheques())) {
				contracheque.setFolhaPagamento(folha);
				for (ItemContracheque item : lista(contracheque.getItens())) {
					item.setContracheque(contracheque);
				}
			}
		}
	}

	private void responsaveis(Remessa remessa) {
		// Both responsáveis are checked in turn. If both are missing, two identical required
		// messages are added.
		for (Responsavel responsavel : new Responsavel[] { remessa.getResponsavelGeral(), remessa.getResponsavelEnvio() }) {
			if (responsavel == null) {
				obrigatorio("Responsável");
			} else {
				mensagens.addAll(responsavel.validate());
			}
		}
	}

	/**
	 * The remessa must hold some of its own content and none of the other tipo's.
	 */
	private void conteudo(List<?> proprio, List<?> alheio, String campo) {
		if (ValidatorUtil.isEmpty(proprio)) {
			obrigatorio(campo);
		}
		if (ValidatorUtil.isNotEmpty(alheio)) {
			invalido("Conteúdo da remessa de " + campo);
		}
	}

	/**
	 * Year and month are compared separately. A folha with the same year but another month adds
	 * only the mês message, with the folha's value first and the remessa's second.
	 */
	private void periodo(Remessa remessa, FolhaPagamento folha) {
		if (folha.getAno() != remessa.getAno()) {
			mensagens.add(new DefaultMessage("{anoFolha.validator.field.invalid}", SeverityType.WARN, folha.getAno(), remessa.getAno()));
		}
		if (folha.getMes() != remessa.getMes()) {
			mensagens.add(new DefaultMessage("{mesFolha.validator.field.invalid}", SeverityType.WARN, folha.getMes(), remessa.getMes()));
		}
	}

	private void folha(Remessa remessa, FolhaPagamento folha) {
		mensagens.addAll(folha.validate());
		periodo(remessa, folha);
		codigo(TipoFolha.class, folha.getTipo(), "Tipo de Folha");
		codigo(Unidade.class, folha.getUnidadeGestora(), "Unidade Gestora da folha");
		for (Contracheque contracheque : lista(folha.getContracheques())) {
			// Sequência must be present and greater than zero. The CPF message names the
			// contracheque by this sequência.
			if (contracheque.getSequencia() == null || contracheque.getSequencia() <= 0) {
				obrigatorio("Sequência");
			}
			if (!ValidatorUtil.isCPFValido(contracheque.getCpf())) {
				invalido("CPF do contracheque " + contracheque.getSequencia());
			}
			for (ItemContracheque item : lista(contracheque.getItens())) {
				mensagens.addAll(item.validate());
				codigo(TipoItemContracheque.class, item.getTipo(), "Código do item");
				// An item is past its folha when its year is later, or when its month is later and
				// its year is not earlier or not given. Take a folha of ano A, mes 6. Ano A+1
				// warns, ano A with mes 7 warns, and mes 7 with no ano warns. Ano A-1 with mes 7
				// passes.
				boolean anoPosterior = item.getAnoRef() != null && item.getAnoRef() > folha.getAno();
				boolean mesPosterior = item.getMesRef() != null && item.getMesRef() > folha.getMes()
						&& (item.getAnoRef() == null || item.getAnoRef() >= folha.getAno());
				if (anoPosterior || mesPosterior) {
					mensagens.add(new DefaultMessage("{validator.itemContracheque.foraFolha}", SeverityType.WARN));
				}
			}
		}
	}

	private void quadro(QuadroFuncional quadro) {
		mensagens.addAll(quadro.validate());
		codigo(Unidade.class, quadro.getUnidadeGestora(), "Unidade Gestora do quadro");
		for (Servidor servidor : lista(quadro.getServidores())) {
			dadosPessoais(servidor.getDadosPessoais());
			// Carga horária must lie from 0 to 44. Null, -1 or 45 each add a warning with the
			// field name as argument.
			if (servidor.getCargaHoraria() == null || servidor.getCargaHoraria() < 0 || servidor.getCargaHoraria() > 44) {
				mensagens.add(new DefaultMessage("{cargaHoraria.validator.field.invalid}", SeverityType.WARN, "Carga Horária"));
			}
			codigo(RegimeJuridico.class, servidor.getRegimeJuridico(), "Regime Jurídico");
			codigo(FormaIngresso.class, servidor.getFormaIngresso(), "Forma de Ingresso");
			codigo(SituacaoFuncional.class, servidor.getSituacaoFuncional(), "Situação Funcional");
			codigo(TipoVinculo.class, servidor.getTipoVinculo(), "Tipo de Vínculo");
			// Each vínculo's tipo is checked as well as the servidor's own, so one unknown code
			// adds a message for every place it appears.
			for (Vinculo vinculo : lista(servidor.getVinculos())) {
				codigo(TipoVinculo.class, vinculo.getTipoVinculo(), "Tipo de Vínculo");
			}
		}
		for (Pensionista pensionista : lista(quadro.getPensionistas())) {
			mensagens.addAll(pensionista.validate());
			dadosPessoais(pensionista.getDadosPessoais());
			// The instituidor is required only for a known, previdenciária tipo de pensão. A false
			// result from codigo short-circuits, so the second lookup never runs on a null or
			// unknown tipo. A missing instituidor, an invalid CPF or an empty name all add the
			// same single message.
			if (codigo(TipoPensao.class, pensionista.getTipoPensao(), "Tipo de Pensão")
					&& repository.buscar(TipoPensao.class, pensionista.getTipoPensao().getId()).isPrevidenciaria()
					&& (pensionista.getInstituidorPensao() == null || !ValidatorUtil.isCPFValido(pensionista.getInstituidorPensao().getCpf())
							|| ValidatorUtil.isEmpty(pensionista.getInstituidorPensao().getNome()))) {
				obrigatorio("Instituidor da Pensão");
			}
		}
	}

	private void dadosPessoais(DadosPessoais dados) {
		// dados must not be null here. The CPF message embeds the person's name to point at the
		// failing record.
		if (!ValidatorUtil.isCPFValido(dados.getCpf())) {
			invalido("CPF de " + dados.getNome());
		}
		codigo(Banco.class, dados.getBanco(), "Banco");
		codigo(EstadoCivil.class, dados.getEstadoCivil(), "Estado Civil");
		codigo(Escolaridade.class, dados.getEscolaridade(), "Escolaridade");
	}

	/**
	 * True when the code is given and is a row of its table; otherwise adds an invalid message.
	 */
	private boolean codigo(Class<?> tipo, AbstractPersistente valor, String campo) {
		// A null value and a code missing from its table are treated alike. The lookup goes
		// through the repository stored by validate.
		if (valor == null || repository.buscar(tipo, valor.getId()) == null) {
			invalido(campo);
			return false;
		}
		return true;
	}

	private void obrigatorio(String campo) {
		// The message key is resolved with the field name as its argument, and the message has
		// WARN severity.
		mensagens.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.WARN, campo));
	}

	private void invalido(String campo) {
		mensagens.add(new DefaultMessage("{generic.validator.field.invalid}", SeverityType.WARN, campo));
	}

	private static <T> List<T> lista(List<T> lista) {
		// Returns a fresh empty list for null, so the loops simply skip missing children. Anything
		// added to that list is not kept by the owner.
		return lista == null ? new ArrayList<T>() : lista;
	}
}
