/* Stand-in for the platform that loads the plug-in: written from the plug-in's calls only. */
package com.zendenia.core.pdf;

import com.zendenia.core.exceptions.AgileException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;

/**
 * PDF helpers.
 */
public class PDFUtil {

	/**
	 * Encrypts the PDF file in place, with a 128-bit key.
	 */
	public static void encrypt(String file, String userPassword, String ownerPassword) throws AgileException {
		File source = new File(file).getAbsoluteFile();
		Path temp = null;
		try {
			// PDFBox keeps the source open while the document is loaded, so save elsewhere first.
			temp = Files.createTempFile(source.getParentFile().toPath(), source.getName(), ".tmp");
			PDDocument document = PDDocument.load(source);
			try {
				StandardProtectionPolicy policy = new StandardProtectionPolicy(ownerPassword, userPassword, new AccessPermission());
				policy.setEncryptionKeyLength(128);
				document.protect(policy);
				document.save(temp.toFile());
			} finally {
				document.close();
			}
			Files.move(temp, source.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			if (temp != null) {
				temp.toFile().delete();
			}
			throw new AgileException("Error encrypting PDF file " + file, e);
		}
	}
}
