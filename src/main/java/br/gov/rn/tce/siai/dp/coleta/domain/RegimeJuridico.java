/*
 * Code table of legal regimes for servidores, mapped to regime_juridico with key column
 * id_regime_juridico; all behaviour comes from AbstractTipo.
 */
package br.gov.rn.tce.siai.dp.coleta.domain;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.simpleframework.xml.Root;

/**
 * Regime jurídico do servidor.
 */
@Root
@Entity
@Table(name = "regime_juridico")
@AttributeOverride(name = "id", column = @Column(name = "id_regime_juridico"))
public class RegimeJuridico extends AbstractTipo {

	private static final long serialVersionUID = 1L;
}
