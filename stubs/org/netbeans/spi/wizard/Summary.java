/*
 * Stub: stands in for the Swing wizard library's org.netbeans.spi.wizard.Summary, which no registry
 * serves. Own code, only the members this program calls.
 */
package org.netbeans.spi.wizard;

/**
 * Lines shown on the wizard's last screen, and the object the wizard then returns.
 */
public final class Summary {

	private final String[] items;
	private final Object result;

	private Summary(String[] items, Object result) {
		this.items = items;
		this.result = result;
	}

	public static Summary create(String[] items, Object result) {
		return new Summary(items, result);
	}

	String[] getItems() {
		return items;
	}

	Object getResult() {
		return result;
	}
}
