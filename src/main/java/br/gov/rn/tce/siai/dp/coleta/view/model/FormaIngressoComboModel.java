/*
 * Combo model for FormaIngresso rows; all behaviour comes from ListaComboModel.
 */
package br.gov.rn.tce.siai.dp.coleta.view.model;

import br.gov.rn.tce.siai.dp.coleta.domain.FormaIngresso;

/**
 * Combo of the FormaIngresso rows.
 */
public class FormaIngressoComboModel extends ListaComboModel<FormaIngresso> {

	private static final long serialVersionUID = 1L;
}
