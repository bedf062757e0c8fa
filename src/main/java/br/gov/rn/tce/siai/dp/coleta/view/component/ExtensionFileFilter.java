package br.gov.rn.tce.siai.dp.coleta.view.component;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Lets a file chooser list folders and the files with one of the extensions, case aside.
 */
public class ExtensionFileFilter extends FileFilter {

	private final String description;
	private final String[] extensions;

	public ExtensionFileFilter(String description, String... extensions) {
		this.description = description;
		this.extensions = extensions;
	}

	@Override
	public boolean accept(File file) {
		if (file.isDirectory()) {
			return true;
		}
		String name = file.getName().toLowerCase();
		for (String extension : extensions) {
			if (name.endsWith("." + extension.toLowerCase())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String getDescription() {
		return description;
	}
}
