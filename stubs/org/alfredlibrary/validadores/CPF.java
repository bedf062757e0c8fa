/*
 * Stub: stands in for alfredlibrary's org.alfredlibrary.validadores.CPF, which no registry
 * serves. Own code, only the member this program calls: the CPF check-digit test.
 */
package org.alfredlibrary.validadores;

public final class CPF {

	private CPF() {
	}

	/**
	 * True when the text, punctuation aside, holds 11 digits whose last two are the CPF check
	 * digits of the first nine. Only the arithmetic is checked, so "00000000000" passes.
	 */
	public static boolean isValido(String cpf) {
		if (cpf == null) {
			return false;
		}
		String digitos = cpf.replaceAll("[.\\-/ ]", "");
		if (!digitos.matches("\\d{11}")) {
			return false;
		}
		return digito(digitos, 9) == digitos.charAt(9) - '0' && digito(digitos, 10) == digitos.charAt(10) - '0';
	}

	private static int digito(String digitos, int tamanho) {
		int soma = 0;
		for (int i = 0; i < tamanho; i++) {
			soma += (digitos.charAt(i) - '0') * (tamanho + 1 - i);
		}
		int resto = soma % 11;
		return resto < 2 ? 0 : 11 - resto;
	}
}
