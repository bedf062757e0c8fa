/*
 * Stub: stands in for alfredlibrary's org.alfredlibrary.validadores.Diversos, which no registry
 * serves. Own code, only the member this program calls: a regular-expression test.
 */
package org.alfredlibrary.validadores;

import java.util.regex.Pattern;

public final class Diversos {

	private Diversos() {
	}

	/**
	 * True when the expression is found in the value; anchor it with ^ and $ to demand the whole
	 * text. A null value never matches.
	 */
	public static boolean isValido(String valor, String expressao) {
		return valor != null && Pattern.compile(expressao).matcher(valor).find();
	}
}
