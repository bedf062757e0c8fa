/*
 * Combo model for TipoItemContracheque rows; all behaviour comes from ListaComboModel.
 */
package br.gov.rn.tce.siai.dp.coleta.view.model;

import br.gov.rn.tce.siai.dp.coleta.domain.TipoItemContracheque;

/**
 * Combo of the TipoItemContracheque rows.
 */
public class TipoItemContrachequeComboModel extends ListaComboModel<TipoItemContracheque> {

	private static final long serialVersionUID = 1L;
}
