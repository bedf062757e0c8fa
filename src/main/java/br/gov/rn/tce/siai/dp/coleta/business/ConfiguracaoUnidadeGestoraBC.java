package br.gov.rn.tce.siai.dp.coleta.business;

import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.frameworkdemoiselle.template.DelegateCrud;
import br.gov.frameworkdemoiselle.transaction.Transactional;
import br.gov.rn.tce.siai.dp.coleta.domain.ConfiguracaoUnidadeGestora;
import br.gov.rn.tce.siai.dp.coleta.domain.Usuario;
import br.gov.rn.tce.siai.dp.coleta.repositories.ConfiguracaoUnidadeGestoraRepository;

import java.util.List;

/**
 * Classe de negócio para as configurações das unidades gestoras de cada usuário.
 */
@BusinessController
public class ConfiguracaoUnidadeGestoraBC extends DelegateCrud<ConfiguracaoUnidadeGestora, Long, ConfiguracaoUnidadeGestoraRepository> {

	private static final long serialVersionUID = 1L;

	public List<ConfiguracaoUnidadeGestora> buscarConfiguracoesUsuario(Usuario usuario) {
		return getDelegate().buscarPorUsuario(usuario);
	}

	/**
	 * Null when the user has no padrão configuration.
	 */
	public ConfiguracaoUnidadeGestora buscarConfiguracaoPadraoUsuario(Usuario usuario) {
		return getDelegate().buscarPadraoPorUsuario(usuario);
	}

	/**
	 * Makes the configuration the only padrão one of its user.
	 */
	@Transactional
	public void definirComoPadrao(ConfiguracaoUnidadeGestora config) {
		for (ConfiguracaoUnidadeGestora outra : buscarConfiguracoesUsuario(config.getUsuario())) {
			outra.setPadrao(outra.getId().equals(config.getId()));
			getDelegate().save(outra);
		}
	}

	/**
	 * Saves the configuration with its two responsáveis.
	 */
	@Transactional
	public void salvar(ConfiguracaoUnidadeGestora config) {
		getDelegate().save(config);
	}
}
