/*
 * Shows one row of an upload-history list. It inflates a fixed layout and then exposes setters
 * that the owner calls for each item. pSetFileType rebuilds the content area with generated child
 * views: a video thumbnail with a centred play icon, a photo thumbnail, or a voice icon.
 * pSetUpState swaps the state icon and keeps a running AnimationDrawable in a field, so the next
 * call can stop it. The time text, the start/middle/end connector image and the two click
 * listeners are bound separately.
 */
package com.nordadex.ptt.ui.view.nine_gridview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base.GlideApp;
import com.nordadex.ptt.data.pojo.FileUpReportPojo;

import thc.utils.constant.CommonConstant;

public class FileUpHistoryItemView extends android.support.constraint.ConstraintLayout {
    View.OnClickListener upReportViewOnClickListener;
    View.OnClickListener playViewViewOnClickListener;

    ConstraintLayout view_file_content;
    ImageView view_iv_up_state;
    ImageView view_iv_up_index;
    TextView view_time_section;

    public FileUpHistoryItemView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public FileUpHistoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public FileUpHistoryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }


    private void initView(Context context, AttributeSet attrs, int defStyle) {
        //加载布局
        LayoutInflater from = LayoutInflater.from(context);
        // Attaches the inflated children to this view, so the findViewById lookups below find
        // them.
        from.inflate(R.layout.view_up_history_layout, this, true);

        view_file_content = findViewById(R.id.view_file_content);
        view_iv_up_state = findViewById(R.id.view_iv_up_state);
        view_iv_up_index = findViewById(R.id.view_iv_up_index);
        view_time_section = findViewById(R.id.view_time_section);
    }

    /**
     * Converts a dp count to whole pixels for the display's density. For example, 30 dp at density
     * 2.0 gives 60 px.
     */
    private int applyDimension(int c) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, c, getContext().getResources().getDisplayMetrics());
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }


    /**
     * The content area is cleared on every call, so rebinding a reused view does not stack
     * children. A file type that is none of the three leaves the area empty.
     */
    public void pSetFileType(FileUpReportPojo pojo) {
        int fileType = pojo.getFileType();
        if (fileType == CommonConstant.FileType.VIDEO) {//视频
            view_file_content.removeAllViews();
            generateVideoView(view_file_content, getContext(), pojo);
        } else if (fileType == CommonConstant.FileType.PHOTO) {//图片
            view_file_content.removeAllViews();
            generatePhotoView(view_file_content, getContext(), pojo);
        } else if (fileType == CommonConstant.FileType.VOICE) {//语音
            view_file_content.removeAllViews();
            generateVoiceView(view_file_content, getContext(), pojo);
        } else {
            view_file_content.removeAllViews();
        }
    }

    public void pSetTime(String time) {
        view_time_section.setText(time);
    }

    /**
     * The listener goes on the state icon only, not on the whole row.
     */
    public void setUpReportViewCallback(View.OnClickListener clickListener) {
        upReportViewOnClickListener = clickListener;
        view_iv_up_state.setOnClickListener(upReportViewOnClickListener);
    }

    /**
     * The listener goes on the content area. Its children are replaced by pSetFileType, but the
     * area itself is kept.
     */
    public void setPlayViewCallback(View.OnClickListener clickListener) {
        playViewViewOnClickListener = clickListener;
        view_file_content.setOnClickListener(playViewViewOnClickListener);
    }

    AnimationDrawable animationDrawable = null;

    public void pSetUpState(FileUpReportPojo pojo) {
        // Stops the animation left over from the previous binding before the icon is replaced.
        if (animationDrawable != null) {
            animationDrawable.stop();
            animationDrawable = null;
        }

        int upS = pojo.getUploadState();
        if (upS == CommonConstant.CommonState.STATE_SUCCESS) {
            view_iv_up_state.setImageResource(R.mipmap.ic_file_upreport_state_succeed);
        } else if (upS == CommonConstant.CommonState.STATE_ING) {//正在上传 2
            view_iv_up_state.setImageResource(R.drawable.animation_file_upreport_hstory_ing);
            // The cast relies on that drawable resource being an animation list.
            animationDrawable = (AnimationDrawable) view_iv_up_state.getDrawable();
            animationDrawable.start();
        } else if (upS == CommonConstant.CommonState.STATE_FAIL) {//上传失败
            view_iv_up_state.setImageResource(R.mipmap.ic_file_upreport_state_fail);
        } else {//等待上传
            view_iv_up_state.setImageResource(R.mipmap.ic_file_upreport_state_wait);
        }
    }

    public void pSetUpIndex(boolean isFirst, boolean isEnd) {
        // isEnd is checked first, so an item that is both first and last gets the end image.
        if (isEnd) {
            view_iv_up_index.setImageResource(R.mipmap.ic_file_upreport_index_end);
        } else if (isFirst) {
            view_iv_up_index.setImageResource(R.mipmap.ic_file_upreport_index_start);
        } else {
            view_iv_up_index.setImageResource(R.mipmap.ic_file_upreport_index_middle);
        }
    }

    private void generateVideoView(ConstraintLayout view_file_content, Context context, FileUpReportPojo pojo) {
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView thumImageView = new ImageView(context);
        thumImageView.setLayoutParams(layoutParams);
        thumImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);


        // The 30 dp icon is pinned to all four edges of the parent (0 is the parent's id in
        // ConstraintLayout), which centres it.
        ConstraintLayout.LayoutParams layoutParamsIcon = new ConstraintLayout.LayoutParams(applyDimension(30), applyDimension(30));
        layoutParamsIcon.topToTop = 0;
        layoutParamsIcon.bottomToBottom = 0;
        layoutParamsIcon.leftToLeft = 0;
        layoutParamsIcon.rightToRight = 0;

        ImageView iconImageView = new ImageView(context);
        iconImageView.setLayoutParams(layoutParamsIcon);
        iconImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iconImageView.setImageResource(R.mipmap.ic_gtalk_play_start_play_n);

        // The thumbnail is added first, so the play icon added after it draws on top.
        view_file_content.addView(thumImageView);
        view_file_content.addView(iconImageView);
        // Videos load the thumbnail path, while photos below load the file path itself.
        loadFileThum(pojo.getFilePathThumb(), thumImageView);
    }

    private void generatePhotoView(ConstraintLayout view_file_content, Context context, FileUpReportPojo pojo) {
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView thumImageView = new ImageView(context);
        thumImageView.setLayoutParams(layoutParams);
        thumImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view_file_content.addView(thumImageView);
        loadFileThum(pojo.getFilePath(), thumImageView);
    }

    private void generateVoiceView(ConstraintLayout view_file_content, Context context, FileUpReportPojo pojo) {
        ConstraintLayout.LayoutParams layoutIcon = new ConstraintLayout.LayoutParams(applyDimension(30), applyDimension(30));
        layoutIcon.topToTop = 0;
        layoutIcon.bottomToBottom = 0;
        layoutIcon.leftToLeft = 0;
        layoutIcon.rightToRight = 0;

        ImageView iconImageView = new ImageView(context);
        iconImageView.setLayoutParams(layoutIcon);
        iconImageView.setScaleType(ImageView.ScaleType.CENTER);
        iconImageView.setImageResource(R.drawable.yida_ic_voice_s);
        view_file_content.addView(iconImageView);
    }

    private void loadFileThum(String fileUri, ImageView thumd) {
        GlideApp.with(getContext()).load("file://" + fileUri).into(thumd);
    }


}
