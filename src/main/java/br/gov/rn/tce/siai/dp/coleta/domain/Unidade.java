package br.gov.rn.tce.siai.dp.coleta.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * Órgão or unidade gestora, identified by its official code. In the XML it carries the code and,
 * optionally, the name as attributes.
 */
@Root
@Entity
@Table(name = "unidade")
public class Unidade extends AbstractPersistente {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "codigo")
	@Attribute(name = "codigo")
	private Long id;

	@Column
	@Attribute(required = false)
	private String nome;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getCodigo() {
		return id;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	/**
	 * "codigo - nome", as the lists and reports show the unidade.
	 */
	public String getNomeCodigo() {
		return id + " - " + (nome == null ? "" : nome);
	}

	@Override
	public String toString() {
		return getNomeCodigo();
	}
}
