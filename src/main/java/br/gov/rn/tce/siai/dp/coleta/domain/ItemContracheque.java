/*
 * JPA entity for one line of a Contracheque: a typed amount with an optional reference month and
 * year. In XML it is the element item, with the type id written as the attribute codigo. validate
 * reports missing data as warnings, and getClone gives an unsaved copy for duplicating a pay slip.
 */
package br.gov.rn.tce.siai.dp.coleta.domain;

import br.gov.frameworkdemoiselle.message.DefaultMessage;
import br.gov.frameworkdemoiselle.message.Message;
import br.gov.frameworkdemoiselle.message.SeverityType;
import br.gov.rn.tce.siai.dp.coleta.util.ValidatorUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Entity
@Table(name = "item_contracheque")
@SequenceGenerator(name = "sq_item_contracheque", sequenceName = "sq_item_contracheque")
@Root(name = "item")
public class ItemContracheque extends AbstractPersistente implements Cloneable {

	@Id
	@Column(name = "id_item_contracheque", nullable = false, unique = true)
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "sq_item_contracheque")
	private Long id;

	/**
	 * Not written to XML directly; only its id goes out through getIdTipoItem as codigo.
	 */
	@NotNull
	@ManyToOne
	@JoinColumn(name = "id_tipo_item_contracheque")
	private TipoItemContracheque tipo;

	@Column
	@NotNull
	@Attribute
	private BigDecimal valor;
	
	/**
	 * Optional both in XML and in the database, so it may be null when the item refers to the
	 * current period.
	 */
	@Column(name="mes_ref")
	@Attribute(required=false)
	private Integer mesRef;

	@Column(name="ano_ref")
	@Attribute(required=false)
	private Integer anoRef;
	
	/**
	 * Owning side of the link to the pay slip; it has no XML mapping and must be set in code.
	 */
	@NotNull
	@ManyToOne
	@JoinColumn(name = "id_contracheque")
	private Contracheque contracheque;

	public ItemContracheque() {
	}

	public ItemContracheque(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Contracheque getContracheque() {
		return contracheque;
	}

	public void setContracheque(Contracheque contracheque) {
		this.contracheque = contracheque;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	/**
	 * Creates an empty TipoItemContracheque when tipo is null, so reading this value can replace
	 * null with an object whose id is null.
	 */
	@Attribute(name = "codigo")
	public Long getIdTipoItem(){
		if(tipo == null){
			tipo = new TipoItemContracheque();
		}
		
		return tipo.getId();
	}
	
	/**
	 * When XML is parsed, only the id of a placeholder type is set, and the persistence layer
	 * resolves it as a reference.
	 */
	@Attribute(name = "codigo")
	public void setIdTipoItem(Long idTipoItem){
		if(tipo == null){
			tipo = new TipoItemContracheque();
		}
		
		tipo.setId(idTipoItem);
	}

	public TipoItemContracheque getTipo() {
		return tipo;
	}

	public void setTipo(TipoItemContracheque tipo) {
		this.tipo = tipo;
	}

	@Override
	public boolean isNew() {
		// A null id and id 0 both mean the item is not yet saved.
		return id == null || id.equals(0l) ? true : false;
	}

	@Override
	public List<Message> validate() {
		List<Message> result = new ArrayList<Message>();
		
		// With no pay slip only that warning is reported; type and value are checked only when the
		// pay slip is present.
		if(ValidatorUtil.isEmpty(getContracheque())){
			result.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.WARN, "Contracheque"));
		}else{
			if(ValidatorUtil.isEmpty(getTipo())){
				result.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.WARN, "Código"));
			}
			
			if(ValidatorUtil.isEmpty(getValor())){
				result.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.WARN, "Valor"));
			}
		}
		
		return result;
	}

	@Override
	public String toString() {
		return "ItemContracheque{" + "id=" + id + ", tipo=" + tipo + ", valor=" + valor + '}';
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		long result = 1;
		// Computed in long and cast to int; id 7 gives 38 and a null id gives 31.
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
		ItemContracheque other = (ItemContracheque) obj;
		// Two unsaved items with null ids compare equal.
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}

	public Integer getMesRef() {
		return mesRef;
	}

	public void setMesRef(Integer mesRef) {
		this.mesRef = mesRef;
	}

	public Integer getAnoRef() {
		return anoRef;
	}

	public void setAnoRef(Integer anoRef) {
		this.anoRef = anoRef;
	}
	
	public ItemContracheque getClone() throws CloneNotSupportedException{
		ItemContracheque clone = (ItemContracheque) clone();
		
		// Clearing the id makes the copy count as new, so saving it inserts a row instead of
		// updating the source.
		clone.setId(null);
		
		return clone;
	}

}
