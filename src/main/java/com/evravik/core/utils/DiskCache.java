/*
 * Maps a URL to a file name inside a folder under the application's cache directory. Given the
 * same folder path, the static save, exists and readBytes methods therefore reach the same file
 * for a URL. getCacheDir builds that path and creates the folder. The instance methods delete
 * single files, empty folders recursively and add up sizes.
 */
package com.evravik.core.utils;

import com.evravik.core.user.UserApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Files kept by URL in a folder of the app's cache directory.
 */
public final class DiskCache {

    private final String name;

    /**
     * A null name means the app's cache directory itself.
     */
    public DiskCache(String name) {
        this.name = name;
    }

    /**
     * The folder's absolute path with a trailing separator; made on first use.
     */
    public String getCacheDir() {
        // The base directory comes from the UserApp instance, so that instance must exist before
        // this is called.
        File dir = UserApp.getInstance().getCacheDir();
        if (name != null) {
            dir = new File(dir, name);
        }
        // The mkdirs result is ignored: an existing folder is fine, and a failed create only shows
        // up when a file is later opened.
        dir.mkdirs();
        // The trailing separator lets callers append a file name directly; new File(dir, name)
        // also accepts it.
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * A file name made from the URL: its characters other than letters, digits, '.', '-' and '_'
     * become '_', and its hash code keeps two URLs that differ only in those apart.
     */
    public static String toFileName(String url) {
        // The whole URL is kept, so long URLs make long names; Integer.toHexString prints negative
        // hashes unsigned, giving a suffix of one to eight hex digits.
        return url.replaceAll("[^A-Za-z0-9._-]", "_") + "_" + Integer.toHexString(url.hashCode());
    }

    public static boolean exists(String dir, String url) {
        return new File(dir, toFileName(url)).isFile();
    }

    public static byte[] readBytes(String dir, String url) throws IOException {
        // A missing file throws FileNotFoundException here; exists can be checked first.
        RandomAccessFile file = new RandomAccessFile(new File(dir, toFileName(url)), "r");
        try {
            byte[] bytes = new byte[(int) file.length()];
            // readFully fills the whole array or throws EOFException.
            file.readFully(bytes);
            return bytes;
        } finally {
            file.close();
        }
    }

    /**
     * A write that fails leaves no file behind.
     */
    public static void save(String dir, String url, byte[] bytes) {
        File file = new File(dir, toFileName(url));
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // Deleting after a failed write or close removes a partial file instead of leaving
            // truncated bytes.
            file.delete();
        }
    }

    /**
     * Deletes the file at path, which lies in dir.
     */
    public void delete(String dir, String path) {
        new File(path).delete();
    }

    /**
     * Deletes every file under dir, which itself stays; the callers pass the folder as both
     * arguments.
     */
    public void deleteFiles(String dir, String dir2) {
        // listFiles returns null when dir is not a readable folder, which makes the call a no-op.
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // A subfolder is emptied before its own delete, since File.delete fails on a
                // folder that still holds files.
                deleteFiles(file.getPath(), dir2);
            }
            file.delete();
        }
    }

    /**
     * Bytes of a file, or of every file under a folder.
     */
    public long getFileSize(File file) {
        if (!file.isDirectory()) {
            // A missing file reports 0 from length().
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                // Recursive sum; a folder whose listing fails adds 0.
                size += getFileSize(child);
            }
        }
        return size;
    }
}
