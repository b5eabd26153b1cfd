/* Stand-in for the platform that loads the plug-in: written from the plug-in's calls only. */
package com.zendenia.util;

import com.zendenia.core.exceptions.AgileException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * File helpers.
 */
public class FileUtil {

	/**
	 * Writes the stream to the file at the path, replacing it. The stream is read to its end, not closed.
	 */
	public static void writeContentToFile(InputStream content, String path) throws AgileException {
		writeContentToFile(content, new File(path));
	}

	/**
	 * Writes the stream to the file, replacing it. The stream is read to its end, not closed.
	 */
	public static void writeContentToFile(InputStream content, File file) throws AgileException {
		try {
			Files.copy(content, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new AgileException("Error writing file " + file, e);
		}
	}
}
