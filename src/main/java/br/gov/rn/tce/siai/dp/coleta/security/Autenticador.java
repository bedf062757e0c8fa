package br.gov.rn.tce.siai.dp.coleta.security;

import br.gov.frameworkdemoiselle.security.Authenticator;
import br.gov.frameworkdemoiselle.security.User;
import br.gov.rn.tce.siai.dp.coleta.domain.Usuario;
import br.gov.rn.tce.siai.dp.coleta.repositories.UsuarioRepository;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Logs in the user named in the Credenciais when the password matches the one stored for him.
 * One instance serves every thread, so the logged-in user is known everywhere.
 */
@Singleton
public class Autenticador implements Authenticator {

	private static final long serialVersionUID = 1L;

	@Inject
	private Credenciais credenciais;

	@Inject
	private UsuarioRepository usuarioRepository;

	private User user;

	@Override
	public boolean authenticate() {
		Usuario usuario = usuarioRepository.buscarPorLogin(credenciais.getLogin());
		if (usuario != null && usuario.getSenha() != null && usuario.getSenha().equals(credenciais.getSenha())) {
			user = new UsuarioLogado(usuario.getLogin());
		} else {
			user = null;
		}
		return user != null;
	}

	@Override
	public void unAuthenticate() {
		user = null;
	}

	/**
	 * The logged-in user, or null when nobody is.
	 */
	@Override
	public User getUser() {
		return user;
	}

	private static class UsuarioLogado implements User {

		private static final long serialVersionUID = 1L;

		private final String id;
		private final Map<Object, Object> atributos = new HashMap<Object, Object>();

		UsuarioLogado(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		public Object getAttribute(Object key) {
			return atributos.get(key);
		}

		public void setAttribute(Object key, Object value) {
			atributos.put(key, value);
		}
	}
}
