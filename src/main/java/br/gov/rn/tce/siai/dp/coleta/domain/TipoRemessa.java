/*
 * Code table of the remessa types; AbstractTipo supplies its fields, and its id is stored in the
 * id_tipo_remessa column.
 */
package br.gov.rn.tce.siai.dp.coleta.domain;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.simpleframework.xml.Root;

/**
 * Tipo da remessa: 1 quadro funcional, 2 folha de pagamento.
 */
@Root
@Entity
@Table(name = "tipo_remessa")
@AttributeOverride(name = "id", column = @Column(name = "id_tipo_remessa"))
public class TipoRemessa extends AbstractTipo {

	private static final long serialVersionUID = 1L;
}
