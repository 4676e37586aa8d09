/*
 * Binds the seven views of YiDaChatActivity by id and clears them again, acting as a ButterKnife
 * Unbinder. The constructor looks up each required view in the source view and casts it to the
 * field's type, and unbind nulls the same fields. After unbind, the activity's null checks on
 * these fields are what stop delayed callbacks from touching released views.
 */
package com.nordadex.ptt.ui_custom.yida.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.view.VoiceSendingView;
import com.nordadex.ptt.ui_custom.yida.view.YiDaChatInputView;
import com.nordadex.ptt.ui_custom.yida.view.YiDaPttBottomView;
import com.nordadex.ptt.ui_custom.yida.view.YiDaSpeakStateView;
import com.nordadex.ptt.ui_custom.yida.view.YiDaTopView;

public class YiDaChatActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks the bindings as already released.
     */
    private YiDaChatActivity target;

    @UiThread
    public YiDaChatActivity_ViewBinding(YiDaChatActivity target) {
        // When no root is given, the window's decor view is searched.
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public YiDaChatActivity_ViewBinding(YiDaChatActivity target, View source) {
        this.target = target;

        // Each lookup requires the view to exist with the given type, and the quoted text names
        // the field in the error if it does not. R.id.viewBottomChange fills viewBottomChanger and
        // R.id.viewPttBottomView fills viewYiDaPttBottom.
        target.viewYiDaTopView= Utils.findRequiredViewAsType(source,R.id.viewYiDaTopView,"field 'viewYiDaTopView'", YiDaTopView.class);
        target.viewRecyclerView= Utils.findRequiredViewAsType(source,R.id.viewRecyclerView,"field 'viewRecyclerView'",RecyclerView.class);
        target.viewYiDaChatInputView= Utils.findRequiredViewAsType(source,R.id.viewYiDaChatInputView,"field 'viewYiDaChatInputView'", YiDaChatInputView.class);
        target.viewVoiceAnimPanel= Utils.findRequiredViewAsType(source,R.id.viewVoiceAnimPanel,"field 'viewVoiceAnimPanel'",VoiceSendingView.class);
        target.viewBottomChanger= Utils.findRequiredViewAsType(source,R.id.viewBottomChange,"field 'viewBottomChanger'",ImageView.class);
        target.viewYiDaPttBottom= Utils.findRequiredViewAsType(source,R.id.viewPttBottomView,"field 'viewYiDaPttBottom'", YiDaPttBottomView.class);
        target.viewYiDaSpeakStateView= Utils.findRequiredViewAsType(source,R.id.viewYiDaSpeakStateView,"field 'viewYiDaSpeakStateView'", YiDaSpeakStateView.class);


    }
    @Override
    @CallSuper
    public void unbind() {
        YiDaChatActivity target = this.target;
        // A second unbind throws, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewYiDaTopView = null;
        target.viewRecyclerView = null;
        target.viewYiDaChatInputView = null;
        target.viewVoiceAnimPanel = null;
        target.viewBottomChanger = null;
        target.viewYiDaPttBottom = null;
        target.viewYiDaSpeakStateView = null;
    }
}
