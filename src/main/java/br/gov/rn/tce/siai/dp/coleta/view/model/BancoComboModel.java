package br.gov.rn.tce.siai.dp.coleta.view.model;

import br.gov.rn.tce.siai.dp.coleta.domain.Banco;

/**
 * Combo of the Banco rows.
 */
public class BancoComboModel extends ListaComboModel<Banco> {

	private static final long serialVersionUID = 1L;
}
