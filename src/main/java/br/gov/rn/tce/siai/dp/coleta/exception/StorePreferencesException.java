package br.gov.rn.tce.siai.dp.coleta.exception;

/**
 * The user's preferences could not be written to their backing store.
 */
public class StorePreferencesException extends RuntimeException {

	private static final long serialVersionUID = 1L;
}
