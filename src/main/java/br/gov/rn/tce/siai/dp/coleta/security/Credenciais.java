/*
 * Holds the typed login, password and chosen ConfiguracaoUnidadeGestora as plain mutable fields,
 * which Autenticador and Autorizador read through injection.
 */
package br.gov.rn.tce.siai.dp.coleta.security;

import br.gov.rn.tce.siai.dp.coleta.domain.ConfiguracaoUnidadeGestora;

import java.io.Serializable;

import javax.inject.Singleton;

/**
 * What the user typed at login and the configuration chosen there. One instance serves every
 * thread.
 */
@Singleton
public class Credenciais implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Autenticador looks the Usuario up by it, and Autorizador compares it with the
	 * administrator's login.
	 */
	private String login;
	/**
	 * Compared with equals against the stored password, and a stored password of null never
	 * matches.
	 */
	private String senha;
	/**
	 * Stays null until a configuration is chosen; nothing here checks for that.
	 */
	private ConfiguracaoUnidadeGestora configuracaoUnidadeGestora;

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getSenha() {
		return senha;
	}

	public void setSenha(String senha) {
		this.senha = senha;
	}

	public ConfiguracaoUnidadeGestora getConfiguracaoUnidadeGestora() {
		return configuracaoUnidadeGestora;
	}

	public void setConfiguracaoUnidadeGestora(ConfiguracaoUnidadeGestora configuracaoUnidadeGestora) {
		this.configuracaoUnidadeGestora = configuracaoUnidadeGestora;
	}
}
