/*
 * Stub: stands in for the Swing wizard library's org.netbeans.api.wizard.WizardDisplayer, which no
 * registry serves. Own code, only the member this program calls.
 */
package org.netbeans.api.wizard;

import java.awt.Rectangle;

import org.netbeans.spi.wizard.Wizard;

public final class WizardDisplayer {

	private WizardDisplayer() {
	}

	/**
	 * Shows the wizard in a modal dialog placed at the given bounds; returns its result, or null
	 * when it was cancelled. Call it on the Swing event thread.
	 */
	public static Object showWizard(Wizard wizard, Rectangle bounds) {
		return wizard.show(bounds);
	}
}
