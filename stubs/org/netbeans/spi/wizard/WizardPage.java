/*
 * Stub: stands in for the Swing wizard library's org.netbeans.spi.wizard.WizardPage, which no
 * registry serves. Own code, only the members this program calls.
 */
package org.netbeans.spi.wizard;

import java.awt.Component;
import java.util.Map;

import javax.swing.JPanel;

/**
 * One step of a wizard. The value of every component given a name is kept in the wizard data
 * under that name; validateContents runs after each change and a non-null answer blocks the step.
 */
public class WizardPage extends JPanel {

	private static final long serialVersionUID = 1L;

	private WizardDialog dialog;

	public WizardPage() {
	}

	/** Returns null when the page may be left forward, or the problem to show. */
	protected String validateContents(Component component, Object event) {
		return null;
	}

	/** Called each time the page is about to be shown. */
	protected void renderingPage() {
	}

	protected Object getWizardData(Object key) {
		return dialog.data.get(key);
	}

	protected void putWizardData(Object key, Object value) {
		dialog.data.put(key, value);
		dialog.validatePage(this, value);
	}

	void attach(WizardDialog dialog) {
		this.dialog = dialog;
	}

	String validate(Component component, Object event) {
		return validateContents(component, event);
	}

	void render() {
		renderingPage();
	}

	public static Wizard createWizard(Class[] pages, WizardResultProducer producer) {
		return new Wizard(pages, producer);
	}

	public static Wizard createWizard(WizardPage[] pages, WizardResultProducer producer) {
		return new Wizard(pages, producer);
	}

	/**
	 * Builds the wizard's result when Finish is pressed, and decides whether Cancel closes it.
	 */
	public interface WizardResultProducer {

		Object finish(Map wizardData) throws WizardException;

		boolean cancel(Map settings);
	}
}
