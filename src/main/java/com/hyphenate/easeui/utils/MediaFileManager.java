/*
 * Builds timestamped JPEG file paths under an app folder and turns them into Uris that other apps,
 * such as a camera, can write to. createImageFile only builds the path and makes sure its
 * directory exists; it does not create the file itself. createMediaUri returns a FileProvider
 * content Uri on API 24 and above, and a plain file Uri below that.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MediaFileManager {

    private static final String APP_NAME = "gjb";
    private static final String IMAGE_PATH = File.separator + APP_NAME + File.separator + "image" + File.separator;
    private static final String POSTFIX = ".JPEG";
    /**
     * The authority must match a FileProvider declared in the manifest whose paths cover the file,
     * or getUriForFile throws IllegalArgumentException.
     */
    private static final String AUTHORITIES = "com.draribex.customer.provider";

    public static Uri createMediaUri(Context context, File file) {
        Uri mediaUri;
        //通过FileProvider创建一个content类型的Uri
        if (Build.VERSION.SDK_INT > 23) {
            mediaUri = FileProvider.getUriForFile(context, AUTHORITIES, file);
        } else {
            mediaUri = Uri.fromFile(file);
        }
        return mediaUri;
    }

    /**
     * 创建拍照的图片文件
     */
    public static File createImageFile(Context context) {
        // The timestamp has one-second resolution, so two calls within the same second produce the
        // same file name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        return new File(getImageRootDir(context), "IMAGE_" + timeStamp + POSTFIX);
    }

    private static File getImageRootDir(Context context) {
        String state = Environment.getExternalStorageState();
        File dir;
        // External storage is used when it is mounted, and the app's internal cache directory
        // otherwise; in both cases the same gjb/image subfolder is appended.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            dir = new File(Environment.getExternalStorageDirectory() + IMAGE_PATH);
        } else {
            dir = new File(context.getCacheDir() + IMAGE_PATH);
        }

        if (!dir.exists()) {
            // The mkdirs result is not checked, so the directory may still be missing when the
            // path is returned.
            dir.mkdirs();
        }
        return dir;
    }

}
