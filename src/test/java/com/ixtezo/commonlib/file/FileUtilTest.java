/*
 * Builds a small tree in a temporary folder (a.gif at the root, sub/b.txt below) and checks
 * FileUtil's listing, extension filter, copy and delete on it. Lists are compared as sets where
 * order is not checked.
 */
package com.ixtezo.commonlib.file;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static HashSet<File> set(List<File> files) {
		return new HashSet<>(files);
	}

	@Test
	public void listsFiltersCopiesAndDeletes() throws Exception {
		String root = tmp.getRoot().getPath();
		File sub = tmp.newFolder("sub");
		File a = tmp.newFile("a.gif");
		File b = TextFileUtil.writeToFile(sub.getPath(), "b.txt", "text", false);
		// getFileListNoLoopChild stays at the top level, and its flag adds directories;
		// getFileList walks into sub.
		assertEquals(set(Arrays.asList(a)), set(FileUtil.getFileListNoLoopChild(root, false)));
		assertEquals(set(Arrays.asList(a, sub)), set(FileUtil.getFileListNoLoopChild(root, true)));
		assertEquals(set(Arrays.asList(a, sub, b)), set(FileUtil.getFileList(root, true)));
		assertEquals(Arrays.asList(b), FileUtil.filterFileList(FileUtil.getFileList(root, false), "txt"));
		assertTrue(FileUtil.getFileList(root + "/none", true).isEmpty());

		// copy returns 0 and overwrites a.gif with the bytes of b.txt; a missing source gives -1.
		assertEquals(0, FileUtil.copy(b.getPath(), root + "/a.gif"));
		assertEquals("text", new String(Files.readAllBytes(a.toPath()), "GBK"));
		assertEquals(-1, FileUtil.copy(root + "/none", root + "/c"));

		// The folder still holds b.txt, and delete returns false.
		assertFalse(FileUtil.delete(sub));
		assertTrue(FileUtil.delete(b.getPath()));
		assertFalse(b.exists());
	}
}
