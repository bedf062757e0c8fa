package br.gov.rn.tce.siai.dp.coleta.view.component;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParsePosition;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

import org.jdesktop.swingx.JXTextField;
import org.jdesktop.swingx.prompt.BuddySupport;

/**
 * Text field for numbers. A number set or typed is shown with the field's format once it is set
 * or the field loses focus: with "#00000000000", 1234567890 shows as "01234567890". Text that is
 * not a number is kept as it is. The default format gives plain digits.
 */
public class JNumberField extends JXTextField {

	private static final long serialVersionUID = 1L;

	private DecimalFormat numberFormat;

	/** Most characters accepted; 0 means no limit. */
	private int limit;

	public JNumberField() {
		this(new DecimalFormat("#"));
	}

	public JNumberField(DecimalFormat numberFormat) {
		setNumberFormat(numberFormat);
		((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {
			@Override
			public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
				replace(fb, offset, 0, text, attr);
			}

			@Override
			public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
				int room = limit - fb.getDocument().getLength() + length;
				if (limit > 0 && text != null && text.length() > room) {
					text = text.substring(0, Math.max(0, room));
				}
				super.replace(fb, offset, length, text, attrs);
			}
		});
		addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				setText(getText());
			}
		});
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void setNumberFormat(DecimalFormat numberFormat) {
		numberFormat.setParseBigDecimal(true);
		this.numberFormat = numberFormat;
		setText(getText());
	}

	/**
	 * Shows the icon inside the field, on its left.
	 */
	public void setIcon(Icon icon) {
		addBuddy(new JLabel(icon), BuddySupport.Position.LEFT);
	}

	/**
	 * The number in the field, or null when it is empty or not a number.
	 */
	public BigDecimal getValue() {
		return parse(getText());
	}

	public void setValue(BigDecimal value) {
		setText(value == null ? null : numberFormat.format(value));
	}

	@Override
	public void setText(String text) {
		BigDecimal number = parse(text);
		super.setText(number == null ? text : numberFormat.format(number));
	}

	private BigDecimal parse(String text) {
		if (numberFormat == null || text == null || text.trim().isEmpty()) {
			return null;
		}
		ParsePosition position = new ParsePosition(0);
		BigDecimal number = (BigDecimal) numberFormat.parse(text.trim(), position);
		return position.getIndex() == text.trim().length() ? number : null;
	}
}
