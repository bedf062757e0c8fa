package br.gov.rn.tce.siai.dp.coleta.repositories;

import br.gov.frameworkdemoiselle.transaction.JPATransaction;

import javax.persistence.EntityManager;

import org.hibernate.Session;

/**
 * The JPA transaction of Demoiselle, chosen in its place because it has no priority.
 * <p>
 * Each thread keeps its EntityManager, while the windows change on the Swing thread the entities
 * that a task saved: a transaction therefore ends by detaching what it wrote, so that the next
 * transaction of its thread does not write again a list a window replaced meanwhile.
 */
public class ColetaTransaction extends JPATransaction {

	private static final long serialVersionUID = 1L;

	@Override
	public void commit() {
		try {
			super.commit();
		} finally {
			clear();
		}
	}

	@Override
	public void rollback() {
		try {
			super.rollback();
		} finally {
			clear();
		}
	}

	/**
	 * Gives back to the pool the JDBC connections that this thread's EntityManagers hold outside a
	 * transaction: reads keep theirs, and a thread that ends, such as the one a wizard's Fim
	 * starts, would otherwise take it with it, unclosed.
	 */
	public void releaseConnections() {
		for (EntityManager entityManager : getDelegate()) {
			if (!entityManager.getTransaction().isActive()) {
				entityManager.unwrap(Session.class).disconnect();
			}
		}
	}

	private void clear() {
		for (EntityManager entityManager : getDelegate()) {
			entityManager.clear();
		}
	}
}
