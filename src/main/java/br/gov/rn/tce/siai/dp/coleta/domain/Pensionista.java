/*
 * JPA entity for a pension beneficiary, also mapped to XML: personal data, registration number,
 * pension start date, pension type and an optional pension originator. The personal data and the
 * originator are one-to-one children with cascade ALL and orphanRemoval, so they are saved and
 * deleted together with this record. validate collects missing or bad data as messages, and
 * getClone gives an unsaved copy with its own copies of both children.
 */
package br.gov.rn.tce.siai.dp.coleta.domain;

import br.gov.frameworkdemoiselle.message.DefaultMessage;
import br.gov.frameworkdemoiselle.message.Message;
import br.gov.frameworkdemoiselle.message.SeverityType;
import br.gov.rn.tce.siai.dp.coleta.util.ValidatorUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;

import org.alfredlibrary.validadores.CPF;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
@Entity
@Table(name = "pensionista")
@SequenceGenerator(name = "sq_pensionista", sequenceName = "sq_pensionista")
public class Pensionista extends AbstractPersistente implements Cloneable {

	@Id
	@Column(name = "id_pensionista", nullable = false, unique = true)
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "sq_pensionista")
	private Long id;

	/**
	 * Cascade ALL and orphanRemoval mean that replacing this object deletes the old personal-data
	 * row.
	 */
	@NotNull
	@OneToOne(fetch = FetchType.EAGER, cascade = {CascadeType.ALL}, orphanRemoval=true)
	@JoinColumn(name = "id_dados_pessoais")
	@Element
	private DadosPessoais dadosPessoais;

	@Column
	@Element
	private String matricula;

	@NotNull
	@Column(name = "data_inicio_pensao")
	@Temporal(TemporalType.DATE)
	@Element
	private Date dataInicioPensao;

	@NotNull
	@ManyToOne
	@JoinColumn(name = "id_tipo_pensao")
	@Element
	private TipoPensao tipoPensao;

	/**
	 * Optional both in XML and in the database; getClone copies it only when present.
	 */
	@OneToOne(fetch = FetchType.EAGER, cascade = {CascadeType.ALL}, orphanRemoval=true)
	@JoinColumn(name="id_instituidor_pensao")
	@Element(required=false)
	private InstituidorPensao instituidorPensao;
	
	/**
	 * Has no XML annotation, so it must be set in code; validate reports its absence as an ERROR.
	 */
	@NotNull
	@ManyToOne
	@JoinColumn(name="id_quadro_funcional")
	private QuadroFuncional quadroFuncional;
	
	public Pensionista() {
	}

	public Pensionista(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public DadosPessoais getDadosPessoais() {
		return dadosPessoais;
	}

	public void setDadosPessoais(DadosPessoais dadosPessoais) {
		this.dadosPessoais = dadosPessoais;
	}

	public String getMatricula() {
		return matricula;
	}

	public void setMatricula(String matricula) {
		this.matricula = matricula;
	}

	public Date getDataInicioPensao() {
		return dataInicioPensao;
	}

	public void setDataInicioPensao(Date dataInicioPensao) {
		this.dataInicioPensao = dataInicioPensao;
	}

	public TipoPensao getTipoPensao() {
		return tipoPensao;
	}

	public void setTipoPensao(TipoPensao tipoPensao) {
		this.tipoPensao = tipoPensao;
	}

	public InstituidorPensao getInstituidorPensao() {
		return instituidorPensao;
	}

	public void setInstituidorPensao(InstituidorPensao instituidorPensao) {
		this.instituidorPensao = instituidorPensao;
	}

	public QuadroFuncional getQuadroFuncional() {
		return quadroFuncional;
	}

	public void setQuadroFuncional(QuadroFuncional quadroFuncional) {
		this.quadroFuncional = quadroFuncional;
	}

	@Override
	public boolean isNew() {
		// A null id and id 0 both mean the record is not yet saved.
		return id == null || id.equals(0l) ? true : false;
	}

	@Override
	public List<Message> validate() {
		List<Message> result = new ArrayList<Message>();
		
		// The functional-roster check is independent of the personal-data checks, so one call can
		// return an ERROR and several WARNs together.
		if(getQuadroFuncional() == null){
			result.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.ERROR, "Quadro Funcional"));
		}
		
		if(ValidatorUtil.isEmpty(getDadosPessoais())){
			result.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.WARN, "Dados Pessoais"));
		}else{
			if(ValidatorUtil.isEmpty(getDadosPessoais().getNome())){
				result.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.WARN, "Nome"));
			}
			
			// An empty CPF and a CPF that fails the library's validity check both produce the same
			// required-field message for CPF.
			if(ValidatorUtil.isEmpty(getDadosPessoais().getCpf())){
				result.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.WARN, "CPF"));			
			}else{
				if(!CPF.isValido(getDadosPessoais().getCpf())){
					result.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.WARN, "CPF"));
				}
			}
		}
		
		return result;
	}

	@Override
	public String toString() {
		return "Pensionista{" + "id=" + id + ", matricula=" + matricula + ", tipoPensao=" + tipoPensao + ", dataInicioPensao=" + dataInicioPensao + '}';
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		long result = 1;
		// Computed in long and cast to int; id 10 gives 41 and a null id gives 31.
		result = prime * result + ((id == null) ? 0 : id.longValue());
		return (int) result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Pensionista other = (Pensionista) obj;
		// Two unsaved records with null ids compare equal.
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}
	
	public Pensionista getClone() throws CloneNotSupportedException{
		Pensionista clone = (Pensionista) clone();
		
		// Clearing the id makes the copy count as new, so it is inserted rather than updating the
		// source.
		clone.setId(null);
		// Requires personal data to be present, since getClone is called on it without a null
		// check; a separate copy is needed because orphanRemoval on a shared one-to-one child
		// would tie the two records' rows together.
		clone.setDadosPessoais(clone.getDadosPessoais().getClone());
		
		if(ValidatorUtil.isNotEmpty(clone.getInstituidorPensao())){
			clone.setInstituidorPensao(clone.getInstituidorPensao().getClone());
		}
		
		return clone;
	}
}
