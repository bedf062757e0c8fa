/*
 * Maps one vínculo period to the vinculo table and to a vinculo element of the XML, with a
 * required tipo de vínculo and optional start and end dates. The servidor has no XML annotation,
 * so after an import it has to be set before validation or insert, because its column is not
 * nullable. Servidor.getClone does this for copies.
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
import javax.validation.constraints.NotNull;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A period in which a servidor held a tipo de vínculo. The servidor is not in the XML.
 */
@Root(name = "vinculo")
@Entity
@Table(name = "vinculo")
@SequenceGenerator(name = "sq_vinculo", sequenceName = "sq_vinculo")
public class Vinculo extends AbstractPersistente implements Cloneable {

	private static final long serialVersionUID = 1L;

	/**
	 * Generated from the sq_vinculo sequence on insert; getClone sets it to null.
	 */
	@Id
	@Column(name = "id_vinculo", nullable = false, unique = true)
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "sq_vinculo")
	private Long id;

	@NotNull
	@ManyToOne
	@JoinColumn(name = "id_tipo_vinculo")
	@Element
	private TipoVinculo tipoVinculo;

	@Column(name = "data_inicio")
	@Temporal(TemporalType.DATE)
	@Element(required = false)
	private Date dataInicio;

	@Column(name = "data_fim")
	@Temporal(TemporalType.DATE)
	@Element(required = false)
	private Date dataFim;

	/**
	 * The owning side of Servidor.vinculos: the foreign key is written from this field, not from
	 * the servidor's list.
	 */
	@NotNull
	@ManyToOne
	@JoinColumn(name = "id_servidor", nullable = false)
	private Servidor servidor;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public TipoVinculo getTipoVinculo() {
		return tipoVinculo;
	}

	public void setTipoVinculo(TipoVinculo tipoVinculo) {
		this.tipoVinculo = tipoVinculo;
	}

	public Date getDataInicio() {
		return dataInicio;
	}

	public void setDataInicio(Date dataInicio) {
		this.dataInicio = dataInicio;
	}

	public Date getDataFim() {
		return dataFim;
	}

	public void setDataFim(Date dataFim) {
		this.dataFim = dataFim;
	}

	public Servidor getServidor() {
		return servidor;
	}

	public void setServidor(Servidor servidor) {
		this.servidor = servidor;
	}

	/**
	 * A copy with no id, saved as a row of its own.
	 */
	public Vinculo getClone() throws CloneNotSupportedException {
		// The copy is shallow, so the tipo, both Date objects and the servidor are shared until
		// the caller points the copy at another servidor.
		Vinculo clone = (Vinculo) clone();
		clone.setId(null);
		return clone;
	}
}
