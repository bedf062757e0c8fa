package br.gov.rn.tce.siai.dp.coleta.view.model;

import br.gov.rn.tce.siai.dp.coleta.domain.EstadoCivil;

/**
 * Combo of the EstadoCivil rows.
 */
public class EstadoCivilComboModel extends ListaComboModel<EstadoCivil> {

	private static final long serialVersionUID = 1L;
}
