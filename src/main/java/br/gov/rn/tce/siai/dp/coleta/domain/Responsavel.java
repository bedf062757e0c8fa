package br.gov.rn.tce.siai.dp.coleta.domain;

import br.gov.frameworkdemoiselle.message.DefaultMessage;
import br.gov.frameworkdemoiselle.message.Message;
import br.gov.frameworkdemoiselle.message.SeverityType;
import br.gov.rn.tce.siai.dp.coleta.util.ValidatorUtil;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Person answerable for a remessa or a configuration: the responsável geral or the one who sends
 * it. Each owner holds its own row.
 */
@Root
@Entity
@Table(name = "responsavel")
@SequenceGenerator(name = "sq_responsavel", sequenceName = "sq_responsavel")
public class Responsavel extends AbstractPersistente implements Cloneable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id_responsavel", nullable = false, unique = true)
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "sq_responsavel")
	private Long id;

	@Column
	@Element
	private String cpf;

	@Column
	@Element
	private String nome;

	@Column
	@Element(required = false)
	private String email;

	@Column
	@Element(required = false)
	private String telefone;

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

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTelefone() {
		return telefone;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}

	/**
	 * The CPF must be valid and the name given; both are warnings that block the save.
	 */
	@Override
	public List<Message> validate() {
		List<Message> result = super.validate();
		if (!ValidatorUtil.isCPFValido(cpf)) {
			result.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.WARN, "CPF do Responsável"));
		}
		if (ValidatorUtil.isEmpty(nome)) {
			result.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.WARN, "Nome do Responsável"));
		}
		return result;
	}

	/**
	 * A copy with no id, so that it is saved as a row of its own.
	 */
	public Responsavel getClone() {
		try {
			Responsavel clone = (Responsavel) clone();
			clone.setId(null);
			return clone;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String toString() {
		return nome;
	}
}
