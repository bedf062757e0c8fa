package br.gov.rn.tce.siai.dp.coleta.view.model;

import br.gov.rn.tce.siai.dp.coleta.domain.TipoVinculo;

/**
 * Combo of the TipoVinculo rows.
 */
public class TipoVinculoComboModel extends ListaComboModel<TipoVinculo> {

	private static final long serialVersionUID = 1L;
}
