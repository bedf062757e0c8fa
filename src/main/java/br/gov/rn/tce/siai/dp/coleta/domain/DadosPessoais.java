/*
 * Holds a person's identity, parents, birth date, documents and bank account, both as a table row
 * and as an XML element read or written by Simple XML. Fields marked required=false may be missing
 * from the XML, and the rest must be present when reading it. Banco, estado civil and escolaridade
 * are references to shared code-table rows, carried by their codes. This row itself takes its id
 * from a sequence. getClone makes an id-less shallow copy, so the same data can be saved again as
 * a new row.
 */
package br.gov.rn.tce.siai.dp.coleta.domain;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Personal data of a servidor or pensionista, owned one-to-one by it.
 */
@Root
@Entity
@Table(name = "dados_pessoais")
@SequenceGenerator(name = "sq_dados_pessoais", sequenceName = "sq_dados_pessoais")
public class DadosPessoais extends AbstractPersistente implements Cloneable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id_dados_pessoais", nullable = false, unique = true)
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "sq_dados_pessoais")
	private Long id;

	@Column
	@Element
	private String cpf;

	@Column
	@Element
	private String nome;

	@Column(name = "nome_mae")
	@Element
	private String nomeMae;

	@Column(name = "nome_pai")
	@Element(required = false)
	private String nomePai;

	/**
	 * Boxed, so an unset sex stays null instead of defaulting to a character.
	 */
	@Column
	@Element
	private Character sexo;

	/**
	 * Mapped as a date-only column, so any time of day in the Date is not kept.
	 */
	@Column(name = "data_nascimento")
	@Temporal(TemporalType.DATE)
	@Element
	private Date dataNascimento;

	@Column
	@Element(required = false)
	private String identidade;

	@Column(name = "titulo_eleitor")
	@Element(required = false)
	private String tituloEleitor;

	@Column(name = "pis_pasep")
	@Element(required = false)
	private String pisPasep;

	/**
	 * There is no cascade, so the Banco must already exist as a row. Saving this entity never
	 * inserts code-table rows.
	 */
	@ManyToOne
	@JoinColumn(name = "id_banco")
	@Element
	private Banco banco;

	@Column
	@Element
	private String agencia;

	@Column
	@Element
	private String conta;

	/**
	 * Like banco, a reference to an existing code row that many people share.
	 */
	@ManyToOne
	@JoinColumn(name = "id_estado_civil")
	@Element
	private EstadoCivil estadoCivil;

	@ManyToOne
	@JoinColumn(name = "id_escolaridade")
	@Element
	private Escolaridade escolaridade;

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

	public String getNomeMae() {
		return nomeMae;
	}

	public void setNomeMae(String nomeMae) {
		this.nomeMae = nomeMae;
	}

	public String getNomePai() {
		return nomePai;
	}

	public void setNomePai(String nomePai) {
		this.nomePai = nomePai;
	}

	public Character getSexo() {
		return sexo;
	}

	public void setSexo(Character sexo) {
		this.sexo = sexo;
	}

	public Date getDataNascimento() {
		return dataNascimento;
	}

	public void setDataNascimento(Date dataNascimento) {
		this.dataNascimento = dataNascimento;
	}

	public String getIdentidade() {
		return identidade;
	}

	public void setIdentidade(String identidade) {
		this.identidade = identidade;
	}

	public String getTituloEleitor() {
		return tituloEleitor;
	}

	public void setTituloEleitor(String tituloEleitor) {
		this.tituloEleitor = tituloEleitor;
	}

	public String getPisPasep() {
		return pisPasep;
	}

	public void setPisPasep(String pisPasep) {
		this.pisPasep = pisPasep;
	}

	public Banco getBanco() {
		return banco;
	}

	public void setBanco(Banco banco) {
		this.banco = banco;
	}

	public String getAgencia() {
		return agencia;
	}

	public void setAgencia(String agencia) {
		this.agencia = agencia;
	}

	public String getConta() {
		return conta;
	}

	public void setConta(String conta) {
		this.conta = conta;
	}

	public EstadoCivil getEstadoCivil() {
		return estadoCivil;
	}

	public void setEstadoCivil(EstadoCivil estadoCivil) {
		this.estadoCivil = estadoCivil;
	}

	public Escolaridade getEscolaridade() {
		return escolaridade;
	}

	public void setEscolaridade(Escolaridade escolaridade) {
		this.escolaridade = escolaridade;
	}

	/**
	 * A copy with no id, saved as a row of its own; the code tables stay shared.
	 */
	public DadosPessoais getClone() throws CloneNotSupportedException {
		// Object.clone copies every field by reference, so the code-table objects, the strings and
		// the Date are the same instances in both copies. Changing the Date through one copy
		// changes it in the other.
		DadosPessoais clone = (DadosPessoais) clone();
		// A null id makes isNew true, so persisting the copy inserts a new row from the sequence
		// and leaves the original untouched.
		clone.setId(null);
		return clone;
	}
}
