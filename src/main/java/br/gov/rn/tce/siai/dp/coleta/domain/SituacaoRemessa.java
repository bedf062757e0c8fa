/*
 * Code table of remessa situations, whose id is stored in the id_situacao_remessa column.
 */
package br.gov.rn.tce.siai.dp.coleta.domain;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.simpleframework.xml.Root;

/**
 * Situação da remessa: 1 aberta, 2 gravada, 3 enviada, 4 pendente, 5 processada, 6 arquivada.
 */
@Root
@Entity
@Table(name = "situacao_remessa")
@AttributeOverride(name = "id", column = @Column(name = "id_situacao_remessa"))
public class SituacaoRemessa extends AbstractTipo {

	private static final long serialVersionUID = 1L;

	public SituacaoRemessa() {
	}

	/**
	 * Sets only the id, so the instance can stand for an existing row when a remessa references
	 * it; every other field stays null.
	 */
	public SituacaoRemessa(Long id) {
		setId(id);
	}
}
