package br.gov.rn.tce.siai.dp.coleta.domain;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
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

/**
 * One person's payslip in a folha de pagamento, with its itens. The folha is not in the XML: it
 * is set again when the folha is saved.
 */
@Root(name = "contracheque")
@Entity
@Table(name = "contracheque")
@SequenceGenerator(name = "sq_contracheque", sequenceName = "sq_contracheque")
public class Contracheque extends AbstractPersistente implements Cloneable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id_contracheque", nullable = false, unique = true)
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "sq_contracheque")
	private Long id;

	@Column
	@Attribute
	private Integer sequencia;

	@Column
	@Element
	private String cpf;

	@Column
	@Element
	private String matricula;

	@Column
	@Element
	private String nome;

	/**
	 * Removed with the contracheque, and so with its folha.
	 */
	@OneToMany(mappedBy = "contracheque", cascade = CascadeType.REMOVE)
	@ElementList(name = "itens")
	private List<ItemContracheque> itens = new ArrayList<ItemContracheque>();

	@NotNull
	@ManyToOne
	@JoinColumn(name = "id_folha_pagamento", nullable = false)
	private FolhaPagamento folhaPagamento;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Integer getSequencia() {
		return sequencia;
	}

	public void setSequencia(Integer sequencia) {
		this.sequencia = sequencia;
	}

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	public String getMatricula() {
		return matricula;
	}

	public void setMatricula(String matricula) {
		this.matricula = matricula;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public List<ItemContracheque> getItens() {
		return itens;
	}

	public void setItens(List<ItemContracheque> itens) {
		this.itens = itens;
	}

	public FolhaPagamento getFolhaPagamento() {
		return folhaPagamento;
	}

	public void setFolhaPagamento(FolhaPagamento folhaPagamento) {
		this.folhaPagamento = folhaPagamento;
	}

	/**
	 * Sum of the itens whose tipo is a vantagem; values are kept positive.
	 */
	public BigDecimal getTotalVantagens() {
		return total(true);
	}

	/**
	 * Sum of the itens whose tipo is a desconto.
	 */
	public BigDecimal getTotalDescontos() {
		return total(false);
	}

	private BigDecimal total(boolean vantagens) {
		BigDecimal result = BigDecimal.ZERO;
		for (ItemContracheque item : itens) {
			TipoItemContracheque tipo = item.getTipo();
			if (tipo != null && item.getValor() != null && (vantagens ? tipo.isVantagem() : tipo.isDesconto())) {
				result = result.add(item.getValor());
			}
		}
		return result;
	}

	/**
	 * A copy with no id whose itens are copies too; the folha stays shared.
	 */
	public Contracheque getClone() throws CloneNotSupportedException {
		Contracheque clone = (Contracheque) clone();
		clone.setId(null);
		clone.setItens(new ArrayList<ItemContracheque>());
		for (ItemContracheque item : itens) {
			clone.getItens().add(item.getClone());
		}
		return clone;
	}

	@Override
	public String toString() {
		return "Contracheque{id=" + id + ", sequencia=" + sequencia + ", nome=" + nome + "}";
	}
}
