/*
 * Stub: stands in for the Swing wizard library's org.netbeans.spi.wizard.DeferredWizardResult,
 * which no registry serves. Own code, only the members this program calls.
 */
package org.netbeans.spi.wizard;

import java.util.Map;

/**
 * A result whose work runs on a background thread after Finish, reporting through the handle.
 */
public abstract class DeferredWizardResult {

	private final boolean canAbort;

	/**
	 * @param canAbort whether Cancel stays available, closing the wizard, while the work runs
	 */
	public DeferredWizardResult(boolean canAbort) {
		this.canAbort = canAbort;
	}

	public abstract void start(Map settings, ResultProgressHandle progress);

	boolean canAbort() {
		return canAbort;
	}
}
