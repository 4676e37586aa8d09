/*
 * Loads, downsamples, recompresses and saves images as JPEG, and makes a JPEG thumbnail from a
 * video frame. Resizing decodes twice: one pass reads only the bounds to pick a sample size from
 * the longer side, then a second pass decodes with that size. Size limits are checked in whole
 * kilobytes by integer division. The GenImage and GenThumb methods chain a decode or resize step
 * with a write step, and can delete the source afterwards. transformImage writes its compressed
 * copy to a comp folder under the icon path and reuses a copy that already exists.
 */
package com.gw.poc_sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import thc.utils.files.FileAppHelp;
import thc.utils.files.FileUtils;

public class BitmapUtils {

    /**
     * Decodes an image file at full size as RGB_565
     */
    public static Bitmap getBitmap(String filePath) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = false;
        o.inPurgeable = true;
        o.inInputShareable = true;
        // A sample size of 1 keeps every pixel. RGB_565 stores two bytes per pixel and has no
        // alpha channel.
        o.inSampleSize = 1;
        o.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(filePath, o);
    }

    /**
     * Always writes at JPEG quality 100. If the path cannot be opened, FileNotFoundException is
     * thrown before anything is written. The stream is closed even when compress throws, and a
     * failure to close is only printed.
     */
    public static void storeImage(Bitmap image, String pictureFile) throws FileNotFoundException {
        FileOutputStream fos = new FileOutputStream(pictureFile);
        try {
            image.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 按比例缩小图片
     *
     * @param file
     * @param ww     目标宽
     * @param hh     目标高
     * @return
     */
    public static Bitmap ratio(String file, float ww, float hh) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // 设置为true,只读取图片大小，不读到内存
        opts.inJustDecodeBounds = true;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        // This pass fills only outWidth and outHeight. The bitmap it returns is null and is
        // ignored.
        BitmapFactory.decodeFile(file, opts);
        // 缩放比
        opts.inJustDecodeBounds = false;
        int w = opts.outWidth;
        int h = opts.outHeight;
        // The scale follows the longer side only. For 4000x3000 with ww 800, be is 5, which
        // BitmapFactory rounds down to 4, giving 1000x750. A square image is scaled by its
        // height.
        int be = 1;
        if (w > h && w > ww) {
            be = (int) (opts.outWidth / ww);
        } else if (w <= h && h > hh) {
            be = (int) (opts.outHeight / hh);
        }
        // Guards against a ratio below 1, such as one from a negative target size, so the real
        // decode never gets a sample size under 1.
        if (be <= 0)
            be = 1;
        opts.inSampleSize = be;
        return BitmapFactory.decodeFile(file, opts);
    }

    /**
     * Encodes the bitmap to JPEG in memory so it can be decoded again with a sample size. The same
     * byte array feeds both the bounds pass and the real decode.
     */
    public static Bitmap ratio(Bitmap bitMap, float ww, float hh) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
// 最大100代表不壓縮
        bitMap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // The check uses integer kilobytes. A 1,049,600-byte encoding is 1025 KB and triggers
        // quality 50, while exactly 1,048,576 bytes is 1024 KB and does not.
        if (baos.toByteArray().length / 1024 > 1024) {// 大于1M 质量压缩50
            baos.reset();// 重置baos即清空baos
            bitMap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // 设置为true,只读取图片大小，不读到内存
        opts.inJustDecodeBounds = true;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeStream(isBm, null, opts);
        opts.inJustDecodeBounds = false;
        int w = opts.outWidth;
        int h = opts.outHeight;
        int be = 1;
        if (w > h && w > ww) {
            be = (int) (opts.outWidth / ww);
        } else if (w <= h && h > hh) {
            be = (int) (opts.outHeight / hh);
        }
        if (be <= 0)
            be = 1;
        opts.inSampleSize = be;
        // A fresh stream is needed because the bounds pass has already consumed isBm. Without it,
        // the second decode would start reading at the end of the data.
        isBm = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(isBm, null, opts);
    }

    /**
     * Lowers JPEG quality by 10 each round until the output is at most maxSize KB or quality
     * reaches 0. Size uses
     * integer KB, so 500 KB plus up to 1023 bytes still passes for maxSize 500.
     */
    public static void compressAndGenImage(Bitmap image, String path, int maxSize) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Each round re-encodes from the original bitmap, not from the previous JPEG, so quality
        // losses do not add up. For example, a 900 KB encode with maxSize 500 tries quality 90,
        // then 80, and so on, until the output is at most 500 KB.
        while (baos.toByteArray().length / 1024 > maxSize && options > 0) {
            baos.reset();
            options -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        // Any existing file at path is overwritten.
        FileOutputStream fis = new FileOutputStream(path);
        fis.write(baos.toByteArray());
        fis.flush();
        fis.close();
    }

    public static void compressAndGenImage(String image, String path, int maxSize, boolean isdel) throws IOException {
        // If getBitmap returns null, for example for a file that is not an image, compress throws
        // before anything is written or deleted.
        Bitmap bitmap = getBitmap(image);
        compressAndGenImage(bitmap, path, maxSize);
        // The source is deleted only after the compressed file has been written. An exception
        // above leaves the source in place.
        if (isdel) {
            File file = new File(image);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public static void ratioAndGenThumb(Bitmap image, String path, float ww, float hh) throws FileNotFoundException {

        Bitmap bitmap = ratio(image, ww, hh);
        storeImage(bitmap, path);
    }

    public static void ratioAndGenThumb(String image, String thumbPath, float ww, float hh, boolean isdel) throws
            FileNotFoundException {
        Bitmap bitmap = ratio(image, ww, hh);
        storeImage(bitmap, thumbPath);
        // The source is removed only after storeImage has returned without throwing.
        if (isdel) {
            File file = new File(image);
            if (file.exists()) {
                file.delete();
            }
        }

    }

    public static String transformImage(String imgpath) {
        return transformImage(imgpath, 500);
    }

    /**
     * @param imgpath
     * @return 压缩后的文件路径
     */
    public static String transformImage(String imgpath, int maxSize) {
        File imgFile = new File(imgpath);
        // File.length is 0 for a missing file, so a bad path comes back unchanged. A 499 KB plus
        // 1023-byte file counts as 499 KB, which is under 500, so no copy is made.
        long size = imgFile.length() / 1024;
        if (size < maxSize) {
            return imgpath;
        } else {
            String msgIconPath = "";
            // The copy keeps the source's file name, so sources with the same name in different
            // folders map to the same copy.
            String name = imgpath.substring(imgpath.lastIndexOf("/") + 1);
            try {
                msgIconPath = FileAppHelp.getInstance().getPathIcon() + "/comp/" + name;
                File tepdir = new File(FileAppHelp.getInstance().getPathIcon(), "comp");
                if (!tepdir.exists())
                    tepdir.mkdirs();
                File temp = new File(msgIconPath);
                // An existing copy is returned as it is, without checking its size or which source
                // it came from. If createNewFile returns false, compression is skipped but the
                // copy path is still returned.
                if (!temp.exists()) {
                    if (temp.createNewFile()) {
                        Bitmap bm = getBitmap(imgpath);
                        compressAndGenImage(bm, msgIconPath, maxSize);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                new File(msgIconPath).delete();
                msgIconPath = imgpath;
            }
            // On IOException the unfinished output is removed and the original path is returned.
            return msgIconPath;
        }
    }

    /**
     * 保存图片到文件
     *
     * @param path   例如：/mnt/sdcard/DCIM/101.jpg
     * @param bitmap
     * @return 如果成功则返回保存的路径。 否则返回null
     */
    public static String saveBitmap(String path, Bitmap bitmap) {
        File file = new File(path);
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Always writes JPEG bytes, whatever extension path has.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // Any open or write failure returns null instead of throwing.
            return path;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 根据一个uri返回一个图片的bitmap
     *
     * @param uri
     * @param context
     * @return
     */
    public static Bitmap getBitmapFromUri(Uri uri, Context context) {
        try {
            // Any exception from the resolver returns null instead of being thrown.
            return MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //创建视频缩略图
    public static String createVideoThumbnai(String filePath, String cacheFilePath) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        File videoFile = new File(filePath);
        // Takes the text from the last "/" up to the last ".", keeping the slash. For /v/clip.mp4
        // this gives /clip.jpg, so thumbPath becomes cacheFilePath//clip.jpg. If there is no dot
        // after the last slash, substring throws.
        String fileName = filePath.substring(filePath.lastIndexOf("/"), filePath.lastIndexOf(".")) + ".jpg";
        String thumbPath = cacheFilePath + "/" + fileName;
        File file = new File(thumbPath);
        // An existing thumbnail is reused without opening the video.
        if (file.exists()) {
            return thumbPath;
        }
        // The file is created only once a frame is available. If the video is absent, the path is
        // still returned.
        try {
            if (videoFile.exists()) {
                media.setDataSource(videoFile.getAbsolutePath());
                Bitmap bitmap = media.getFrameAtTime();
                // getFrameAtTime can return null. In that case an empty string is returned instead
                // of a path.
                if (bitmap != null) {
                    FileUtils.createOrExistsFile(thumbPath);
                    BitmapUtils.saveBitmap(thumbPath, bitmap);
                    // The bitmap is recycled right after saving because it is never handed back to
                    // the caller.
                    bitmap.recycle();
                } else {
                    thumbPath = "";
                }
            }
        } finally {
            try {
                // release runs even when setDataSource throws. Errors from release itself are
                // ignored.
                media.release();
            } catch (Exception e) {
            }
        }
        return thumbPath;
    }
}
