package br.gov.rn.tce.siai.dp.coleta.view.table.cellrenderer;

import br.gov.rn.tce.siai.dp.coleta.util.IconUtil;
import br.gov.rn.tce.siai.dp.coleta.util.ValidatorUtil;

/**
 * Renders a cell whose value is an image name from the images bundle as that image.
 */
public class IconCellRenderer extends DefaultCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	protected void setValue(Object value) {
		setIcon(ValidatorUtil.isEmpty(value) ? null : IconUtil.getImageIcon(value.toString()));
	}
}
