package br.gov.rn.tce.siai.dp.coleta.view.table.cellrenderer;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders a cell's value as text, centred unless another alignment is given.
 */
public class DefaultCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	public DefaultCellRenderer() {
		this(SwingConstants.CENTER);
	}

	public DefaultCellRenderer(int horizontalAlignment) {
		setHorizontalAlignment(horizontalAlignment);
	}
}
