/*
 * Shows an incoming location message by parsing its JSON content into a name, an address and a map
 * screenshot, and opens ShareLocShowActivity at the stored coordinates when clicked. The content
 * is parsed again on each display and on each click.
 */
package com.nordadex.ptt.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.nordadex.ptt.R;
import com.nordadex.ptt.data.im.IMMsgContentDBBean;
import com.nordadex.ptt.profession.msg_signal.result.SignaLocationResult;
import com.nordadex.ptt.ui.common_view.ShareLocShowActivity;

public class ChatFromLocationView extends ChatBaseFromMsgView {

    TextView viewName;
    TextView viewAddr;
    ImageView viewMap;

    public ChatFromLocationView(Context context) {
        super(context);
    }

    public ChatFromLocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatFromLocationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        viewName = (TextView) findViewById(R.id.viewLocName);
        viewAddr = (TextView) findViewById(R.id.viewLocAddr);
        viewMap = (ImageView) findViewById(R.id.viewMap);
    }

    @Override
    public void displayMessage(int position, IMMsgContentDBBean dbBean,String groupId) {
        super.displayMessage(position, dbBean,groupId);
        String content = dbBean.getContent();
        // Parsed with fastjson into SignaLocationResult.DataBean each time the view is bound.
        SignaLocationResult.DataBean dataBean = JSONObject.parseObject(content, SignaLocationResult.DataBean.class);
        // When parsing yields null, all three views are cleared so that a reused view shows no
        // earlier location, and no click listener is set.
        if (dataBean == null) {
            viewName.setText("");
            viewAddr.setText("");
            viewMap.setImageDrawable(null);
            return;
        }
        viewName.setText(dataBean.getMapName());
        viewAddr.setText(dataBean.getMapAddr());
        loadImg(getContext(), dataBean.getMapShotUrl(), viewMap);
        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Parsed again from the current bean; a null result makes the click do nothing.
        SignaLocationResult.DataBean dataBean = JSONObject.parseObject(bean.getContent(), SignaLocationResult.DataBean.class);
        if (dataBean == null) {
            return;
        }
        double lat = dataBean.getLat();
        double lon = dataBean.getLon();
        String name = dataBean.getMapName();
        ShareLocShowActivity.navToAct(view.getContext(), name, lat, lon);
    }
}
