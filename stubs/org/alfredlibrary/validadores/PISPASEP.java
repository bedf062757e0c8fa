/*
 * Stub: stands in for alfredlibrary's org.alfredlibrary.validadores.PISPASEP, which no registry
 * serves. Own code, only the member this program calls: the PIS/PASEP/NIT check-digit test.
 */
package org.alfredlibrary.validadores;

public final class PISPASEP {

	private static final int[] PESOS = { 3, 2, 9, 8, 7, 6, 5, 4, 3, 2 };

	private PISPASEP() {
	}

	/**
	 * True when the text is 11 digits, as the column and the send file hold them, and the last one
	 * is the check digit of the first ten. Only the arithmetic is checked, so "00000000000" passes.
	 */
	public static boolean isValido(String digitos) {
		if (digitos == null || !digitos.matches("\\d{11}")) {
			return false;
		}
		int soma = 0;
		for (int i = 0; i < PESOS.length; i++) {
			soma += (digitos.charAt(i) - '0') * PESOS[i];
		}
		int digito = 11 - soma % 11;
		if (digito >= 10) {
			digito = 0;
		}
		return digito == digitos.charAt(10) - '0';
	}
}
