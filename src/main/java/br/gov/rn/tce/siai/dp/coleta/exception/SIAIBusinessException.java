package br.gov.rn.tce.siai.dp.coleta.exception;

/**
 * A business rule refused the operation.
 */
public class SIAIBusinessException extends SIAIException {

	private static final long serialVersionUID = 1L;

	public SIAIBusinessException(String message) {
		super(message);
	}
}
