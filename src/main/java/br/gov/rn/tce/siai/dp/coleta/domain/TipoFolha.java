/*
 * Code table of the tipos de folha de pagamento; AbstractTipo supplies its fields, and its id is
 * stored in the id_tipo_folha column.
 */
package br.gov.rn.tce.siai.dp.coleta.domain;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.simpleframework.xml.Root;

/**
 * Tipo da folha de pagamento (normal, complementar...).
 */
@Root
@Entity
@Table(name = "tipo_folha")
@AttributeOverride(name = "id", column = @Column(name = "id_tipo_folha"))
public class TipoFolha extends AbstractTipo {

	private static final long serialVersionUID = 1L;
}
