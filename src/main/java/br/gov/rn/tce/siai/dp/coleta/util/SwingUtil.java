package br.gov.rn.tce.siai.dp.coleta.util;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;

/**
 * Window helpers.
 */
public final class SwingUtil {

	private SwingUtil() {
	}

	/**
	 * Places the window at the centre of the screen, keeping its size.
	 */
	public static void center(Window window) {
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		window.setLocation(Math.max(0, (screen.width - window.getWidth()) / 2), Math.max(0, (screen.height - window.getHeight()) / 2));
	}

	/**
	 * Gives the window the size and then centres it.
	 */
	public static void center(Window window, Dimension size) {
		window.setSize(size);
		center(window);
	}
}
