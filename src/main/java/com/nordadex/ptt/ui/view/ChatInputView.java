/*
 * Built entirely in code by initView as a vertical stack. First comes a row with the text field
 * and a send button, then a full-width hold-to-talk button, then a row of five equal buttons.
 * Every action goes to the single OnInputVewCLisenter. Until one is set, the buttons do nothing
 * and the talk button doesn't take touches. The view keeps no recording state: it only reports
 * start, stop and cancel in the order the gesture happens, and the listener does the recording.
 */
package com.nordadex.ptt.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordadex.ptt.R;

/**
 * The input bar of a chat: a text field with its send button, a button held down to record a
 * voice message (let go outside it to cancel), and the buttons that pick a photo, take one,
 * record a video, share the location or pick a file.
 */
public class ChatInputView extends LinearLayout {

    /**
     * For each touch gesture on the talk button, onStartVoice comes on the down. Then exactly one
     * of onStopVoice or onCancelVoice follows, as long as the listener is still set when the
     * gesture ends.
     */
    public interface OnInputVewCLisenter {
        void onSendTxt(String txt);

        void onStartVoice();

        void onStopVoice();

        void onCancelVoice();

        void onBtnPhoto();

        void onBtnCamera();

        void onBtnVideo();

        void onBtnLoc();

        void onBtnFile();
    }

    protected EditText viewInput;
    protected TextView viewVoice;
    /**
     * The only row button kept in a field, so that hideLocation can reach it.
     */
    protected Button viewLocation;
    private OnInputVewCLisenter onInputVewCLisenter;

    public ChatInputView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public ChatInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public ChatInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    public void setOnInputVewCLisenter(OnInputVewCLisenter onInputVewCLisenter) {
        this.onInputVewCLisenter = onInputVewCLisenter;
    }

    /**
     * viewLocation is set in initView, so calling this any time after construction is fine.
     */
    public void hideLocation() {
        viewLocation.setVisibility(GONE);
    }

    protected void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        setOrientation(VERTICAL);

        LinearLayout rowText = new LinearLayout(context);
        viewInput = new EditText(context);
        // A width of 0 with weight 1 gives the field all the row width the send button doesn't
        // use.
        rowText.addView(viewInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button viewSend = new Button(context);
        viewSend.setText(R.string.chat_input_send);
        viewSend.setOnClickListener(v -> {
            String txt = viewInput.getText().toString();
            // Nothing is sent for an empty field, and the field is kept until a send.
            if (TextUtils.isEmpty(txt) || onInputVewCLisenter == null) {
                return;
            }
            onInputVewCLisenter.onSendTxt(txt);
            // The field is cleared only after onSendTxt returns, so the listener can still read it
            // during the call.
            viewInput.setText("");
        });
        rowText.addView(viewSend);
        addView(rowText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        viewVoice = new Button(context);
        viewVoice.setText(R.string.chat_input_hold_talk);
        viewVoice.setGravity(Gravity.CENTER);
        // Uses a touch listener rather than a click listener so that press and release arrive as
        // separate events.
        viewVoice.setOnTouchListener(this::onVoiceTouch);
        addView(viewVoice, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout rowBtn = new LinearLayout(context);
        addButton(rowBtn, R.string.chat_imtype_img, v -> {
            if (onInputVewCLisenter != null) onInputVewCLisenter.onBtnPhoto();
        });
        addButton(rowBtn, R.string.chat_input_camera, v -> {
            if (onInputVewCLisenter != null) onInputVewCLisenter.onBtnCamera();
        });
        addButton(rowBtn, R.string.chat_imtype_video, v -> {
            if (onInputVewCLisenter != null) onInputVewCLisenter.onBtnVideo();
        });
        viewLocation = addButton(rowBtn, R.string.chat_imtype_location, v -> {
            if (onInputVewCLisenter != null) onInputVewCLisenter.onBtnLoc();
        });
        addButton(rowBtn, R.string.chat_imtype_file, v -> {
            if (onInputVewCLisenter != null) onInputVewCLisenter.onBtnFile();
        });
        addView(rowBtn, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Each button has width 0 and weight 1, so the five buttons split the row evenly. The button
     * is returned so the caller can keep it.
     */
    private Button addButton(LinearLayout row, int textId, OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(textId);
        button.setOnClickListener(listener);
        row.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    /**
     * Down starts the recording; up inside the button sends it, up outside or a cancelled gesture
     * drops it.
     */
    private boolean onVoiceTouch(View v, MotionEvent event) {
        if (onInputVewCLisenter == null) {
            // Returning false lets the Button handle the touch as usual, and no voice event is
            // reported.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true skips the Button's own touch handling, which would otherwise draw
                // the pressed state, so it is set by hand here.
                v.setPressed(true);
                onInputVewCLisenter.onStartVoice();
                return true;
            case MotionEvent.ACTION_UP: {
                v.setPressed(false);
                // getX and getY are measured from the view's own corner. For a view 300 by 120,
                // letting go at y = -40, above the button, falls outside the rect and cancels.
                Rect rect = new Rect(0, 0, v.getWidth(), v.getHeight());
                if (rect.contains((int) event.getX(), (int) event.getY())) {
                    onInputVewCLisenter.onStopVoice();
                } else {
                    onInputVewCLisenter.onCancelVoice();
                }
                return true;
            }
            // A parent can take over the gesture, for example to scroll; it then ends with a
            // cancel instead of an up, and the recording is dropped.
            case MotionEvent.ACTION_CANCEL:
                v.setPressed(false);
                onInputVewCLisenter.onCancelVoice();
                return true;
            default:
                // Moves and other actions are consumed so the gesture stays with this button.
                // Nothing is reported while it is held.
                return true;
        }
    }
}
