/*
 * Combo model for Escolaridade rows; all behaviour comes from ListaComboModel.
 */
package br.gov.rn.tce.siai.dp.coleta.view.model;

import br.gov.rn.tce.siai.dp.coleta.domain.Escolaridade;

/**
 * Combo of the Escolaridade rows.
 */
public class EscolaridadeComboModel extends ListaComboModel<Escolaridade> {

	private static final long serialVersionUID = 1L;
}
