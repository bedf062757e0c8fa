/*
 * Code table of the ways a servidor entered public service, mapped to forma_ingresso with key
 * column id_forma_ingresso; all behaviour comes from AbstractTipo.
 */
package br.gov.rn.tce.siai.dp.coleta.domain;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.simpleframework.xml.Root;

/**
 * Forma de ingresso do servidor no serviço público.
 */
@Root
@Entity
@Table(name = "forma_ingresso")
@AttributeOverride(name = "id", column = @Column(name = "id_forma_ingresso"))
public class FormaIngresso extends AbstractTipo {

	private static final long serialVersionUID = 1L;
}
