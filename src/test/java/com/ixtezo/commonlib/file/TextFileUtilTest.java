/*
 * Checks that TextFileUtil creates missing directories, writes GBK by default or the named
 * charset, appends or overwrites as asked, and returns null when the path cannot be made.
 */
package com.ixtezo.commonlib.file;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextFileUtilTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void writesGbkOrTheGivenCodingAndAppends() throws Exception {
		String dir = tmp.getRoot() + "/new/dir";
		File file = TextFileUtil.writeToFile(dir, "t", "中", false);
		TextFileUtil.writeToFile(dir, "t", "文", "UTF-8", true);
		byte[] bytes = Files.readAllBytes(file.toPath());
		// In GBK the first character takes two bytes, so the UTF-8 tail starts at index 2.
		assertEquals("中", new String(bytes, 0, 2, "GBK"));
		assertEquals("文", new String(bytes, 2, bytes.length - 2, "UTF-8"));

		TextFileUtil.writeToFile(dir, "t", "x", false);
		assertEquals("x", new String(Files.readAllBytes(file.toPath()), "GBK"));
		// file is a plain file, so a directory under it cannot exist.
		assertNull(TextFileUtil.writeToFile(file + "/sub", "t", "x", false));
	}
}
