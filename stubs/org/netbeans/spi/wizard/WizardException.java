/*
 * Stub: stands in for the Swing wizard library's org.netbeans.spi.wizard.WizardException, which no
 * registry serves. Own code: the checked exception a result producer may throw from finish.
 */
package org.netbeans.spi.wizard;

public class WizardException extends Exception {

	private static final long serialVersionUID = 1L;
}
