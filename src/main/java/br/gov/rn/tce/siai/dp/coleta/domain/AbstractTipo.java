package br.gov.rn.tce.siai.dp.coleta.domain;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.simpleframework.xml.Attribute;

/**
 * A code table row: an official code, assigned and never generated, and its description. In the
 * remessa XML it is an element carrying the code and, optionally, the description as attributes.
 * Each subclass names its table and its id column.
 */
@MappedSuperclass
public abstract class AbstractTipo extends AbstractPersistente {

	private static final long serialVersionUID = 1L;

	@Id
	@Attribute(name = "codigo")
	private Long id;

	@Column
	@Attribute(required = false)
	private String descricao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	@Override
	public String toString() {
		return descricao;
	}
}
