/*
 * Queries the device media store for JPG, JPEG, PNG and GIF images and groups each image path by
 * its parent directory into a map of PhotoFloder entries. One extra entry, keyed by the localized
 * all-photos label, collects every image. The same Photo object is added to its directory entry
 * and to that aggregate entry. Rows come back sorted by modification date in ascending order, so
 * every list keeps that order.
 */
package com.nordadex.ptt.ui.common_view.libphoto.photoselect;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.nordadex.ptt.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoUtils {

    public static Map<String,PhotoFloder> getImages(Context context){
        return  null;
    }

    /**
     * Keys are absolute directory paths plus the all-photos label. The aggregate entry is present
     * even when the query yields nothing.
     */
    public static Map<String,PhotoFloder> getPhotos(Context context){

        Map<String, PhotoFloder> mDirPhotos= new HashMap<>();

        String allPhotoKey=context.getResources().getString(R.string.hint_photo_all);//全部图片
        PhotoFloder allPhotoDitItem=new PhotoFloder();

        allPhotoDitItem.setName(allPhotoKey);
        // The aggregate entry uses the label as both its name and its path, because it stands for
        // no real directory.
        allPhotoDitItem.setDirPath(allPhotoKey);
        allPhotoDitItem.setPhotoList(new ArrayList<>());
        mDirPhotos.put(allPhotoKey,allPhotoDitItem);

        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = context.getContentResolver();

        //只查询jpg、jpeg、png和gif的图片
        Cursor mCursor = mContentResolver.query(mImageUri, null,
                MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpg", "image/jpeg", "image/png", "image/gif"},
                MediaStore.Images.Media.DATE_MODIFIED);//按modify时间排序

        // A null cursor means the provider could not be queried, so only the empty aggregate entry
        // is returned.
        if (mCursor == null) {
            return  mDirPhotos;
        }

        int photoPathIndex = mCursor.getColumnIndex(MediaStore.Images.Media.DATA);

        // No matching rows: the cursor still has to be closed before returning.
        if (!mCursor.moveToFirst()) {
            mCursor.close();
            return  mDirPhotos;
        }

        do {
            // 获取图片的路径
            String path = mCursor.getString(photoPathIndex);
            File file = new File(path);
            //获取图片所在目录
            File parentFile = file.getParentFile();
            // Inside do-while, continue jumps to moveToNext(), so a path without a parent skips
            // only that row.
            if (parentFile == null)
                continue;

            // lastModified() returns epoch milliseconds, or 0 if the file is missing, and is kept
            // as text.
            String fileTime=""+file.lastModified();

            String dirPath = parentFile.getAbsolutePath();//获取该图片的父路径名
            PhotoFloder photoFloder;

            if (mDirPhotos.containsKey(dirPath)) {
                //已经初始过当前图片的文件夹
                Photo  photo = new Photo(path);
                photo.setFileTime(fileTime);

                photoFloder=mDirPhotos.get(dirPath);
                photoFloder.getPhotoList().add(photo);

                PhotoFloder photoFloder2=mDirPhotos.get(allPhotoKey);
                photoFloder2.getPhotoList().add(photo);

            } else {
                //首次获取该文件夹则初始化文件夹相关内容
                photoFloder = new PhotoFloder();
                List<Photo> tempList=new ArrayList<>();
                Photo  photo=new Photo(path);
                photo.setFileTime(fileTime);
                tempList.add(photo);

                photoFloder.setPhotoList(tempList);
                photoFloder.setDirPath(dirPath);
                // The display name is the last path segment, so "/storage/emulated/0/DCIM/Camera"
                // becomes "Camera".
                photoFloder.setName(dirPath.substring(dirPath.lastIndexOf(File.separator) + 1, dirPath.length()));

                mDirPhotos.put(dirPath, photoFloder);

                PhotoFloder photoFloder2 =mDirPhotos.get(allPhotoKey);
                photoFloder2.getPhotoList().add(photo);
            }
        } while (mCursor.moveToNext());

        mCursor.close();
        return mDirPhotos;
    }

}
