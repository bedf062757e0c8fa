package br.gov.rn.tce.siai.dp.coleta.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A user who may log in. The configurations of the unidades gestoras belong to a user.
 */
@Entity
@Table(name = "usuario")
public class Usuario extends AbstractPersistente {

	private static final long serialVersionUID = 1L;

	/**
	 * The administrator, row 1 of the usuario table; the configurations are kept under it.
	 */
	public static final Usuario ADMIN = new Usuario(1L, "admin");

	@Id
	@Column(name = "id_usuario")
	private Long id;

	@Column
	private String login;

	@Column
	private String nome;

	@Column
	private String senha;

	public Usuario() {
	}

	public Usuario(Long id, String login) {
		this.id = id;
		this.login = login;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getSenha() {
		return senha;
	}

	public void setSenha(String senha) {
		this.senha = senha;
	}

	@Override
	public String toString() {
		return login;
	}
}
