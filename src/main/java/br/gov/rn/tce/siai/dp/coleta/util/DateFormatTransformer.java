package br.gov.rn.tce.siai.dp.coleta.util;

import java.text.DateFormat;
import java.util.Date;

import org.simpleframework.xml.transform.Transform;

/**
 * Writes and reads the remessa XML's dates with the given format.
 */
public class DateFormatTransformer implements Transform<Date> {

	private final DateFormat format;

	public DateFormatTransformer(DateFormat format) {
		this.format = format;
	}

	@Override
	public Date read(String value) throws Exception {
		return format.parse(value);
	}

	@Override
	public String write(Date value) throws Exception {
		return format.format(value);
	}
}
