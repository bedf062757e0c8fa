/*
 * Holds one submission to the SIAI as a JPA entity that Simple XML also maps, with its key, type,
 * competence year and month, rectification flag, two responsáveis and situation, and it owns the
 * QuadroFuncional and FolhaPagamento lists whose items point back to it. The list setters and add
 * methods keep each child's remessa reference on this instance. Type and situation are tested by
 * comparing their ids with fixed numbers. The orgão falls back to the first child's unidade
 * gestora, which gerarChave and getNomeRemessa rely on. deepClone copies the whole tree with ids
 * cleared.
 */
package br.gov.rn.tce.siai.dp.coleta.domain;

import br.gov.frameworkdemoiselle.message.DefaultMessage;
import br.gov.frameworkdemoiselle.message.Message;
import br.gov.frameworkdemoiselle.message.SeverityType;
import br.gov.rn.tce.siai.dp.coleta.util.ValidatorUtil;

import java.text.SimpleDateFormat;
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
 * Armazena as informações da remessa enviada ao SIAI
 */
@Root
@Entity
@Table(name = "remessa")
@SequenceGenerator(name = "sq_remessa", sequenceName = "sq_remessa")
public class Remessa extends AbstractPersistente implements Cloneable {

	/**
	 * Left null until persisted from the sq_remessa sequence; isNew treats both null and 0 as not
	 * yet saved.
	 */
	@Id
	@Column(name = "id_remessa", nullable = false, unique = true)
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "sq_remessa")
	private Long id;

	/**
	 * Chave da remessa, a qual identifica a remessa
	 */
	@Column
	@Element
	private String chave;

	/**
	 * Tipo da remessa Obrigatório
	 */
	@NotNull
	@ManyToOne
	@JoinColumn(name = "id_tipo_remessa", nullable = false)
	@Element
	private TipoRemessa tipoRemessa = new TipoRemessa();

	/**
	 * Ano da competência Obrigatório
	 */
	@NotNull
	@Column
	@Element
	private int ano;

	/**
	 * Mes da competência Obrigatório
	 */
	@NotNull
	@Column
	@Element
	private int mes;

	/**
	 * Indica se é remessa de retificação (S ou N)
	 */
	@Column
	@Element
	private Character retificacao;

	/**
	 * Data da criação da remessa
	 */
	@Column(name = "data_criacao")
	@Temporal(TemporalType.DATE)
	@Element
	private Date dataCriacao;

	/**
	 * Sistema origem
	 */
	@Column(name = "sistema_gerador")
	@Element
	private String sistemaGerador;

	/**
	 * Orgão 
	 */
	@ManyToOne
	@JoinColumn(name = "codigo_orgao")
	private Unidade orgao;
	
	/**
	 * Responsavel geral da Remessa
	 */
	@OneToOne(fetch = FetchType.EAGER, cascade = CascadeType.ALL, orphanRemoval = true)
	@JoinColumn(name = "id_responsavel_geral")
	@Element
	private Responsavel responsavelGeral;

	/**
	 * Responsavel pelo envio
	 */
	@OneToOne(fetch = FetchType.EAGER, cascade = CascadeType.ALL, orphanRemoval = true)
	@JoinColumn(name = "id_responsavel_envio")
	@Element
	private Responsavel responsavelEnvio;

	/**
	 * Situação da remessa
	 */
	@ManyToOne( fetch = FetchType.EAGER )
	@JoinColumn(name = "id_situacao_remessa")
	@Element(required = false)
	private SituacaoRemessa situacaoRemessa = new SituacaoRemessa();

	/**
	 * Quadros funcionais enviados na remessa
	 */
	@OneToMany(mappedBy = "remessa", fetch = FetchType.LAZY)
	@ElementList(required=false, inline=true, name="quadroFuncional")
	private List<QuadroFuncional> quadros;

	/**
	 * Folhas de pagamento enviadas na remessa
	 */
	@OneToMany(mappedBy = "remessa", fetch = FetchType.LAZY)
	@ElementList(required=false, inline=true, name="folhaPagamento")
	private List<FolhaPagamento> folhas;
	
	
	/*** 
	 * Construtores  
	 */
	public Remessa() {
		// Field initializers still run, so tipoRemessa and situacaoRemessa start as fresh empty
		// objects rather than null, while quadros and folhas start null.
		super();
	}
	
	public Remessa(Long id) {
		super();
		this.id = id;
	}
	
	/**
	 * Replaces the initializer's empty TipoRemessa with the given one, which may be null; the
	 * superclass constructor is still called implicitly.
	 */
	public Remessa(TipoRemessa tipo) {
		this.tipoRemessa = tipo;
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
	 * @return the chave
	 */
	public String getChave() {
		return this.chave;
	}

	/**
	 * @param chave
	 *            the chave to set
	 */
	public void setChave(String chave) {
		this.chave = chave;
	}

	/**
	 * @return the dataCriacao
	 */
	public Date getDataCriacao() {
		return this.dataCriacao;
	}

	/**
	 * @param dataCriacao
	 *            the dataCriacao to set
	 */
	public void setDataCriacao(Date dataCriacao) {
		this.dataCriacao = dataCriacao;
	}

	/**
	 * @return the sistemaGerador
	 */
	public String getSistemaGerador() {
		return this.sistemaGerador;
	}

	/**
	 * @param sistemaGerador
	 *            the sistemaGerador to set
	 */
	public void setSistemaGerador(String sistemaGerador) {
		this.sistemaGerador = sistemaGerador;
	}

	/**
	 * @return the responsavelGeral
	 */
	public Responsavel getResponsavelGeral() {
		return this.responsavelGeral;
	}

	/**
	 * @param responsavelGeral
	 *            the responsavelGeral to set
	 */
	public void setResponsavelGeral(Responsavel responsavelGeral) {
		this.responsavelGeral = responsavelGeral;
	}

	/**
	 * @return the responsavelEnvio
	 */
	public Responsavel getResponsavelEnvio() {
		return this.responsavelEnvio;
	}

	/**
	 * @param responsavelEnvio
	 *            the responsavelEnvio to set
	 */
	public void setResponsavelEnvio(Responsavel responsavelEnvio) {
		this.responsavelEnvio = responsavelEnvio;
	}

	/**
	 * @return the ano
	 */
	public int getAno() {
		return this.ano;
	}

	/**
	 * @param ano
	 *            the ano to set
	 */
	public void setAno(int ano) {
		this.ano = ano;
	}

	/**
	 * @return the mes
	 */
	public int getMes() {
		return this.mes;
	}

	/**
	 * @param mes
	 *            the mes to set
	 */
	public void setMes(int mes) {
		this.mes = mes;
	}

	/**
	 * @return the tipoRemessa
	 */
	public TipoRemessa getTipoRemessa() {
		return this.tipoRemessa;
	}

	/**
	 * @param tipoRemessa
	 *            the tipoRemessa to set
	 */
	public void setTipoRemessa(TipoRemessa tipoRemessa) {
		this.tipoRemessa = tipoRemessa;
	}

	/**
	 * @return the quadros
	 */
	public List<QuadroFuncional> getQuadros() {
		return this.quadros;
	}

	/**
	 * @param quadros
	 *            the quadros to set
	 */
	public void setQuadros(List<QuadroFuncional> quadros) {
		// Each quadro gets this remessa before the list is stored, so the owning side
		// (QuadroFuncional.remessa, which the mappedBy points at) matches the list; a null list is
		// stored as null without error.
		if(quadros != null) {
			for (QuadroFuncional q : quadros) {
				q.setRemessa(this);
			}
		}
		this.quadros = quadros;
	}
	
	public void addQuadro(QuadroFuncional quadro) {
		// The list is created on demand because quadros has no initializer and may be null.
		if(this.getQuadros() == null) this.setQuadros(new ArrayList<QuadroFuncional>());
		quadro.setRemessa(this);
		this.getQuadros().add(quadro);
	}

	/**
	 * @return the situacaoRemessa
	 */
	public SituacaoRemessa getSituacaoRemessa() {
		return this.situacaoRemessa;
	}

	/**
	 * @param situacaoRemessa
	 *            the situacaoRemessa to set
	 */
	public void setSituacaoRemessa(SituacaoRemessa situacaoRemessa) {
		this.situacaoRemessa = situacaoRemessa;
	}

	/**
	 * @return the folhas
	 */
	public List<FolhaPagamento> getFolhas() {
		return this.folhas;
	}
	
	/**
	 * @param folhas
	 *            the folhas to set
	 */
	public void setFolhas(List<FolhaPagamento> folhas) {
		// Same back-reference rule as setQuadros: every folha is pointed at this remessa before
		// the list is kept.
		if(folhas != null) {
			for (FolhaPagamento f : folhas) {
				f.setRemessa(this);
			}
		}
		this.folhas = folhas;
	}
	
	public void addFolha(FolhaPagamento folha) {
		if(this.getFolhas() == null) this.setFolhas(new ArrayList<FolhaPagamento>());
		folha.setRemessa(this);
		this.getFolhas().add(folha);
	}

	/**
	 * @return the retificacao
	 */
	public Character getRetificacao() {
		return this.retificacao;
	}

	/**
	 * @param retificacao
	 *            the retificacao to set
	 */
	public void setRetificacao(Character retificacao) {
		this.retificacao = retificacao;
	}

	
	@Override
	public boolean isNew() {
		return (this.id == null || this.id.equals(0l));
	}

	@Override
	public List<Message> validate() {
		// Collects messages instead of throwing; an empty list means neither check failed, and
		// both checks report only WARN severity.
		List<Message> result = new ArrayList<Message>();

		if(ValidatorUtil.isEmpty(this.getSituacaoRemessa()))
            result.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.WARN, new Object[] {"Situação da Remessa"}));

        if(ValidatorUtil.isEmpty(this.getTipoRemessa()))
            result.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.WARN, new Object[] {"Tipo de Remessa"}));

		return result;
	}

	@Override
	public String toString() {
		// mes is one-based: mes 3 reads Mes.values()[2]. A mes of 0, the int default, or one
		// larger than the number of Mes constants makes the index fall outside the array and
		// throws.
		return this.tipoRemessa.toString() + " de " + Mes.values()[this.mes-1].name() + " de " + this.ano;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		// Uses the id alone, in long arithmetic then cast to int: id 5 gives 31 + 5 = 36, and a
		// null id gives 31, so all unsaved instances share one bucket.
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
		Remessa other = (Remessa) obj;
		// Equality follows hashCode and compares only ids, so two instances with null ids are
		// equal whatever their other fields hold.
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}
	
	public boolean isFolhaPagamento() {
		// tipoRemessa and its id must be non-null here, or the call throws a NullPointerException.
		return (this.tipoRemessa.getId().longValue() == 2L);
	}
	
	public boolean isQuadroFuncional() {
		return (this.tipoRemessa.getId().longValue() == 1L);
	}
	
	public String gerarChave() {
		// The key is the orgão code, then the current time in the pattern yyyy.MMdd.HHmm, then a
		// random number. Math.round of Math.random()*10000 can range from 0 to 10000 and is passed
		// to completarComZeros with width 4. getOrgao must return non-null here.
		final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MMdd.HHmm");
		String random = String.valueOf(Math.round(Math.random()*10000));
		random = ValidatorUtil.completarComZeros(random, 4);
		return this.getOrgao().getCodigo()+"."+ dateFormat.format(new Date())+ "."+random;
	}
	
	public String getNomeRemessa() {
		// Starts with "Q" only when the type id is 1; any other type, including an unset one, gets
		// "F". Next come orgão code, ano and mes passed to completarComZeros with width 2, and
		// ".RET" when retificacao is 'S'. retificacao must be non-null.
		return ((this.isQuadroFuncional())?"Q":"F")+"."+this.getOrgao().getCodigo()
				+"."+this.getAno()+"."+ValidatorUtil.completarComZeros(String.valueOf(this.getMes()), 2)+
				((this.getRetificacao().charValue() == 'S')?".RET":"");
	}
	
	/**
	 * Each is* situation test returns false for a null situation and otherwise compares the
	 * situation id with one fixed number (1 to 6 across the six methods); a non-null situation
	 * with a null id throws.
	 */
	public boolean isAberta() {
		if (situacaoRemessa == null) {
			return false;
		}
		
		return (this.situacaoRemessa.getId().longValue() == 1L);
	}
	
	public boolean isEnviada() {
		if (situacaoRemessa == null) {
			return false;
		}
		
		return (this.situacaoRemessa.getId().longValue() == 3L);
	}
	
	public boolean isArquivada() {
		if (situacaoRemessa == null) {
			return false;
		}
		
		return (this.situacaoRemessa.getId().longValue() == 6L);
	}
	
	public boolean isGravada() {
		if (situacaoRemessa == null) {
			return false;
		}
		
		return (this.situacaoRemessa.getId().longValue() == 2L);
	}
	
	public boolean isPendente() {
		if (situacaoRemessa == null) {
			return false;
		}
		
		return (this.situacaoRemessa.getId().longValue() == 4L);
	}
	
	public boolean isProcessada() {
		if (situacaoRemessa == null) {
			return false;
		}
		
		return (this.situacaoRemessa.getId().longValue() == 5L);
	}

	/**
	 * @return the orgao
	 */
	public Unidade getOrgao() {

		// The derived unit is cached in the field, so later changes to the child lists do not
		// alter it. It stays null and is retried on the next call when nothing could be derived.
		if(this.orgao == null) {
			this.orgao = getUnidadeFolhaOuQuadro();
		}
		
		return this.orgao;
	}

	/**
	 * @param orgao the orgao to set
	 */
	public void setOrgao(Unidade orgao) {
		this.orgao = orgao;
	}
	
	/**
	 * Retorna a unidade gestora das folhas ou quadros.
	 * (Caso haja múltiplas unidades gestoras, retorna unicamente a primeira)
	 * 
	 * @return
	 */
	public Unidade getUnidadeFolhaOuQuadro() {
		
		Unidade result = null;

		// The type decides which list is read: a folha remessa never falls back to quadros, nor
		// the reverse. Any other type id returns null, and only index 0 is read.
		if( isFolhaPagamento() && this.getFolhas() != null && !this.getFolhas().isEmpty() ) {
			result = this.getFolhas().get(0).getUnidadeGestora();
		} else if( isQuadroFuncional() && this.getQuadros() != null && !this.getQuadros().isEmpty() ) {
			result = this.getQuadros().get(0).getUnidadeGestora();
		}

		return result;
	}
	
	public boolean isRemessaRetificacao() {
		// Compares with SimNao.SIM's value; a null retificacao throws when unboxed.
		return this.retificacao.charValue() == SimNao.SIM.getValue();
	}
	
	public Remessa deepClone() throws CloneNotSupportedException {
		
		// Object.clone copies fields shallowly, so until replaced below the clone shares the
		// original's lists, responsáveis and other references; clearing the id makes isNew true so
		// the copy is saved as a new row.
		Remessa result = (Remessa) this.clone();
		
		result.setId(null);
		// Both responsáveis must be non-null. Each is copied so the clone owns its own cascaded,
		// orphan-removed Responsavel instead of the original's.
		result.setResponsavelGeral(result.getResponsavelGeral().getClone());
		result.setResponsavelEnvio(result.getResponsavelEnvio().getClone());
		
		if (ValidatorUtil.isNotEmpty(result.getQuadros())) {
			
			List<QuadroFuncional> quadros = new ArrayList<QuadroFuncional>();
			
			for (QuadroFuncional quadro : result.getQuadros()) {
				// Each QuadroFuncional.getClone clears the quadro id and re-parents its copied
				// servidores and pensionistas. setQuadros then points every copy at result rather
				// than at this.
				quadros.add(quadro.getClone());
			}
			
			result.setQuadros(quadros);
		} else {
			// A null or empty list becomes a new empty list, so adding to the clone can never
			// change the original's list object.
			result.setQuadros(new ArrayList<QuadroFuncional>());
		}
		
		if (ValidatorUtil.isNotEmpty(result.getFolhas())) {
			
			List<FolhaPagamento> folhas = new ArrayList<FolhaPagamento>();
			
			for (FolhaPagamento folha : result.getFolhas()) {
				// Folhas are copied through FolhaPagamento.getClone and re-parented to result by
				// setFolhas, as the quadros are.
				folhas.add(folha.getClone());
			}
			
			result.setFolhas(folhas);
		} else {
			result.setFolhas(new ArrayList<FolhaPagamento>());
		}
		
		return result;
	}
}
