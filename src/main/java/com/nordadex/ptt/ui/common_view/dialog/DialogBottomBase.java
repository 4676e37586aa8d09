/*
 * Base for bottom sheets: onCreate takes the subclass's view from getContentView, pins the window
 * to the bottom at full screen width and content height, then passes that same view to onInitView.
 * Subclasses find their child views in onInitView, which runs only after setContentView.
 */
package com.nordadex.ptt.ui.common_view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.nordadex.ptt.R;

public abstract class DialogBottomBase extends Dialog implements View.OnClickListener {
    public DialogBottomBase(Context context) {
        super(context, R.style.BottomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getContentView();
        setContentView(view);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = getContext().getResources().getDisplayMetrics().widthPixels;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 1.0f;
        lp.x = 0;
        lp.y = 0;
        window.setAttributes(lp);
        onInitView(view);
    }



    /**
     * Set only by onInitView, so overrides must call super to keep it.
     */
    View contentView;

    protected abstract View getContentView();

    protected void onInitView(View view) {
        this.contentView = view;
    }


    public void show() {
        super.show();

    }

    public void release() {

    }
}
