package br.gov.rn.tce.siai.dp.coleta.view.model;

import br.gov.rn.tce.siai.dp.coleta.domain.Unidade;

/**
 * Combo of the Unidade rows.
 */
public class UnidadeComboModel extends ListaComboModel<Unidade> {

	private static final long serialVersionUID = 1L;
}
