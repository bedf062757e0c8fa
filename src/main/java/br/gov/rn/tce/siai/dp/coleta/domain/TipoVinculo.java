/*
 * Code table of vínculo types, referenced by both Servidor and Vinculo; its id is stored in the
 * id_tipo_vinculo column.
 */
package br.gov.rn.tce.siai.dp.coleta.domain;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.simpleframework.xml.Root;

/**
 * Tipo de vínculo do servidor.
 */
@Root
@Entity
@Table(name = "tipo_vinculo")
@AttributeOverride(name = "id", column = @Column(name = "id_tipo_vinculo"))
public class TipoVinculo extends AbstractTipo {

	private static final long serialVersionUID = 1L;
}
