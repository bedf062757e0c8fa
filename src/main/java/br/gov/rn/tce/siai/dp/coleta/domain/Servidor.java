/*
 * Maps one servidor both to the servidor table through JPA and to a servidor element of the XML
 * through Simple XML, holding the personal data, the funcional fields, four code-table references
 * and the list of vínculos. The personal data is owned one-to-one and follows every persist, merge
 * and removal of the servidor. The vínculos are mapped by their own servidor field and cascade
 * only on removal, so each vínculo is saved on its own with its servidor set. The quadro funcional
 * has no XML annotation, so a servidor read from XML has none until one is set.
 */
package br.gov.rn.tce.siai.dp.coleta.domain;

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
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * A servidor of a quadro funcional, with his personal data and vínculos. The quadro is not in the
 * XML: it is set again when the quadro is saved.
 */
@Root(name = "servidor")
@Entity
@Table(name = "servidor")
@SequenceGenerator(name = "sq_servidor", sequenceName = "sq_servidor")
public class Servidor extends AbstractPersistente implements Cloneable {

	private static final long serialVersionUID = 1L;

	/**
	 * Generated from the sq_servidor sequence on insert; getClone clears it so that the copy is
	 * inserted as a new row.
	 */
	@Id
	@Column(name = "id_servidor", nullable = false, unique = true)
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "sq_servidor")
	private Long id;

	/**
	 * Cascade ALL with orphan removal means that replacing this object deletes the old row at
	 * flush. NotNull makes validation fail when it is missing. getClone dereferences it, so
	 * cloning a servidor without personal data throws NullPointerException.
	 */
	@NotNull
	@OneToOne(fetch = FetchType.EAGER, cascade = CascadeType.ALL, orphanRemoval = true)
	@JoinColumn(name = "id_dados_pessoais")
	@Element
	private DadosPessoais dadosPessoais;

	@Column
	@Element
	private String matricula;

	@Column
	@Element
	private String cargo;

	@Column
	@Element
	private String lotacao;

	@Column(name = "dedicacao_exclusiva")
	@Element
	private Character dedicacaoExclusiva;

	@Column(name = "carga_horaria")
	@Element
	private Short cargaHoraria;

	@Column(name = "data_admissao")
	@Temporal(TemporalType.DATE)
	@Element
	private Date dataAdmissao;

	/**
	 * The only date the XML may omit; it stays null when the element is absent.
	 */
	@Column(name = "data_desligamento")
	@Temporal(TemporalType.DATE)
	@Element(required = false)
	private Date dataDesligamento;

	/**
	 * This and the three code tables below are many-to-one with no cascade, so the rows they point
	 * to must already exist; clones share them.
	 */
	@ManyToOne
	@JoinColumn(name = "id_regime_juridico")
	@Element
	private RegimeJuridico regimeJuridico;

	@ManyToOne
	@JoinColumn(name = "id_forma_ingresso")
	@Element
	private FormaIngresso formaIngresso;

	@ManyToOne
	@JoinColumn(name = "id_situacao_funcional")
	@Element
	private SituacaoFuncional situacaoFuncional;

	@ManyToOne
	@JoinColumn(name = "id_tipo_vinculo")
	@Element
	private TipoVinculo tipoVinculo;

	/**
	 * Removed with the servidor.
	 */
	@OneToMany(mappedBy = "servidor", cascade = CascadeType.REMOVE)
	@ElementList(required = false)
	private List<Vinculo> vinculos = new ArrayList<Vinculo>();

	/**
	 * Neither in the XML nor nullable in the table, so a servidor read from XML must get its
	 * quadro before it is validated or inserted.
	 */
	@NotNull
	@ManyToOne
	@JoinColumn(name = "id_quadro_funcional", nullable = false)
	private QuadroFuncional quadroFuncional;

	@Override
	public Long getId() {
		return id;
	}

	@Override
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

	public String getCargo() {
		return cargo;
	}

	public void setCargo(String cargo) {
		this.cargo = cargo;
	}

	public String getLotacao() {
		return lotacao;
	}

	public void setLotacao(String lotacao) {
		this.lotacao = lotacao;
	}

	public Character getDedicacaoExclusiva() {
		return dedicacaoExclusiva;
	}

	public void setDedicacaoExclusiva(Character dedicacaoExclusiva) {
		this.dedicacaoExclusiva = dedicacaoExclusiva;
	}

	public Short getCargaHoraria() {
		return cargaHoraria;
	}

	public void setCargaHoraria(Short cargaHoraria) {
		this.cargaHoraria = cargaHoraria;
	}

	public Date getDataAdmissao() {
		return dataAdmissao;
	}

	public void setDataAdmissao(Date dataAdmissao) {
		this.dataAdmissao = dataAdmissao;
	}

	public Date getDataDesligamento() {
		return dataDesligamento;
	}

	public void setDataDesligamento(Date dataDesligamento) {
		this.dataDesligamento = dataDesligamento;
	}

	public RegimeJuridico getRegimeJuridico() {
		return regimeJuridico;
	}

	public void setRegimeJuridico(RegimeJuridico regimeJuridico) {
		this.regimeJuridico = regimeJuridico;
	}

	public FormaIngresso getFormaIngresso() {
		return formaIngresso;
	}

	public void setFormaIngresso(FormaIngresso formaIngresso) {
		this.formaIngresso = formaIngresso;
	}

	public SituacaoFuncional getSituacaoFuncional() {
		return situacaoFuncional;
	}

	public void setSituacaoFuncional(SituacaoFuncional situacaoFuncional) {
		this.situacaoFuncional = situacaoFuncional;
	}

	public TipoVinculo getTipoVinculo() {
		return tipoVinculo;
	}

	public void setTipoVinculo(TipoVinculo tipoVinculo) {
		this.tipoVinculo = tipoVinculo;
	}

	public List<Vinculo> getVinculos() {
		return vinculos;
	}

	public void setVinculos(List<Vinculo> vinculos) {
		this.vinculos = vinculos;
	}

	public QuadroFuncional getQuadroFuncional() {
		return quadroFuncional;
	}

	public void setQuadroFuncional(QuadroFuncional quadroFuncional) {
		this.quadroFuncional = quadroFuncional;
	}

	/**
	 * A copy with no id whose personal data and vínculos are copies too, each vínculo pointing at
	 * the copy; the quadro and the code tables stay shared.
	 */
	public Servidor getClone() throws CloneNotSupportedException {
		// Object.clone copies each field shallowly, so at this point the copy still shares the id,
		// the personal data and the original's vínculo list.
		Servidor clone = (Servidor) clone();
		// A null id makes the copy a new row when it is saved.
		clone.setId(null);
		clone.setDadosPessoais(dadosPessoais.getClone());
		// A fresh list, so adding the copies below leaves the original's list untouched.
		clone.setVinculos(new ArrayList<Vinculo>());
		// A null list yields a clone with an empty list rather than a NullPointerException.
		if (vinculos != null) {
			for (Vinculo vinculo : vinculos) {
				Vinculo copia = vinculo.getClone();
				// The vínculo side holds the foreign key, so each copy must point at the clone and
				// not at the original servidor.
				copia.setServidor(clone);
				clone.getVinculos().add(copia);
			}
		}
		return clone;
	}

	@Override
	public String toString() {
		return "Servidor{id=" + id + ", matricula=" + matricula + "}";
	}
}
