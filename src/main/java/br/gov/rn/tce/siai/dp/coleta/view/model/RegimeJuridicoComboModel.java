/*
 * Combo model for RegimeJuridico rows; all behaviour comes from ListaComboModel.
 */
package br.gov.rn.tce.siai.dp.coleta.view.model;

import br.gov.rn.tce.siai.dp.coleta.domain.RegimeJuridico;

/**
 * Combo of the RegimeJuridico rows.
 */
public class RegimeJuridicoComboModel extends ListaComboModel<RegimeJuridico> {

	private static final long serialVersionUID = 1L;
}
