package br.gov.rn.tce.siai.dp.coleta.view.component;

import org.jdesktop.swingx.JXTextField;

/**
 * Text field that shows a hint while it is empty; getText never returns the hint.
 */
public class JRichTextField extends JXTextField {

	private static final long serialVersionUID = 1L;

	public JRichTextField(String hint) {
		super(hint);
		setToolTipText(hint);
	}
}
