/*
 * Builds remessas for tests as the forms would fill them, loading every reference field from the
 * database through its business class. remessa fills the header shared by both kinds, and
 * remessaFolha and remessaQuadro add a folha or a quadro to it. item, dadosPessoais and
 * responsavel fill the nested parts. Every person gets the one CPF, and the folha's contracheque
 * and the quadro's servidor share the name "Ana Servidora" and the matricula "1234", so the two
 * kinds describe the same person.
 */
package br.gov.rn.tce.siai.dp.coleta;

import br.gov.frameworkdemoiselle.template.DelegateCrud;
import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.rn.tce.siai.dp.coleta.business.BancoBC;
import br.gov.rn.tce.siai.dp.coleta.business.EscolaridadeBC;
import br.gov.rn.tce.siai.dp.coleta.business.EstadoCivilBC;
import br.gov.rn.tce.siai.dp.coleta.business.FormaIngressoBC;
import br.gov.rn.tce.siai.dp.coleta.business.RegimeJuridicoBC;
import br.gov.rn.tce.siai.dp.coleta.business.SituacaoFuncionalBC;
import br.gov.rn.tce.siai.dp.coleta.business.TipoFolhaBC;
import br.gov.rn.tce.siai.dp.coleta.business.TipoItemContrachequeBC;
import br.gov.rn.tce.siai.dp.coleta.business.TipoPensaoBC;
import br.gov.rn.tce.siai.dp.coleta.business.TipoRemessaBC;
import br.gov.rn.tce.siai.dp.coleta.business.TipoVinculoBC;
import br.gov.rn.tce.siai.dp.coleta.business.UnidadeBC;
import br.gov.rn.tce.siai.dp.coleta.domain.Contracheque;
import br.gov.rn.tce.siai.dp.coleta.domain.DadosPessoais;
import br.gov.rn.tce.siai.dp.coleta.domain.FolhaPagamento;
import br.gov.rn.tce.siai.dp.coleta.domain.ItemContracheque;
import br.gov.rn.tce.siai.dp.coleta.domain.Pensionista;
import br.gov.rn.tce.siai.dp.coleta.domain.QuadroFuncional;
import br.gov.rn.tce.siai.dp.coleta.domain.Remessa;
import br.gov.rn.tce.siai.dp.coleta.domain.Responsavel;
import br.gov.rn.tce.siai.dp.coleta.domain.Servidor;
import br.gov.rn.tce.siai.dp.coleta.domain.SituacaoRemessa;
import br.gov.rn.tce.siai.dp.coleta.domain.Unidade;
import br.gov.rn.tce.siai.dp.coleta.domain.Vinculo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.GregorianCalendar;

/**
 * Remessas as the forms fill them, over the reference rows of db/coleta.sql.
 */
public final class Dados {

	/**
	 * This constant is loaded through CDI when the class is initialised, so the container must
	 * already be running, as ContainerTest arranges, before any test first touches Dados.
	 */
	public static final Unidade ORGAO = carregar(UnidadeBC.class, 1001L);
	/**
	 * The same value is used by responsavel, dadosPessoais and the contracheque of remessaFolha.
	 */
	public static final String CPF = "52998224725";

	private Dados() {
	}

	/**
	 * The row of a code table, or the unidade, with this code, loaded by its business class as the
	 * presenters load theirs.
	 */
	public static <T> T carregar(Class<? extends DelegateCrud<T, Long, ?>> bc, long id) {
		// The id is boxed to Long to match the key type of DelegateCrud, and every call loads the
		// row again instead of caching it.
		return Beans.getReference(bc).load(id);
	}

	public static Responsavel responsavel(String nome) {
		Responsavel responsavel = new Responsavel();
		responsavel.setCpf(CPF);
		responsavel.setNome(nome);
		return responsavel;
	}

	public static Remessa remessa(long tipo, int ano, int mes) {
		// The two builders below pass tipo 1 for a quadro remessa and tipo 2 for a folha remessa.
		Remessa remessa = new Remessa(carregar(TipoRemessaBC.class, tipo));
		remessa.setAno(ano);
		remessa.setMes(mes);
		remessa.setRetificacao('N');
		remessa.setOrgao(ORGAO);
		remessa.setSituacaoRemessa(new SituacaoRemessa(1L));
		remessa.setSistemaGerador("SIAI DP Coleta");
		// Each call creates new Responsavel objects, so two remessas never share one.
		remessa.setResponsavelGeral(responsavel("Maria Geral"));
		remessa.setResponsavelEnvio(responsavel("José Envio"));
		return remessa;
	}

	/**
	 * A folha remessa with one folha, one contracheque and two itens: 3000.00 of vencimento and
	 * 450.00 of contribuição previdenciária.
	 */
	public static Remessa remessaFolha(int ano, int mes) {
		Remessa remessa = remessa(2L, ano, mes);
		FolhaPagamento folha = new FolhaPagamento();
		folha.setAno(ano);
		folha.setMes(mes);
		folha.setTipo(carregar(TipoFolhaBC.class, 1L));
		folha.setUnidadeGestora(ORGAO);
		Contracheque contracheque = new Contracheque();
		contracheque.setSequencia(1);
		contracheque.setCpf(CPF);
		contracheque.setMatricula("1234");
		contracheque.setNome("Ana Servidora");
		contracheque.getItens().add(item(1L, "3000.00"));
		contracheque.getItens().add(item(101L, "450.00"));
		folha.addContracheque(contracheque);
		// The folha list is set to a fresh empty list just before addFolha adds the single folha.
		remessa.setFolhas(new ArrayList<FolhaPagamento>());
		remessa.addFolha(folha);
		return remessa;
	}

	/**
	 * The valor string must be decimal text, or the BigDecimal constructor throws
	 * NumberFormatException.
	 */
	public static ItemContracheque item(long tipo, String valor) {
		ItemContracheque item = new ItemContracheque();
		item.setTipo(carregar(TipoItemContrachequeBC.class, tipo));
		// Building the value from text keeps its scale: "3000.00" has scale 2, and
		// BigDecimal.equals tells it apart from 3000 with scale 0.
		item.setValor(new BigDecimal(valor));
		return item;
	}

	/**
	 * A quadro remessa with one servidor, who has one vínculo, and one pensionista.
	 */
	public static Remessa remessaQuadro(int ano, int mes) {
		Remessa remessa = remessa(1L, ano, mes);
		QuadroFuncional quadro = new QuadroFuncional();
		quadro.setUnidadeGestora(ORGAO);
		remessa.addQuadro(quadro);

		Servidor servidor = new Servidor();
		servidor.setDadosPessoais(dadosPessoais("Ana Servidora"));
		servidor.setMatricula("1234");
		servidor.setCargo("Analista");
		servidor.setLotacao("Secretaria de Administração");
		servidor.setDedicacaoExclusiva('N');
		servidor.setCargaHoraria((short) 40);
		// GregorianCalendar counts months from 0, so month 0 here is January. The vinculo below
		// starts on the same day the servidor is admitted.
		servidor.setDataAdmissao(new GregorianCalendar(2010, 0, 4).getTime());
		servidor.setRegimeJuridico(carregar(RegimeJuridicoBC.class, 1L));
		servidor.setFormaIngresso(carregar(FormaIngressoBC.class, 1L));
		servidor.setSituacaoFuncional(carregar(SituacaoFuncionalBC.class, 1L));
		// The servidor's own tipoVinculo and the one on its vinculo both load id 1, so the two
		// agree.
		servidor.setTipoVinculo(carregar(TipoVinculoBC.class, 1L));
		Vinculo vinculo = new Vinculo();
		vinculo.setTipoVinculo(carregar(TipoVinculoBC.class, 1L));
		vinculo.setDataInicio(new GregorianCalendar(2010, 0, 4).getTime());
		servidor.getVinculos().add(vinculo);
		quadro.addServidor(servidor);

		Pensionista pensionista = new Pensionista();
		pensionista.setDadosPessoais(dadosPessoais("Pedro Pensionista"));
		pensionista.setMatricula("9876");
		// The month is zero-based, so 5 means June.
		pensionista.setDataInicioPensao(new GregorianCalendar(2015, 5, 1).getTime());
		// This is the only builder that loads tipo pensão id 2.
		pensionista.setTipoPensao(carregar(TipoPensaoBC.class, 2L));
		quadro.addPensionista(pensionista);
		return remessa;
	}

	public static DadosPessoais dadosPessoais(String nome) {
		DadosPessoais dados = new DadosPessoais();
		dados.setCpf(CPF);
		dados.setNome(nome);
		dados.setNomeMae("Mãe de " + nome);
		dados.setSexo('F');
		// The month is zero-based, so 2 means March.
		dados.setDataNascimento(new GregorianCalendar(1980, 2, 15).getTime());
		dados.setBanco(carregar(BancoBC.class, 1L));
		dados.setAgencia("1234");
		dados.setConta("56789");
		dados.setEstadoCivil(carregar(EstadoCivilBC.class, 1L));
		// All the code-table rows here come from the reference data, so these ids must exist there
		// or load will not find them.
		dados.setEscolaridade(carregar(EscolaridadeBC.class, 4L));
		return dados;
	}
}
