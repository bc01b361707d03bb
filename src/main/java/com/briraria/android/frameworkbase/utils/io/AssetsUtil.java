/*
 * Reads a whole asset file into a String by copying it in 4096-byte chunks into memory and
 * decoding the bytes as UTF-8. Any IOException, including one for a missing file, yields null.
 */
package com.briraria.android.frameworkbase.utils.io;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取assets中的文件
 */
public class AssetsUtil {

    /**
     * @return 文件的UTF-8内容，读取失败时为null
     */
    public static String getStringFromAssets(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at end of stream, and n can be smaller than the buffer, so only the
            // first n bytes of each chunk are written.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
