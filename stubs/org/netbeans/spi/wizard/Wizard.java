/*
 * Stub: stands in for the Swing wizard library's org.netbeans.spi.wizard.Wizard, which no registry
 * serves. Own code: the pages and result producer that WizardPage.createWizard joins.
 */
package org.netbeans.spi.wizard;

import java.awt.Rectangle;
import java.util.Arrays;
import java.util.List;

public final class Wizard {

	/** Each element is a WizardPage, or a WizardPage subclass built when first reached. */
	final List<Object> pages;
	final WizardPage.WizardResultProducer producer;

	Wizard(Object[] pages, WizardPage.WizardResultProducer producer) {
		this.pages = Arrays.asList(pages);
		this.producer = producer;
	}

	/**
	 * Shows the wizard in a modal dialog and returns its result, or null when cancelled. Called
	 * by org.netbeans.api.wizard.WizardDisplayer.
	 */
	public Object show(Rectangle bounds) {
		return new WizardDialog(this, bounds).showAndWait();
	}
}
