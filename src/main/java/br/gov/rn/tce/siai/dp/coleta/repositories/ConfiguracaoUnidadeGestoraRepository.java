package br.gov.rn.tce.siai.dp.coleta.repositories;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.rn.tce.siai.dp.coleta.domain.ConfiguracaoUnidadeGestora;
import br.gov.rn.tce.siai.dp.coleta.domain.Usuario;

import java.util.List;

@PersistenceController
public class ConfiguracaoUnidadeGestoraRepository extends BaseRepository<ConfiguracaoUnidadeGestora> {

	private static final long serialVersionUID = 1L;

	/**
	 * The user's configurations, the padrão first. The user is matched by id, or by login when
	 * the id is not known.
	 */
	public List<ConfiguracaoUnidadeGestora> buscarPorUsuario(Usuario usuario) {
		String ordem = " order by c.padrao desc, c.orgao.nome";
		if (usuario.getId() != null) {
			return list("select c from ConfiguracaoUnidadeGestora c where c.usuario.id = ?1" + ordem, usuario.getId());
		}
		return list("select c from ConfiguracaoUnidadeGestora c where c.usuario.login = ?1" + ordem, usuario.getLogin());
	}

	/**
	 * The user's padrão configuration, or null when there is none.
	 */
	public ConfiguracaoUnidadeGestora buscarPadraoPorUsuario(Usuario usuario) {
		for (ConfiguracaoUnidadeGestora config : buscarPorUsuario(usuario)) {
			if (config.isPadrao()) {
				return config;
			}
		}
		return null;
	}
}
