/*
 * Code table of banks, mapped to table banco with its key column renamed to id_banco; the code,
 * description, equality and XML attributes come from AbstractTipo.
 */
package br.gov.rn.tce.siai.dp.coleta.domain;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.simpleframework.xml.Root;

/**
 * Banco em que o servidor ou pensionista recebe.
 */
@Root
@Entity
@Table(name = "banco")
@AttributeOverride(name = "id", column = @Column(name = "id_banco"))
public class Banco extends AbstractTipo {

	private static final long serialVersionUID = 1L;
}
