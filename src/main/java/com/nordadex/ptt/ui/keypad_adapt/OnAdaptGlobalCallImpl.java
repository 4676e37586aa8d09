/*
 * Makes views spoken aloud and styled while this instance is registered as the global adapt
 * callback; startAddCall registers it and stopAddCall clears it. A reported view is searched
 * depth-first for text, which is queued for speech, and a spoken MarqueeTextView starts scrolling
 * until onReleaseView stops it. The background drawable depends on the skin check.
 */
package com.nordadex.ptt.ui.keypad_adapt;

import android.graphics.drawable.Drawable;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.SkinManager;
import com.nordadex.ptt.profession.tts.TTSProfesstion;
import com.nordadex.ptt.ui.keypad_adapt.base.BaseAdaptVTwo;
import com.nordadex.ptt.ui.keypad_adapt.contracts.AdaptContracts;
import com.nordadex.ptt.ui.view.MarqueeTextView;

import thc.utils.StringUtil;

public class OnAdaptGlobalCallImpl implements AdaptContracts.OnAdaptGlobalCall {

    public void startAddCall() {
        BaseAdaptVTwo.setOnAdaptGlobalCall(this);
    }

    public void stopAddCall() {
        // Clears the registration made by startAddCall, so call it when this instance should stop
        // receiving callbacks.
        BaseAdaptVTwo.setOnAdaptGlobalCall(null);
    }

    @Override
    public int onAddSpeakTextByView(View view) {
        addSpeakTextByView(view);
        return 0;
    }

    @Override
    public int onReleaseView(View view) {
        if (view!=null){
            // Undoes what ttsByTextView set on the member-name view: scrolling stops and long text
            // ends in an ellipsis again.
            MarqueeTextView viewMemberName = view.findViewById(R.id.viewMemberName);
            if (viewMemberName != null) {
                viewMemberName.setEllipsize(TextUtils.TruncateAt.END);
                viewMemberName.setStartMarquee(false);
            }
        }
        return 0;
    }

    @Override
    public int getDefultBgColor() {
        return 0;
    }

    @Override
    public Drawable buildCurDrawable() {
        if (SkinManager.hasYellow()) {
            return StringUtil.getResources().getDrawable(R.drawable.shape_terminal_view_bg);
        } else {
            return StringUtil.getResources().getDrawable(R.drawable.gtalk_shape_terminal_view_bg);
        }
    }

    @Override
    public int onChangeCurItemView(View view) {
        return 0;
    }

    @Override
    public boolean onAdaptOnKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    protected void addSpeakTextByView(View view) {
        if (view == null) {
            return;
        }
        // The back view is announced with the fixed exit string instead of any text it holds.
        if (view.getId() == R.id.viewLeftBack) {
            TTSProfesstion.addSpeak(view.getContext().getResources().getString(R.string.exit));
        } else if (view instanceof TextView) {
            ttsByTextView(((TextView) view));
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            // The first direct TextView child is spoken and ends the loop, and children before it
            // are searched recursively. For [ImageView, TextView A, TextView B] only A is spoken;
            // for [layout holding X, TextView A] X then A are spoken.
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childView = viewGroup.getChildAt(i);
                if (childView instanceof TextView) {
                    ttsByTextView(((TextView) childView));
                    break;
                } else {
                    addSpeakTextByView(childView);
                }
            }
        }
    }

    protected void ttsByTextView(TextView childView) {
        childView.getId();
        if (childView instanceof MarqueeTextView) {
            // Long text scrolls while it is spoken.
            childView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            ((MarqueeTextView) childView).setStartMarquee(true);
        }
        // QUEUE_ADD appends, so several texts found in one walk play in order.
        TTSProfesstion.addSpeak(childView.getText().toString(), TextToSpeech.QUEUE_ADD);

    }

}
