/*
 * Records the servidor behind a pension as its own row. Every field is optional in the XML, so a
 * remessa may leave any of them out. The id comes from a sequence, and the unidade de lotação is a
 * reference to an existing Unidade through its code column. getClone gives an id-less shallow copy
 * for saving as a new row.
 */
package br.gov.rn.tce.siai.dp.coleta.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The servidor whose death or retirement gave rise to a previdenciária pension, owned one-to-one
 * by the pensionista.
 */
@Root
@Entity
@Table(name = "instituidor_pensao")
@SequenceGenerator(name = "sq_instituidor_pensao", sequenceName = "sq_instituidor_pensao")
public class InstituidorPensao extends AbstractPersistente implements Cloneable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id_instituidor_pensao", nullable = false, unique = true)
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "sq_instituidor_pensao")
	private Long id;

	@Column
	@Element(required = false)
	private String cpf;

	@Column
	@Element(required = false)
	private String nome;

	@Column
	@Element(required = false)
	private String matricula;

	@Column
	@Element(required = false)
	private String cargo;

	/**
	 * There is no cascade, so the Unidade must already be persisted. A clone keeps pointing at
	 * this same instance.
	 */
	@ManyToOne
	@JoinColumn(name = "codigo_unidade_lotacao")
	@Element(required = false)
	private Unidade unidadeLotacao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getMatricula() {
		return matricula;
	}

	public void setMatricula(String matricula) {
		this.matricula = matricula;
	}

	public String getCargo() {
		return cargo;
	}

	public void setCargo(String cargo) {
		this.cargo = cargo;
	}

	public Unidade getUnidadeLotacao() {
		return unidadeLotacao;
	}

	public void setUnidadeLotacao(Unidade unidadeLotacao) {
		this.unidadeLotacao = unidadeLotacao;
	}

	/**
	 * A copy with no id, saved as a row of its own.
	 */
	public InstituidorPensao getClone() throws CloneNotSupportedException {
		InstituidorPensao clone = (InstituidorPensao) clone();
		// Clearing the id makes isNew true and lets the sequence assign a fresh id on save, so the
		// original row stays as it is.
		clone.setId(null);
		return clone;
	}
}
