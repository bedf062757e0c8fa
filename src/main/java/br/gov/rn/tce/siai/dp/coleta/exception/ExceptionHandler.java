/*
 * Logs any throwable and then shows it to the user. A ConstraintViolationException becomes one
 * error message per violation, written as property path, colon and message, shown under the
 * generic fatal title. Any other throwable opens the fatal dialog through MessagesUtil.
 */
package br.gov.rn.tce.siai.dp.coleta.exception;

import br.gov.frameworkdemoiselle.message.DefaultMessage;
import br.gov.frameworkdemoiselle.message.Message;
import br.gov.frameworkdemoiselle.message.SeverityType;
import br.gov.rn.tce.siai.dp.coleta.factory.ResourceBundleFactory;
import br.gov.rn.tce.siai.dp.coleta.util.MessagesUtil;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;

import org.slf4j.LoggerFactory;

/**
 * Shows an exception that reached the view. Bean Validation failures become one message per
 * violated constraint; anything else opens the fatal error dialog. Safe to call from any thread.
 */
public final class ExceptionHandler {

	private ExceptionHandler() {
	}

	public static void handle(final Throwable throwable) {
		// String.valueOf turns a null message into the text "null", so the log call still runs.
		LoggerFactory.getLogger(ExceptionHandler.class).error(String.valueOf(throwable.getMessage()), throwable);

		if (throwable instanceof ConstraintViolationException) {
			List<Message> messages = new ArrayList<Message>();
			for (ConstraintViolation<?> violation : ((ConstraintViolationException) throwable).getConstraintViolations()) {
				messages.add(new DefaultMessage(violation.getPropertyPath() + ": " + violation.getMessage(), SeverityType.ERROR));
			}
			MessagesUtil.showAllErros(messages, ResourceBundleFactory.getMessagesBundle().getString("generic.fatal.title"));
		} else {
			// MessagesUtil.fatal takes an Exception, so an Error or other non-Exception throwable
			// is wrapped with the throwable as its cause.
			final Exception exception = throwable instanceof Exception ? (Exception) throwable : new Exception(throwable);
			// The fatal dialog is queued on the Swing event thread, so this branch returns before
			// the dialog is shown.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					MessagesUtil.fatal(throwable.getMessage(), exception, throwable.getClass());
				}
			});
		}
	}
}
