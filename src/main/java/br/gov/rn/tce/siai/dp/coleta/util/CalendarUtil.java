package br.gov.rn.tce.siai.dp.coleta.util;

import br.gov.rn.tce.siai.dp.coleta.domain.Mes;

import java.util.Date;

/**
 * Date helpers.
 */
public final class CalendarUtil {

	private CalendarUtil() {
	}

	public static Date getDataAtual() {
		return new Date();
	}

	/**
	 * The name of a month numbered 1 to 12, as the reports show it.
	 */
	public static String getMes(int mes) {
		return Mes.values()[mes - 1].toString();
	}
}
