package br.gov.rn.tce.siai.dp.coleta.domain;

import br.gov.frameworkdemoiselle.message.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every entity, identified by a Long. Subclasses hold the id and may add their own checks.
 */
public abstract class AbstractPersistente implements Persistente<Long> {

	private static final long serialVersionUID = 1L;

	public abstract Long getId();

	public abstract void setId(Long id);

	/**
	 * An id of null or 0 counts as not yet saved.
	 */
	public boolean isNew() {
		return getId() == null || getId().equals(0L);
	}

	/**
	 * Entities with no rules of their own report nothing.
	 */
	public List<Message> validate() {
		return new ArrayList<Message>();
	}

	/**
	 * Saved entities of the same class with the same id are equal, so a row loaded elsewhere
	 * selects the matching item of a combo. An unsaved entity equals only itself.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		return getId() != null && getId().equals(((AbstractPersistente) obj).getId());
	}

	@Override
	public int hashCode() {
		return 31 + (getId() == null ? 0 : getId().hashCode());
	}
}
