package br.gov.rn.tce.siai.dp.coleta.util;

import java.util.Collection;

import org.alfredlibrary.validadores.CPF;

/**
 * Emptiness and format checks used by the forms, presenters and entities.
 */
public final class ValidatorUtil {

	private ValidatorUtil() {
	}

	/**
	 * True for null, for text that is blank and for an empty collection. Any other object, zero
	 * and false included, is not empty.
	 */
	public static boolean isEmpty(Object value) {
		if (value instanceof String) {
			return ((String) value).trim().isEmpty();
		}
		if (value instanceof Collection) {
			return ((Collection<?>) value).isEmpty();
		}
		return value == null;
	}

	public static boolean isNotEmpty(Object value) {
		return !isEmpty(value);
	}

	/**
	 * Pads the text with zeros on the left up to the size: "7" with 4 gives "0007".
	 */
	public static String completarComZeros(String texto, int tamanho) {
		StringBuilder result = new StringBuilder(texto);
		while (result.length() < tamanho) {
			result.insert(0, '0');
		}
		return result.toString();
	}

	/**
	 * False for an empty CPF as well as for one whose check digits are wrong.
	 */
	public static boolean isCPFValido(String cpf) {
		return isNotEmpty(cpf) && CPF.isValido(cpf);
	}
}
