/*
 * Shows the content of an incoming text message in a single TextView, with no click handling added
 * here.
 */
package com.nordadex.ptt.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.data.im.IMMsgContentDBBean;

public class ChatFromTxtView extends ChatBaseFromMsgView {

    TextView viewText;

    public ChatFromTxtView(Context context) {
        super(context);
    }

    public ChatFromTxtView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatFromTxtView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        viewText = (TextView) findViewById(R.id.viewText);
    }

    @Override
    public void displayMessage(int position, IMMsgContentDBBean dbBean,String groupId) {
        super.displayMessage(position, dbBean,groupId);
        // The raw content string is shown as is.
        viewText.setText(dbBean.getContent());
    }
}
