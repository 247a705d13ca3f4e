/*
 * Packs a list of files into one zip archive, copying each through a 1 KB buffer. Each entry is
 * named by the file's bare name, so folders are dropped, and two files with the same name make
 * putNextEntry throw a ZipException. try-with-resources closes the archive even when a copy fails.
 */
package com.ixtezo.commonlib.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtil {
    private ZipUtil() {

    }

    /**
     * Writes the files into zipFile, each entry under the file's own name.
     */
    public static void zipFiles(List<File> files, File zipFile) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            byte[] buffer = new byte[1024];
            for (File file : files) {
                out.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    int c;
                    while ((c = in.read(buffer)) > 0) {
                        out.write(buffer, 0, c);
                    }
                }
                out.closeEntry();
            }
        }
    }
}
