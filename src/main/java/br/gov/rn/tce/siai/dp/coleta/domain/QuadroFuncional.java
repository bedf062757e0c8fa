package br.gov.rn.tce.siai.dp.coleta.domain;

import br.gov.frameworkdemoiselle.message.DefaultMessage;
import br.gov.frameworkdemoiselle.message.Message;
import br.gov.frameworkdemoiselle.message.SeverityType;
import br.gov.rn.tce.siai.dp.coleta.util.ValidatorUtil;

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

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * classe que armazena o quadro funcional enviado por uma unidade
 */

@Root
@Entity
@Table(name = "quadro_funcional")
@SequenceGenerator(name = "sq_quadro_funcional", 
sequenceName = "sq_quadro_funcional")
public class QuadroFuncional extends AbstractPersistente implements Cloneable {

	@Id
	@Column(name = "id_quadro_funcional", nullable = false, unique = true)
	@GeneratedValue(strategy = GenerationType.AUTO,
			generator = "sq_quadro_funcional")
	private Long id;

	@NotNull
	@ManyToOne
	@JoinColumn(name = "codigo_unidade_gestora", nullable = false)
	@Element
	private Unidade unidadeGestora = new Unidade();

	@OneToMany(mappedBy="quadroFuncional")
	@ElementList
	private List<Servidor> servidores = new ArrayList<Servidor>();

	@OneToMany(mappedBy="quadroFuncional")
	@ElementList(required = false)
	private List<Pensionista> pensionistas = new ArrayList<Pensionista>();
	
	@NotNull
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name = "id_remessa", nullable = false)
	private Remessa remessa;

	public QuadroFuncional() {
		super();
	}

	public QuadroFuncional(Long id) {
		super();
		this.id = id;
	}

	
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * @return the servidores
	 */
	public List<Servidor> getServidores() {
		return this.servidores;
	}

	/**
	 * @param servidores
	 *            the servidores to set
	 */
	public void setServidores(List<Servidor> servidores) {
		this.servidores = servidores;
	}

	/**
	 * @return the unidadeGestora
	 */
	public Unidade getUnidadeGestora() {
		return this.unidadeGestora;
	}

	/**
	 * @param unidadeGestora
	 *            the unidadeGestora to set
	 */
	public void setUnidadeGestora(Unidade unidadeGestora) {
		this.unidadeGestora = unidadeGestora;
	}

	/**
	 * @return the pensionistas
	 */
	public List<Pensionista> getPensionistas() {
		return this.pensionistas;
	}

	/**
	 * @param pensionistas
	 *            the pensionistas to set
	 */
	public void setPensionistas(List<Pensionista> pensionistas) {
		this.pensionistas = pensionistas;
	}


	@Override
	public boolean isNew() {
		// An id of 0 counts as unsaved, the same as a null id.
		return (this.id == null || this.id.equals(0l));
	}

	@Override
	public List<Message> validate() {

		List<Message> result = new ArrayList<Message>();

		// A missing remessa is an error, but a remessa without situação is only a warning.
		// Situação is checked only when a remessa is present.
		if(this.getRemessa() == null) {
			result.add(new DefaultMessage("{generic.validator.field.required}",
					SeverityType.ERROR, new Object[] { "Remessa" }));
		} else if(this.getRemessa().getSituacaoRemessa() == null) {
			result.add(new DefaultMessage("{generic.validator.field.required}",
					SeverityType.WARN, new Object[] { "Situação da Remessa" }));
		}

		if (ValidatorUtil.isEmpty(this.getUnidadeGestora())) {
			result.add(new DefaultMessage("{generic.validator.field.required}",
					SeverityType.WARN, new Object[] { "Unidade Gestora" }));
		}

		return result;

	}

	@Override
	public String toString() {
		return "QuadroFuncional{" + "id=" + id + ", unidadeGestora="
				+ unidadeGestora.getCodigo() + '}';
	}

	@Override
	public int hashCode() {
		// The hash depends only on the id. Every unsaved instance hashes to 31, and id 5 gives 31
		// + 5 = 36. The cast keeps the low 32 bits of the long. Because the id is set on save, an
		// instance put in a hash-based collection before saving will not be found there
		// afterwards.
		final int prime = 31;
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
		QuadroFuncional other = (QuadroFuncional) obj;
		// Two instances that both have a null id are equal.
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}

	/**
	 * @return the remessa
	 */
	public Remessa getRemessa() {
		return this.remessa;
	}

	/**
	 * @param remessa
	 *            the remessa to set
	 */
	public void setRemessa(Remessa remessa) {
		this.remessa = remessa;
	}
	
	/**
	 * Inclui servidor na lista e seta o quadro ao servidor
	 * 
	 * @param servidor
	 */
	public void addServidor(Servidor servidor) {
		// The list may be null after setServidores(null), so it is recreated on demand.
		if(this.getServidores() == null) this.setServidores(new ArrayList<Servidor>());
		
		// Servidor owns the association (mappedBy = "quadroFuncional"), so the link is persisted
		// from this back-reference, not from the list.
		servidor.setQuadroFuncional(this);
		this.getServidores().add(servidor);
	}
	
	/**
	 * Inclui pensionista na lista e seta o quadro
	 * 
	 * @param pensionista
	 */
	public void addPensionista(Pensionista pensionista) {
		if(this.getPensionistas() == null) this.setPensionistas(new ArrayList<Pensionista>());
		
		pensionista.setQuadroFuncional(this);
		this.getPensionistas().add(pensionista);
	}
	
	/**
	 * Retorna o total de servidores cadastrados
	 * 
	 * @return
	 */
	public int getTotalServidores() {
		int result = 0;
		for (Servidor s:this.getServidores()) {
			// Only items with a positive id are counted, so ones added but not yet persisted are
			// left out. The list must not be null.
			if(s.getId() != null && s.getId()>0) {
				result++;
			}
		}
		return result;
	}
	
	/**
	 * Retorna o total de pensionistas cadastrados
	 * 
	 * @return
	 */
	public int getTotalPensionistas() {
		int result = 0;
		for (Pensionista p:this.getPensionistas()) {
			if(p.getId() != null && p.getId()>0) {
				result++;
			}
		}
		return result;		
	}
	
	public QuadroFuncional getClone() throws CloneNotSupportedException {
		
		// Object.clone is shallow, so the copy shares unidadeGestora and remessa with this
		// instance. Only the lists are replaced below.
		QuadroFuncional clone = (QuadroFuncional) this.clone();
		
		// Clearing the id makes the copy persist as a new row.
		clone.setId(null);
		
		if (ValidatorUtil.isNotEmpty(clone.getServidores())) {
			
			List<Servidor> servidores = new ArrayList<Servidor>();
			
			for (Servidor servidor : clone.getServidores()) {
				// setServidores does not update each copy's quadroFuncional, so it is set here.
				Servidor copia = servidor.getClone();
				copia.setQuadroFuncional(clone);
				servidores.add(copia);
			}
			
			clone.setServidores(servidores);
		} else {
			// An empty or null list becomes an empty one, as in Remessa.deepClone, since
			// QuadroFuncionalBC.salvar walks both lists.
			clone.setServidores(new ArrayList<Servidor>());
		}
		
		if (ValidatorUtil.isNotEmpty(clone.getPensionistas())) {
			
			List<Pensionista> pensionistas = new ArrayList<Pensionista>();
			
			for (Pensionista pensionista : clone.getPensionistas()) {
				Pensionista copia = pensionista.getClone();
				copia.setQuadroFuncional(clone);
				pensionistas.add(copia);
			}
			
			clone.setPensionistas(pensionistas);
		} else {
			// As with servidores, an empty list stays empty.
			clone.setPensionistas(new ArrayList<Pensionista>());
		}
		
		return clone;
	}
	
}
