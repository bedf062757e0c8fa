package br.gov.rn.tce.siai.dp.coleta.repositories;

import br.gov.frameworkdemoiselle.template.JPACrud;
import br.gov.rn.tce.siai.dp.coleta.domain.Persistente;

import java.util.List;

import javax.persistence.Query;

/**
 * CRUD of one entity, adding the save the business classes call.
 * <p>
 * Each thread has its own EntityManager, so entities read here may have been changed by another
 * thread since they were first loaded: load and the queries therefore read them again from the
 * database.
 */
public abstract class BaseRepository<T extends Persistente<Long>> extends JPACrud<T, Long> {

	private static final long serialVersionUID = 1L;

	/**
	 * Persists a new entity, which thereby gets its id, and merges one that was already saved,
	 * usually loaded by another thread.
	 */
	public void save(T entity) {
		if (entity.isNew()) {
			entity.setId(null);
			getEntityManager().persist(entity);
		} else {
			getEntityManager().merge(entity);
		}
	}

	@Override
	public T load(Long id) {
		T entity = super.load(id);
		if (entity != null) {
			getEntityManager().refresh(entity);
		}
		return entity;
	}

	/**
	 * Runs the JPQL with its values bound to ?1, ?2... in order.
	 */
	@SuppressWarnings("unchecked")
	protected List<T> list(String jpql, Object... parameters) {
		List<T> result = bind(jpql, parameters).getResultList();
		for (T entity : result) {
			getEntityManager().refresh(entity);
		}
		return result;
	}

	protected Query bind(String jpql, Object... parameters) {
		Query query = createQuery(jpql);
		for (int i = 0; i < parameters.length; i++) {
			query.setParameter(i + 1, parameters[i]);
		}
		return query;
	}

	/**
	 * Removes, one by one so that each removal cascades, every entity the JPQL selects.
	 */
	protected int removeAll(String jpql, Object... parameters) {
		List<T> entities = list(jpql, parameters);
		for (T entity : entities) {
			getEntityManager().remove(entity);
		}
		return entities.size();
	}
}
