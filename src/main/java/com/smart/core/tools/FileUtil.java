package com.smart.core.tools;

import com.smart.hanyuan.app.SmartContent;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtil {

    // Size of the app cache in MB, e.g. "1.25M"; "0M" when (nearly) empty.
    public static String getCacheSize() {
        // E.g. 1310720 bytes / 1048576 = 1.25, giving "1.25M". Under about 5 KB shows "0M".
        return new DecimalFormat("0.##").format(size(new File(SmartContent.APP_CACHE_PATH)) / 1048576.0) + "M";
    }

    // Deletes everything inside the directory at path; the directory itself stays.
    public static void deleteFile(String path) {
        File[] children = new File(path).listFiles();
        // Not a directory, missing or unreadable: nothing to delete.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteFile(child.getPath());
            }
            // Children go first, since File.delete fails on a non-empty directory. A failed delete
            // leaves that entry in place.
            child.delete();
        }
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            // A file, or a directory that cannot be listed, counts by its length, which is 0 for a
            // missing path.
            return file.length();
        }
        long total = 0;
        for (File child : children) {
            total += size(child);
        }
        return total;
    }
}
