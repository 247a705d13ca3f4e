/*
 * Static helpers for external storage and local files: storage paths and sizes in KB, existence
 * checks, recursive listing with a depth limit, folder creation, single-file deletion, stream
 * copying, and taking the last segment of a URL. The listing methods share fillFile, which walks
 * the tree depth-first and adds each parent before its children.
 */
package com.ixtezo.commonlib.file;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {
    private FileUtil() {

    }

    public static String getEndName(String completeName) {
        // Returns the text after the last dot, so "a.tar.gz" gives "gz"; with no dot, lastIndexOf
        // gives -1 and the whole name comes back.
        return completeName.substring(completeName.lastIndexOf(".") + 1);
    }

    public static String getSDPath(String fName) {
        File fileDir = Environment.getExternalStorageDirectory();
        return fileDir + File.separator + fName;
    }

    public static boolean isSdcardAvailable() {
        String state = Environment.getExternalStorageState();

        // Only the exact MEDIA_MOUNTED state counts as available, so a read-only mount returns
        // false.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    public static long getSDAllSizeKB() {
        // 取得SD卡文件路径
        File path = Environment.getExternalStorageDirectory();
        // The block values are held in long, so the product cannot overflow int; 7,800,000 blocks
        // of 4096 bytes give 31,948,800,000 bytes, which is 31,200,000 KB.
        StatFs sf = new StatFs(path.getPath());
        // 获取单个数据块的大小(Byte)
        long blockSize = sf.getBlockSize();
        // 获取所有数据块数
        long allBlocks = sf.getBlockCount();
        // 返回SD卡大小
        return (allBlocks * blockSize) / 1024; // 单位KB
    }

    public static long getSDAvailableSizeKB() {
        File path = Environment.getExternalStorageDirectory();
        // getAvailableBlocks counts only the blocks usable by apps, so this can be below the truly
        // free space.
        StatFs sf = new StatFs(path.getPath());
        // 获取单个数据块的大小(Byte)
        long blockSize = sf.getBlockSize();
        // 空闲的数据块的数量
        long availableSize = sf.getAvailableBlocks();
        // 返回SD卡大小
        return (availableSize * blockSize) / 1024; // 单位KB
    }

    public static boolean isFileExist(String path) {
        File file = new File(path);
        return file.exists();
    }

    public static List<File> filterFileList(List<File> fileSourceList, String endName) {
        List<File> result = new ArrayList<File>();

        for (File one : fileSourceList) {
            // This is a plain suffix match, so "png" also matches "apng"; pass ".png" to require
            // the dot.
            if (one.getName().endsWith(endName)) {
                result.add(one);
            }
        }

        return result;
    }

    public static List<File> getFileList(String filePath, boolean isHasDirectory) {
        // A loopDeep of -1 never equals currDeep, which starts at 0 and only grows, so the walk
        // has no depth limit.
        return getFileList(filePath, isHasDirectory, -1);
    }

    public static List<File> getFileListNoLoopChild(String filePath, boolean isHasDirectory) {
        // A loopDeep of 1 lists only the direct children of filePath.
        return getFileList(filePath, isHasDirectory, 1);
    }

    /**
     * Returns an empty list when the path does not exist; the starting path itself is never
     * included.
     */
    public static List<File> getFileList(String filePath, boolean isHasDirectory, int loopDeep) {
        List<File> list = new ArrayList<File>();

        if (isFileExist(filePath)) {
            fillFile(new File(filePath), list, isHasDirectory, 0, loopDeep);
        }

        return list;
    }

    /**
     * The root at depth 0 is never added. Files are added at any depth, but folders only when
     * isHasDirectory is set. A folder at depth loopDeep is added but not entered; with loopDeep 1,
     * children at depth 1 appear and their contents do not.
     */
    private static void fillFile(File file, List<File> list, boolean isHasDirectory, int currDeep, int loopDeep) {
        if (currDeep != 0 && (isHasDirectory || file.isFile())) {
            list.add(file);
        }

        if (file.isDirectory() && currDeep != loopDeep) {
            int deep = currDeep + 1;

            // listFiles gives null for a folder that can't be read or is gone; it is skipped.
            File[] children = file.listFiles();
            if (children != null) {
                for (File one : children) {
                    fillFile(one, list, isHasDirectory, deep, loopDeep);
                }
            }
        }
    }

    /**
     * Returns true when the path already exists, even as a file, or when mkdirs created it along
     * with any missing parents.
     */
    public static boolean createFilePath(String filePath) {
        boolean bExist;
        if (isFileExist(filePath)) {
            bExist = true;
        } else {
            File file = new File(filePath);
            bExist = file.mkdirs();
        }

        return bExist;
    }

    public static boolean delete(String fileNmae) {
        if (TextUtils.isEmpty(fileNmae)) {
            return false;
        }
        File file = new File(fileNmae);
        return delete(file);
    }

    public static boolean delete(File file) {
        boolean result = false;

        // Only regular files are deleted; a folder or a missing path returns false.
        if (file != null && file.isFile() && file.exists()) {
            result = file.delete();
        }
        return result;
    }

    public static int copy(String src, String desc) {
        // Gives -1 when the source cannot be opened, otherwise the result of the stream copy.
        int result=-1;
        try {
            InputStream is = new FileInputStream(src);
            result = copy(is, desc);
        } catch (FileNotFoundException e) {
        }
        return result;
    }

    /**
     * Returns 0 on success and -1 on any failure. The target is deleted first so the new content
     * replaces it, and the passed stream is closed here.
     */
    public static int copy(InputStream is, String descName) {
        int result = 0;

        try {
            delete(descName);
            // Both streams are closed on success and on error.
            try (InputStream in = is; OutputStream os = new FileOutputStream(descName)) {
                byte[] buffer = new byte[1024];
                int c;
                while ((c = in.read(buffer)) > 0) {
                    os.write(buffer, 0, c);
                }
            }
        } catch (Exception localException) {
            result = -1;
        }
        return result;
    }
    
    /**提取网络的URL，比如http://www.google.com/upload/aa.gif 
	 * 我们要得到aa.gif*/
	public static String getUrlLastString(String fileUrl){
		// Only the last segment after a slash is kept; split drops trailing empty strings, so
		// "a/b/" gives "b", and text with no slash comes back whole.
		String[] nameFile=fileUrl.split("/");
		int nameFileCount=nameFile.length;
		return nameFile[nameFileCount-1];
	}
}
