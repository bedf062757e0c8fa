/*
 * Code table of marital states, mapped to estado_civil with key column id_estado_civil; code,
 * description and equality come from AbstractTipo.
 */
package br.gov.rn.tce.siai.dp.coleta.domain;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.simpleframework.xml.Root;

/**
 * Estado civil.
 */
@Root
@Entity
@Table(name = "estado_civil")
@AttributeOverride(name = "id", column = @Column(name = "id_estado_civil"))
public class EstadoCivil extends AbstractTipo {

	private static final long serialVersionUID = 1L;
}
