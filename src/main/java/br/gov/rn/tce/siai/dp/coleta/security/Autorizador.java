/*
 * Answers role checks by comparing the login held in the shared Credenciais with the login of
 * Usuario.ADMIN.
 */
package br.gov.rn.tce.siai.dp.coleta.security;

import br.gov.frameworkdemoiselle.security.Authorizer;
import br.gov.rn.tce.siai.dp.coleta.domain.Usuario;

import javax.inject.Inject;

/**
 * Only the administrator holds the role ADMINISTRADOR; no permissions are granted.
 */
public class Autorizador implements Authorizer {

	private static final long serialVersionUID = 1L;

	public static final String ADMINISTRADOR = "ADMINISTRADOR";

	@Inject
	private Credenciais credenciais;

	@Override
	public boolean hasRole(String role) {
		// The constant is on the left, so a null role gives false; the login checked is the typed
		// one in Credenciais.
		return ADMINISTRADOR.equals(role) && Usuario.ADMIN.getLogin().equals(credenciais.getLogin());
	}

	@Override
	public boolean hasPermission(String resource, String operation) {
		// Every permission check fails, whatever the resource or operation.
		return false;
	}
}
