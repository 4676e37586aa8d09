package thc.utils.files;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

import thc.utils.constant.CommonConstant;

/**
 * File kinds by name extension.
 */
public class FileTypeUtils {

    private static final String[] PHOTO = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};
    private static final String[] VIDEO = {"mp4", "3gp", "avi", "mkv", "mov", "flv", "wmv", "ts"};
    private static final String[] VOICE = {"mp3", "amr", "aac", "wav", "m4a", "ogg", "pcm", "flac"};
    private static final String[] TXT = {"txt", "log"};
    private static final String[] ZIP = {"zip", "rar", "7z", "tar", "gz"};

    /**
     * One of CommonConstant.FileType: PHOTO, VIDEO, VOICE, TXT, ZIP or APK by extension (any case),
     * FILE for another extension, UNKNOWN for a name without one.
     */
    public static int getFileType(String path) {
        String ext = getExtension(path);
        if (ext.length() == 0) {
            return CommonConstant.FileType.UNKNOWN;
        } else if (contains(PHOTO, ext)) {
            return CommonConstant.FileType.PHOTO;
        } else if (contains(VIDEO, ext)) {
            return CommonConstant.FileType.VIDEO;
        } else if (contains(VOICE, ext)) {
            return CommonConstant.FileType.VOICE;
        } else if (contains(TXT, ext)) {
            return CommonConstant.FileType.TXT;
        } else if (contains(ZIP, ext)) {
            return CommonConstant.FileType.ZIP;
        } else if ("apk".equals(ext)) {
            return CommonConstant.FileType.APK;
        }
        return CommonConstant.FileType.FILE;
    }

    /**
     * The MIME type for an intent that opens the file; the wildcard type when the extension is not known.
     */
    public static String getMIMEType(File file) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(file.getName()));
        return type == null ? "*/*" : type;
    }

    private static String getExtension(String path) {
        if (path == null) {
            return "";
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
    }

    private static boolean contains(String[] list, String ext) {
        for (String item : list) {
            if (item.equals(ext)) {
                return true;
            }
        }
        return false;
    }
}
