/*
 * Code table of pension types, with a previdenciária flag beside the fields of AbstractTipo.
 */
package br.gov.rn.tce.siai.dp.coleta.domain;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.simpleframework.xml.Root;

/**
 * Tipo de pensão. A previdenciária one ('S') requires the pension's instituidor.
 */
@Root
@Entity
@Table(name = "tipo_pensao")
@AttributeOverride(name = "id", column = @Column(name = "id_tipo_pensao"))
public class TipoPensao extends AbstractTipo {

	private static final long serialVersionUID = 1L;

	@Column
	private Character previdenciaria;

	public Character getPrevidenciaria() {
		return previdenciaria;
	}

	public void setPrevidenciaria(Character previdenciaria) {
		this.previdenciaria = previdenciaria;
	}

	public boolean isPrevidenciaria() {
		// Compares with SimNao.SIM's value 'S'; a null flag or any other character, such as 'N',
		// gives false.
		return previdenciaria != null && previdenciaria.charValue() == SimNao.SIM.getValue();
	}
}
