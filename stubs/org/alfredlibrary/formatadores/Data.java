/*
 * Stub: stands in for alfredlibrary's org.alfredlibrary.formatadores.Data, which no registry
 * serves. Own code, only the member this program calls: date formatting.
 */
package org.alfredlibrary.formatadores;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class Data {

	private Data() {
	}

	/**
	 * Formats the date with a SimpleDateFormat pattern such as "dd/MM/yyyy"; null gives null.
	 */
	public static String formatar(Date data, String formato) {
		return data == null ? null : new SimpleDateFormat(formato).format(data);
	}
}
