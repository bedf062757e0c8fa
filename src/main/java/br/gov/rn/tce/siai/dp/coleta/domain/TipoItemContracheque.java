package br.gov.rn.tce.siai.dp.coleta.domain;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.simpleframework.xml.Root;

/**
 * Rubrica of a contracheque item. Its code is the item's "codigo" in the XML. The natureza tells
 * where the value counts: 'V' vantagem, 'D' desconto, anything else in neither total.
 */
@Root
@Entity
@Table(name = "tipo_item_contracheque")
@AttributeOverride(name = "id", column = @Column(name = "id_tipo_item_contracheque"))
public class TipoItemContracheque extends AbstractTipo {

	private static final long serialVersionUID = 1L;

	@Column
	private Character natureza;

	public Character getNatureza() {
		return natureza;
	}

	public void setNatureza(Character natureza) {
		this.natureza = natureza;
	}

	public boolean isVantagem() {
		return natureza != null && natureza.charValue() == 'V';
	}

	public boolean isDesconto() {
		return natureza != null && natureza.charValue() == 'D';
	}
}
