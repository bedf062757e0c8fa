/*
 * Code table of the situações funcionais a servidor references; AbstractTipo supplies its fields,
 * and its id is stored in the id_situacao_funcional column.
 */
package br.gov.rn.tce.siai.dp.coleta.domain;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.simpleframework.xml.Root;

/**
 * Situação funcional do servidor.
 */
@Root
@Entity
@Table(name = "situacao_funcional")
@AttributeOverride(name = "id", column = @Column(name = "id_situacao_funcional"))
public class SituacaoFuncional extends AbstractTipo {

	private static final long serialVersionUID = 1L;
}
