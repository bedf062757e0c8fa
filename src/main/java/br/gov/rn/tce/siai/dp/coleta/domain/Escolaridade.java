/*
 * Code table of education levels, mapped to table escolaridade with key column id_escolaridade;
 * everything else is inherited from AbstractTipo.
 */
package br.gov.rn.tce.siai.dp.coleta.domain;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.simpleframework.xml.Root;

/**
 * Grau de escolaridade.
 */
@Root
@Entity
@Table(name = "escolaridade")
@AttributeOverride(name = "id", column = @Column(name = "id_escolaridade"))
public class Escolaridade extends AbstractTipo {

	private static final long serialVersionUID = 1L;
}
