/*
 * JPA entity for one payroll sheet of a given month and year, also mapped to XML via Simple XML
 * annotations for import and export. It holds a payroll type, a managing unit, an optional funding
 * source, the owning Remessa and its Contracheque children. Children are linked through
 * addContracheque, which sets the back-reference the mapping relies on; the totals methods then
 * sum only children that already carry a positive id. validate reports missing or incomplete data
 * as messages rather than exceptions, and getClone produces an unsaved copy with cloned children.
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
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
@Entity
@Table(name = "folha_pagamento")
@SequenceGenerator(name = "sq_folha_pagamento", sequenceName = "sq_folha_pagamento")
public class FolhaPagamento extends AbstractPersistente implements Cloneable {

	@Id
	@Column(name = "id_folha_pagamento", nullable = false, unique = true)
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "sq_folha_pagamento")
	private Long id;

	@NotNull
	@Column
	@Attribute
	private int ano;

	@NotNull
	@Column
	@Attribute
	private int mes;
	
	@NotNull
	@ManyToOne
	@JoinColumn(name = "id_tipo_folha")
	private TipoFolha tipo;

	/**
	 * Starts as an empty Unidade, so a freshly built sheet never holds a null unit.
	 */
	@NotNull
	@ManyToOne
	@JoinColumn(name = "codigo_unidade_gestora", nullable=false)
	@Element
	private Unidade unidadeGestora = new Unidade();
	
	@Column(name="fonte_recurso")
	@Element(required=false)
	private String fonteRecurso;
	
	/**
	 * The Contracheque side owns the foreign key (mappedBy), so a child is linked only if its
	 * folhaPagamento is set; orphanRemoval deletes a child's row once it is removed from this
	 * list.
	 */
	@OneToMany(mappedBy="folhaPagamento", orphanRemoval=true)
	@ElementList
	private List<Contracheque> contracheques = new ArrayList<Contracheque>();

	/**
	 * Has no XML annotation, so it is neither written nor read in XML and must be set in code
	 * before validate passes.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="id_remessa", nullable=false)
	private Remessa remessa;
	
	public FolhaPagamento() {
	}

	public FolhaPagamento(long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public int getMes() {
		return mes;
	}

	public void setMes(int mes) {
		this.mes = mes;
	}

	public int getAno() {
		return ano;
	}

	public void setAno(int ano) {
		this.ano = ano;
	}
	
	/**
	 * Exposes only the type id as the XML attribute tipoFolha; an empty TipoFolha is created on
	 * demand, so even this getter can change tipo from null to an object with a null id.
	 */
	@Attribute(name = "tipoFolha")
	public Long getIdTipoFolha(){
		if(tipo == null){
			tipo = new TipoFolha();
		}
		
		return tipo.getId();
	}
	
	/**
	 * Reading XML fills in only the id of a placeholder TipoFolha, which the persistence layer
	 * then resolves as a reference.
	 */
	@Attribute(name = "tipoFolha")
	public void setIdTipoFolha(Long idTipoFolha){
		if(tipo == null){
			tipo = new TipoFolha();
		}
		
		tipo.setId(idTipoFolha);
	}

	public TipoFolha getTipo() {
		return tipo;
	}
	
	public void setTipo(TipoFolha tipo) {
		this.tipo = tipo;
	}
	
	public Unidade getUnidadeGestora() {
		return unidadeGestora;
	}

	public void setUnidadeGestora(Unidade unidadeGestora) {
		this.unidadeGestora = unidadeGestora;
	}

	public List<Contracheque> getContracheques() {
		return contracheques;
	}

	public void setContracheques(List<Contracheque> contracheques) {
		this.contracheques = contracheques;
	}

	public String getFonteRecurso() {
		return fonteRecurso;
	}

	public void addContracheque(Contracheque contracheque) {
		if (getContracheques() == null) {
			setContracheques(new ArrayList<Contracheque>());
		}
		// Setting the back-reference first is what stores the link, because the child owns the
		// relationship.
		contracheque.setFolhaPagamento(this);
		getContracheques().add(contracheque);
	}

	public void setFonteRecurso(String fonteRecurso) {
		this.fonteRecurso = fonteRecurso;
	}
	
	@Override
	public boolean isNew() {
		// Both a null id and id 0 count as unsaved.
		return id == null || id.equals(0l) ? true : false;
	}

	@Override
	public List<Message> validate() {
		List<Message> result = new ArrayList<Message>();
		
		// A missing Remessa is an ERROR; the unit is checked only when a Remessa exists and is
		// open, and then only as a WARN.
		if(getRemessa() == null){
			result.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.ERROR, "Remessa"));
		}else if(getRemessa().isAberta() && ValidatorUtil.isEmpty(getUnidadeGestora())){
			result.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.WARN, "Unidade Gestora"));
		}
			
		return result;
	}

	@Override
	public String toString() {
		return "FolhaPagamento{" + "id=" + id + ", ano=" + ano + ", mes=" + mes + ", tipoFolha=" + tipo + '}';
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		// Arithmetic is done in long and then cast to int, so id 5 gives 31 + 5 = 36 and a null id
		// gives 31.
		long result = 1;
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
		FolhaPagamento other = (FolhaPagamento) obj;
		// Two instances that both have a null id compare equal.
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}

	public int getTotalContracheques(){
		int result = 0;
		
		// Only children with a positive id are counted, so ids 3, null and 0 give a count of 1.
		for(Contracheque cc : getContracheques()){
			if(cc.getId() != null && cc.getId() > 0l){
				result++;
			}
		}
		
		return result;
	}

	public BigDecimal getTotalVantagens(){
		// Starts at zero; like the count, it adds only children with a positive id, leaving out
		// unsaved ones.
		BigDecimal result = new BigDecimal(0.0);
		
		for(Contracheque cc : getContracheques()){
			if(cc.getId() != null && cc.getId() > 0l){
				result = result.add(cc.getTotalVantagens());
			}
		}
		
		return result;
	}

	public BigDecimal getTotalDescontos(){
		BigDecimal result = new BigDecimal(0.0);
		
		for(Contracheque cc : getContracheques()){
			if(cc.getId() != null && cc.getId() > 0l){
				result = result.add(cc.getTotalDescontos());
			}
		}
		
		return result;
	}

	public Remessa getRemessa() {
		return remessa;
	}

	public void setRemessa(Remessa remessa) {
		this.remessa = remessa;
	}
	
	public FolhaPagamento getClone() throws CloneNotSupportedException{
		// The id is cleared so the copy reports isNew and is inserted as a new row instead of
		// overwriting the source.
		FolhaPagamento clone = (FolhaPagamento) clone();
		
		clone.setId(null);
		
		// A fresh list of cloned children replaces the list the copy got from clone(), so adding
		// to or removing from it does not touch the source's children.
		if(ValidatorUtil.isNotEmpty(clone.getContracheques())){
			List<Contracheque> contracheques = new ArrayList<Contracheque>();
			
			for(Contracheque contracheque : clone.getContracheques()){
				contracheques.add(contracheque.getClone());
			}
			
			clone.setContracheques(contracheques);
		}else{
			clone.setContracheques(new ArrayList<Contracheque>());
		}
		
		return clone;
	}

}
