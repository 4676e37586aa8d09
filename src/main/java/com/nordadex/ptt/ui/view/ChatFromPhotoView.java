/*
 * Shows an incoming photo message by loading its URL into an ImageView; a click opens the image
 * pager.
 */
package com.nordadex.ptt.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.data.im.IMMsgContentDBBean;
import com.nordadex.ptt.ui.common_view.libphoto.photopreview.PhotoImagePagerActivity;

import java.util.ArrayList;

public class ChatFromPhotoView extends ChatBaseFromMsgView {

    ImageView viewPhoto;

    public ChatFromPhotoView(Context context) {
        super(context);
    }

    public ChatFromPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatFromPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        viewPhoto = (ImageView) findViewById(R.id.viewPhoto);
    }

    @Override
    public void displayMessage(int position, IMMsgContentDBBean dbBean,String groupId) {
        super.displayMessage(position, dbBean,groupId);
        String url = dbBean.getUrl();
        loadImg(getContext(), url, viewPhoto);
        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        ArrayList<String> pathList = new ArrayList<>();
        // A one-item list opened at index 0, so the pager shows only this photo.
        pathList.add(bean.getUrl());
        PhotoImagePagerActivity.navToImagePagerActivity(view.getContext(), pathList, 0);
    }
}
