package br.gov.rn.tce.siai.dp.coleta.repositories;

import br.gov.frameworkdemoiselle.transaction.JPATransaction;

import javax.persistence.EntityManager;

/**
 * The JPA transaction of Demoiselle, chosen in its place because it has no priority.
 * <p>
 * Each thread keeps its EntityManager, while the windows change on the Swing thread the entities
 * that a task read: a transaction therefore starts by detaching what its thread read before, so
 * that it writes only what it saves and not a list a window replaced meanwhile.
 */
public class ColetaTransaction extends JPATransaction {

	private static final long serialVersionUID = 1L;

	@Override
	public void begin() {
		for (EntityManager entityManager : getDelegate()) {
			entityManager.clear();
		}
		super.begin();
	}
}
