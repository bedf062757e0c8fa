package br.gov.rn.tce.siai.dp.coleta;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.rn.tce.siai.dp.coleta.bus.EventManager;
import br.gov.rn.tce.siai.dp.coleta.bus.events.CloseApplication;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.ExitApplication;
import br.gov.rn.tce.siai.dp.coleta.business.PreferencesBC;
import br.gov.rn.tce.siai.dp.coleta.presenter.UsuarioPresenter;

import javax.enterprise.event.Observes;
import javax.swing.SwingUtilities;

import org.jboss.weld.environment.se.Weld;
import org.pushingpixels.substance.api.SubstanceCortex;

/**
 * Starts the application: the CDI container, the look and feel of the user's preferences and the
 * login window. A Startup is also the payload of the exit request, so its constructor does
 * nothing.
 */
public class Startup {

	public static void main(String[] args) {
		new Weld().initialize();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				SubstanceCortex.GlobalScope.setSkin(Beans.getReference(PreferencesBC.class).getDefaultSkin());
				Beans.getReference(UsuarioPresenter.class).showForm();
			}
		});
	}

	/**
	 * Sair in the menu, the tool bar and the login window.
	 */
	public void sair(@Observes @ExitApplication Startup startup) {
		EventManager.fire(new CloseApplication());
	}
}
