package br.gov.rn.tce.siai.dp.coleta.repositories;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.rn.tce.siai.dp.coleta.domain.Remessa;
import br.gov.rn.tce.siai.dp.coleta.domain.SimNao;
import br.gov.rn.tce.siai.dp.coleta.util.ValidatorUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@PersistenceController
public class RemessaRepository extends BaseRepository<Remessa> {

	private static final long serialVersionUID = 1L;

	private static final String DO_ORGAO = "select r from Remessa r where r.orgao.id = ?1";

	private static final String ORDEM = " order by r.ano desc, r.mes desc, r.id desc";

	/**
	 * True when another remessa that is not a retificação exists for the same órgão, tipo, ano
	 * and mês. The remessa's own retificação flag is not read; its id, when set, is left out.
	 */
	public boolean existeRemessaNormalJaCadastrada(Remessa remessa) {
		if (remessa.getOrgao() == null || remessa.getTipoRemessa() == null) {
			return false;
		}
		String jpql = "select count(r) from Remessa r where r.orgao.id = ?1 and r.tipoRemessa.id = ?2 and r.ano = ?3 and r.mes = ?4 and r.retificacao = ?5";
		List<Object> parameters = new ArrayList<Object>(Arrays.asList(remessa.getOrgao().getId(), remessa.getTipoRemessa().getId(),
				remessa.getAno(), remessa.getMes(), SimNao.NAO.getValue()));
		if (remessa.getId() != null) {
			jpql += " and r.id <> ?6";
			parameters.add(remessa.getId());
		}
		return ((Number) bind(jpql, parameters.toArray()).getSingleResult()).longValue() > 0;
	}

	public List<Remessa> buscarPorUnidadeGestora(Long idUG) {
		return list(DO_ORGAO + ORDEM, idUG);
	}

	public List<Remessa> buscarPorUnidadeGestoraESituacao(Long idUG, Long idSituacao) {
		return list(DO_ORGAO + " and r.situacaoRemessa.id = ?2" + ORDEM, idUG, idSituacao);
	}

	/**
	 * The remessas of the órgão whose chave, tipo, situação, ano or mês contains the text, case
	 * aside; a blank text lists them all.
	 */
	public List<Remessa> buscarComTexto(Long idOrgao, String texto) {
		if (ValidatorUtil.isEmpty(texto)) {
			return buscarPorUnidadeGestora(idOrgao);
		}
		return list(DO_ORGAO + " and (lower(r.chave) like ?2 or lower(r.tipoRemessa.descricao) like ?2"
				+ " or lower(r.situacaoRemessa.descricao) like ?2 or cast(r.ano as string) like ?2 or cast(r.mes as string) like ?2)" + ORDEM, idOrgao,
				"%" + texto.trim().toLowerCase() + "%");
	}

	/**
	 * The row of any mapped type with that id, or null; used to check the codes of an imported
	 * remessa.
	 */
	public <X> X buscar(Class<X> tipo, Object id) {
		return id == null ? null : getEntityManager().find(tipo, id);
	}
}
