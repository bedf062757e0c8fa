/*
 * Contract for persisted entities: an id of type PK, a new-record check and validation messages.
 */
package br.gov.rn.tce.siai.dp.coleta.domain;

import br.gov.frameworkdemoiselle.message.Message;

import java.io.Serializable;
import java.util.List;

public interface Persistente<PK extends Serializable> extends Serializable {

	void setId(PK id);
	PK getId();
	boolean isNew();
	List<Message> validate();

}
