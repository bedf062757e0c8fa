package br.gov.rn.tce.siai.dp.coleta.view.model;

import br.gov.rn.tce.siai.dp.coleta.domain.TipoFolha;

/**
 * Combo of the TipoFolha rows.
 */
public class TipoFolhaComboModel extends ListaComboModel<TipoFolha> {

	private static final long serialVersionUID = 1L;
}
