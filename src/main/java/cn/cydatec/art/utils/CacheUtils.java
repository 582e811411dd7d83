/*
 * Maps each URL to a file named json_ plus the MD5 hex of the URL, so any URL gives a fixed,
 * file-safe name. getCache reads the whole file as UTF-8 text and saveCache overwrites it; both
 * return quietly when the name cannot be made or I/O fails.
 */
package cn.cydatec.art.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Last response text per request URL, kept as files in the app's cache directory (so clearing the
 * cache clears them too).
 */
public class CacheUtils {

    /**
     * The text saved for url, or null when there is none.
     */
    public static String getCache(Context context, String url) {
        File file = file(context, url);
        // A null file means hashing failed; either way there is no saved text to read.
        if (file == null || !file.exists()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                // Reads in 4 KB chunks until read returns -1, so a file of any size is read whole
                // before decoding.
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void saveCache(Context context, String url, String json) {
        File file = file(context, url);
        if (file == null) {
            return;
        }
        try {
            // FileOutputStream truncates an existing file, so each save replaces the previous text
            // instead of appending to it.
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(json.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static File file(Context context, String url) {
        try {
            // MD5Encoder.encode declares Exception, so any failure there yields null and the
            // callers skip the cache.
            return new File(context.getCacheDir(), "json_" + MD5Encoder.encode(url));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
