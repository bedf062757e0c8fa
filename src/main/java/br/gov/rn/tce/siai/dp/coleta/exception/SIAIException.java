package br.gov.rn.tce.siai.dp.coleta.exception;

/**
 * Unchecked failure of an operation; its message is shown to the user.
 */
public class SIAIException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public SIAIException(String message) {
		super(message);
	}

	public SIAIException(Throwable cause) {
		super(cause);
	}
}
