package br.gov.rn.tce.siai.dp.coleta.bus;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.rn.tce.siai.dp.coleta.repositories.ColetaTransaction;

import java.lang.annotation.Annotation;

/**
 * Static entry to the CDI event bus, for forms and tasks that are not beans. Observers run
 * synchronously on the caller's thread, and their runtime exceptions reach the caller; when they
 * end, the thread gives its database connection back to the pool.
 */
public final class EventManager {

	private EventManager() {
	}

	public static void fire(Object event, Annotation... qualifiers) {
		try {
			Beans.getBeanManager().fireEvent(event, qualifiers);
		} finally {
			Beans.getReference(ColetaTransaction.class).releaseConnections();
		}
	}
}
