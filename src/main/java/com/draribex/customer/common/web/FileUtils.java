/*
 * Measures a file or a whole directory tree recursively and formats the byte count. It can also
 * empty a directory tree while keeping the top directory itself.
 */
package com.draribex.customer.common.web;

import java.io.File;
import java.util.Locale;

/**
 * 缓存文件的大小和清理
 */
public class FileUtils {

    /**
     * @return 文件或目录的总大小，如 0B、12B、1.5KB、2.0MB
     */
    public static String size(File file) {
        long bytes = length(file);
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = bytes;
        int unit = -1;
        // Divides by 1024 until the value is below 1024 or the unit reaches GB. For example, 1536
        // bytes gives 1.5KB, 3145728 gives 3.0MB, and larger totals stay in GB.
        do {
            value /= 1024;
            unit++;
        } while (value >= 1024 && unit < units.length - 1);
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }

    private static long length(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long total = 0;
        // listFiles returns null when the directory cannot be read, and that case counts as zero
        // bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += length(child);
            }
        }
        return total;
    }

    /**
     * 删除目录下的所有文件，目录本身保留
     */
    public static void delFilesFromPath(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A directory's children are emptied first because File.delete cannot remove a
            // non-empty directory.
            delFilesFromPath(child);
            child.delete();
        }
    }
}
