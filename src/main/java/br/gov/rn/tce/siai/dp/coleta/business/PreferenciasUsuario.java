package br.gov.rn.tce.siai.dp.coleta.business;

/**
 * The user's preferences; their package names the node they are kept under.
 */
public interface PreferenciasUsuario {

	void store();

	String getDefaultSkin();

	void setDefaultSkin(String skin);

	int getRefreshRate();

	void setRefreshRate(int refreshRate);

	String getDefaultBackupDir();

	void setDefaultBackupDir(String backupsDir);

	String getDefaultRemessasDir();

	void setDefaultRemessasDir(String remessasDir);
}
