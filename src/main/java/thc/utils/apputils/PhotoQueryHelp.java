/*
 * Lists images in external storage as pairs of paths. loadThumbnails first reads the thumbnail
 * table into a map from image id to thumbnail file path. loadImageItems then queries image rows
 * whose path ends in one of five extensions, newest first, and pairs each path with its thumbnail
 * path from that map. An image with no thumbnail row falls back to its own path. Both cursors are
 * closed once their loop ends.
 */
package thc.utils.apputils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.LongSparseArray;

import java.util.ArrayList;
import java.util.List;

public class PhotoQueryHelp {

    /**
     * The keys are image ids (IMAGE_ID, not the thumbnail's own _ID), so lookups use the image's
     * _ID. If an image has several thumbnail rows, put keeps the last one read.
     */
    private LongSparseArray<String> loadThumbnails(Uri thumbUri, Context mContext) {
        LongSparseArray<String> thumbnailList = new LongSparseArray<>();
        String[] thumbCols = new String[]{MediaStore.Images.Thumbnails._ID, MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};
        Cursor thumbCursor = mContext.getContentResolver().query(thumbUri, thumbCols, null, null, null);
        int thumbImageIdCol = thumbCursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
        int thumbPathCol = thumbCursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
        // moveToNext starts before the first row, so the loop visits every row and ends at once on
        // an empty result.
        while (thumbCursor.moveToNext()) {
            long thumbImageID = thumbCursor.getLong(thumbImageIdCol);
            String thumbPath = thumbCursor.getString(thumbPathCol);
            thumbnailList.put(thumbImageID, thumbPath);
        }
        thumbCursor.close();
        return thumbnailList;
    }

    private List<ImageItem> loadImageItems(Context mContext) {
        Uri imageUri;
        Uri thumbUri;
        imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        thumbUri = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI;
        LongSparseArray<String> thumbnailList = loadThumbnails(thumbUri, mContext);

        // Five LIKE clauses are joined by "or", each with one ?, and they are bound in order to
        // the five patterns in strings. Adding an extension means adding both a clause here and a
        // pattern there.
        String selector = MediaStore.Images.Media.DATA + " like ? or " +
                MediaStore.Images.Media.DATA + " like ? or " +
                MediaStore.Images.Media.DATA + " like ? or " +
                MediaStore.Images.Media.DATA + " like ? or " +
                MediaStore.Images.Media.DATA + " like ?";
        // Rows come back newest-modified first, so list position follows recency.
        String order = MediaStore.Images.Media.DATE_MODIFIED + " DESC ";
        String[] strings = new String[]{"%.jpg", "%.jpe", "%.jpeg", "%.png", "%.bmp"};
        String[] cols = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE};

        List<ImageItem> mList = new ArrayList<>();
        Cursor imageCursor = mContext.getContentResolver().query(imageUri, cols, selector, strings, order);
        int imageIdCol = imageCursor.getColumnIndex(MediaStore.Images.Media._ID);
        int imagePathCol = imageCursor.getColumnIndex(MediaStore.Images.Media.DATA);
        int imageSizeCol = imageCursor.getColumnIndex(MediaStore.Images.Media.SIZE);
        while (imageCursor.moveToNext()) {
            String path = imageCursor.getString(imagePathCol);
            long imageId = imageCursor.getLong(imageIdCol);
            long size = imageCursor.getLong(imageSizeCol);
            // For example, image _ID 42 with a thumbnail row whose IMAGE_ID is 42 gets that row's
            // path. With no such row, get returns null and the image path itself is used below.
            String thumbPath = thumbnailList.get(imageId);
            if (thumbPath == null) {
                thumbPath = path;
            }

            ImageItem imageItem = new ImageItem(path, thumbPath);
            mList.add(imageItem);
        }
        imageCursor.close();
        return mList;
    }


    /**
     * Holds the full image path and the path to show as its thumbnail.
     */
    private static class ImageItem {//image数据类
        public String mImagePath;//图片地址
        public String mThumbnail;//略缩图地址
        ImageItem(String imagePath, String thumbnail) {
            mImagePath = imagePath;
            mThumbnail = thumbnail;
        }
    }

}
