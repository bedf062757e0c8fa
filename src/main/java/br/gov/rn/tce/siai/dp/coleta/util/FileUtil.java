package br.gov.rn.tce.siai.dp.coleta.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * File helpers.
 */
public final class FileUtil {

	private FileUtil() {
	}

	/**
	 * Writes a zip archive holding the one file, under its own name.
	 */
	public static void zip(File in, File out) throws IOException {
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(out))) {
			zip.putNextEntry(new ZipEntry(in.getName()));
			Files.copy(in.toPath(), zip);
			zip.closeEntry();
		}
	}
}
