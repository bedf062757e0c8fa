/*
 * Persists one user's setup for one órgão: the required Usuario and Unidade, two Responsavel rows
 * owned outright, and a padrão flag. The id comes from a database sequence, so isNew holds until
 * the first save, and equality then follows AbstractPersistente's id rule. Usuario and orgao are
 * required twice, by bean validation and by non-null join columns, so a save without either fails.
 */
package br.gov.rn.tce.siai.dp.coleta.domain;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * A user's setup for one órgão: its unidade and the two responsáveis copied into every new
 * remessa. The padrão one is offered when the user logs in.
 */
@Entity
@Table(name = "configuracao_unidade_gestora")
@SequenceGenerator(name = "sq_configuracao_unidade_gestora", sequenceName = "sq_configuracao_unidade_gestora")
public class ConfiguracaoUnidadeGestora extends AbstractPersistente {

	private static final long serialVersionUID = 1L;

	/**
	 * Assigned from sq_configuracao_unidade_gestora on insert, so it stays null until then.
	 */
	@Id
	@Column(name = "id_configuracao_unidade_gestora", nullable = false, unique = true)
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "sq_configuracao_unidade_gestora")
	private Long id;

	@NotNull
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "id_usuario", nullable = false)
	private Usuario usuario;

	@NotNull
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "codigo_orgao", nullable = false)
	private Unidade orgao;

	/**
	 * Cascade ALL with orphanRemoval means saving or deleting the configuration saves or deletes
	 * this row, and replacing the object deletes the old row. A Responsavel taken from elsewhere
	 * should therefore be copied with getClone rather than shared.
	 */
	@OneToOne(fetch = FetchType.EAGER, cascade = CascadeType.ALL, orphanRemoval = true)
	@JoinColumn(name = "id_responsavel_geral")
	private Responsavel responsavelGeral;

	@OneToOne(fetch = FetchType.EAGER, cascade = CascadeType.ALL, orphanRemoval = true)
	@JoinColumn(name = "id_responsavel_envio")
	private Responsavel responsavelEnvio;

	/**
	 * Primitive, so a new configuration starts with padrão false.
	 */
	@Column
	private boolean padrao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Usuario getUsuario() {
		return usuario;
	}

	public void setUsuario(Usuario usuario) {
		this.usuario = usuario;
	}

	public Unidade getOrgao() {
		return orgao;
	}

	public void setOrgao(Unidade orgao) {
		this.orgao = orgao;
	}

	public Responsavel getResponsavelGeral() {
		return responsavelGeral;
	}

	public void setResponsavelGeral(Responsavel responsavelGeral) {
		this.responsavelGeral = responsavelGeral;
	}

	public Responsavel getResponsavelEnvio() {
		return responsavelEnvio;
	}

	public void setResponsavelEnvio(Responsavel responsavelEnvio) {
		this.responsavelEnvio = responsavelEnvio;
	}

	public boolean isPadrao() {
		return padrao;
	}

	public void setPadrao(boolean padrao) {
		this.padrao = padrao;
	}

	/**
	 * String.valueOf gives the text "null" instead of throwing while orgao is unset.
	 */
	@Override
	public String toString() {
		return String.valueOf(orgao);
	}
}
