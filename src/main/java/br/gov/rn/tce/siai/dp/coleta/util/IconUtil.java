package br.gov.rn.tce.siai.dp.coleta.util;

import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * Loads the images shipped on the classpath; the names come from the images bundle.
 */
public final class IconUtil {

	private static final String FOLDER = "images";

	private IconUtil() {
	}

	public static Image getImage(String name) {
		return getImageIcon(name).getImage();
	}

	public static ImageIcon getImageIcon(String name) {
		return getImageIcon(name, FOLDER);
	}

	public static ImageIcon getImageIcon(String name, String folder) {
		return new ImageIcon(IconUtil.class.getClassLoader().getResource(folder + "/" + name));
	}
}
