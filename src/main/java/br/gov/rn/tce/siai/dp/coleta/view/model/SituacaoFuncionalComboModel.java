/*
 * Combo model for SituacaoFuncional rows; all behaviour comes from ListaComboModel.
 */
package br.gov.rn.tce.siai.dp.coleta.view.model;

import br.gov.rn.tce.siai.dp.coleta.domain.SituacaoFuncional;

/**
 * Combo of the SituacaoFuncional rows.
 */
public class SituacaoFuncionalComboModel extends ListaComboModel<SituacaoFuncional> {

	private static final long serialVersionUID = 1L;
}
