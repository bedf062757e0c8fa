/*
 * Reads and writes user preferences (skin, refresh rate, backup, remessa and schema directories)
 * in the java.util.prefs user node for the package of PreferenciasUsuario. Every instance
 * therefore shares the same stored values for a given OS user. Each key name and its fallback come
 * from the system-core resource bundle, and getters return that fallback when nothing is stored.
 * Setters only update the node; store() forces pending changes to the backing store.
 */
package br.gov.rn.tce.siai.dp.coleta.business;

import br.gov.frameworkdemoiselle.annotation.Name;
import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.frameworkdemoiselle.util.ResourceBundle;
import br.gov.rn.tce.siai.dp.coleta.exception.StorePreferencesException;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.inject.Inject;

/**
 * Classe de negócio para preferências do usuário.
 *
 */
@BusinessController
public class PreferencesBC implements PreferenciasUsuario {

	@Inject
	@Name("system-core")
	private ResourceBundle bundleSystem;
	
	private Preferences preferences;
			
	public PreferencesBC() {
		setPreferences(Preferences.userNodeForPackage(PreferenciasUsuario.class));
	}

	@Override
	public void store() {
		try {
			getPreferences().flush();
		} catch (BackingStoreException e) {
			// A failed flush surfaces as the unchecked StorePreferencesException.
			throw new StorePreferencesException();
		}
	}
	
	@Override
	public String getDefaultSkin() {
        return getPreferences().get(bundleSystem.getString("default.visual.skin.key"), bundleSystem.getString("default.visual.skin"));
    }

	@Override
	public void setDefaultSkin(String skin) {
		// Preferences.put throws NullPointerException on a null value, so a null skin is ignored
		// and the stored value stays unchanged.
		if (skin != null) {
			getPreferences().put(bundleSystem.getString("default.visual.skin.key"), skin);
		}
    }

	public void setPreferences(Preferences preferences) {
		this.preferences = preferences;
	}

	public Preferences getPreferences() {
		return preferences;
	}

	@Override
	public int getRefreshRate() {
 		// The bundle default is parsed with Integer.valueOf, so a non-numeric default throws
 		// NumberFormatException. A stored value that is not an int falls back to that default: for
 		// example, stored "abc" with default "30" returns 30.
 		return getPreferences().getInt(bundleSystem.getString("default.refresh.rate.key"), Integer.valueOf(bundleSystem.getString("default.refresh.rate")));
	}

	@Override
	public void setRefreshRate(int refreshRate) {
		getPreferences().putInt(bundleSystem.getString("default.refresh.rate.key"), refreshRate);
	}

	public void setBackupDir(String backupDir) {
	}

	@Override
	public String getDefaultBackupDir() {
		return getPreferences().get(
				bundleSystem.getString("default.backups.dir.key"), bundleSystem
						.getString("default.backups.dir"));
	}

	@Override
	public void setDefaultBackupDir(String backupsDir) {
		if (backupsDir != null) {
			getPreferences().put(
					bundleSystem.getString("default.backups.dir.key"),
					backupsDir);
		}
	}

	@Override
	public String getDefaultRemessasDir() {
		return getPreferences().get(
				bundleSystem.getString("default.remessas.dir.key"), bundleSystem
						.getString("default.remessas.dir"));
	}

	@Override
	public void setDefaultRemessasDir(String remessasDir) {
		if (remessasDir != null) {
			getPreferences().put(
					bundleSystem.getString("default.remessas.dir.key"),
					remessasDir);
		}
	}

	public String getDefaultSchemasFolhaPagamento() {
		return getPreferences().get(
				bundleSystem.getString("default.schemas.folha.key"),
				bundleSystem.getString("default.schemas.folha"));
	}

	public void setDefaultSchemasFolhaPagamento(String folhaSchema) {

		if (folhaSchema != null)
			getPreferences().put(
					bundleSystem.getString("default.schemas.folha.key"),
					folhaSchema);
	}

	public String getDefaultSchemasQuadroFuncional() {
		return getPreferences().get(
				bundleSystem.getString("default.schemas.quadro.key"),
				bundleSystem.getString("default.schemas.quadro"));
	}

	public void setDefaultSchemasQuadroFuncional(String quadroSchema) {

		if (quadroSchema != null) {
			getPreferences().put(
					bundleSystem.getString("default.schemas.quadro.key"),
					quadroSchema);
		}

	}

}
