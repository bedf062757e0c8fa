/*
 * Looks up a Usuario by its login.
 */
package br.gov.rn.tce.siai.dp.coleta.repositories;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.rn.tce.siai.dp.coleta.domain.Usuario;

import java.util.List;

@PersistenceController
public class UsuarioRepository extends BaseRepository<Usuario> {

	private static final long serialVersionUID = 1L;

	/**
	 * The user with that login, or null.
	 */
	public Usuario buscarPorLogin(String login) {
		List<Usuario> usuarios = list("select u from Usuario u where u.login = ?1", login);
		// When several rows share the login, the first one returned wins, and the query sets no
		// order.
		return usuarios.isEmpty() ? null : usuarios.get(0);
	}
}
