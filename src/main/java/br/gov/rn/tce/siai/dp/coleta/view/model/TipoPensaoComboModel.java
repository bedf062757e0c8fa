package br.gov.rn.tce.siai.dp.coleta.view.model;

import br.gov.rn.tce.siai.dp.coleta.domain.TipoPensao;

/**
 * Combo of the TipoPensao rows.
 */
public class TipoPensaoComboModel extends ListaComboModel<TipoPensao> {

	private static final long serialVersionUID = 1L;
}
