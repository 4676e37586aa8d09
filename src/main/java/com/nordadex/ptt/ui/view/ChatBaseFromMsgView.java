package com.nordadex.ptt.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordadex.ptt.R;
import com.nordadex.ptt.data.im.IMMsgContentDBBean;
import com.nordadex.ptt.ui.common_view.video_record.PlayVideoActivity;
import com.nordadex.ptt.ui.common_view.voice.play.PlayImVoiceHelp;

/**
 * The content part of one chat row. A subclass finds its children in onFinishInflate and shows
 * the message in displayMessage; the message shown is kept in {@link #bean} for its clicks.
 * Video and voice rows use this class itself: a tap plays the video or the voice.
 */
public class ChatBaseFromMsgView extends LinearLayout implements View.OnClickListener {

    protected IMMsgContentDBBean bean;
    ImageView viewVideoThumb;
    TextView viewVoiceTime;

    public ChatBaseFromMsgView(Context context) {
        super(context);
    }

    public ChatBaseFromMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatBaseFromMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        viewVideoThumb = findViewById(R.id.viewVideoThumb);
        viewVoiceTime = findViewById(R.id.viewVoiceTime);
    }

    /**
     * Hands in what a view needs besides the message, before {@link #displayMessage}.
     */
    public void displayMessageBeforeParam(Object param) {
    }

    /**
     * userId is the login user's id, which tells the user's own messages from the others'.
     */
    public void displayMessage(int position, IMMsgContentDBBean dbBean, String userId) {
        this.bean = dbBean;
        if (viewVideoThumb != null) {
            loadImg(getContext(), dbBean.getThumbUrl(), viewVideoThumb);
            this.setOnClickListener(this);
        }
        if (viewVoiceTime != null) {
            viewVoiceTime.setText(dbBean.getPlayTimer() + "\"");
            this.setOnClickListener(this);
        }
    }

    /**
     * Loads a local path or a URL into the image view; an empty one clears it.
     */
    protected void loadImg(Context context, String url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            imageView.setImageDrawable(null);
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void onClick(View v) {
        if (viewVideoThumb != null) {
            PlayVideoActivity.navToAct(v.getContext(), bean.getUrl(), bean.getThumbUrl());
        } else if (viewVoiceTime != null) {
            PlayImVoiceHelp.getInstance().play(bean.getUrl());
        }
    }
}
