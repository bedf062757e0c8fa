/*
 * Stub: stands in for the Swing wizard library's org.netbeans.spi.wizard.ResultProgressHandle,
 * which no registry serves. Own code, only the members this program calls.
 */
package org.netbeans.spi.wizard;

/**
 * Handed to DeferredWizardResult.start; every call may come from the background thread.
 */
public interface ResultProgressHandle {

	void setProgress(int currentStep, int totalSteps);

	/** Ends the work; a Summary is shown on the wizard's last screen. */
	void finished(Object result);

	/** Ends the work with an error; canNavigateBack lets the user return to the last page. */
	void failed(String message, boolean canNavigateBack);
}
