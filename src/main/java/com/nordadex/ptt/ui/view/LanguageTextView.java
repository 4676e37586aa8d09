/*
 * Keeps a text view's text, string-array entry and hint tied to their resource ids, so
 * reLoadLanguage can read them again from the current resources. The ids come from the raw
 * android:text and android:hint XML attributes at construction, or from the three setters.
 * reLoadLanguage then re-applies whichever source was recorded last, with a text id taking
 * precedence over an array entry.
 */
package com.nordadex.ptt.ui.view;

import android.content.Context;
import android.support.annotation.ArrayRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import thc.utils.StringUtil;

public class LanguageTextView extends AppCompatTextView implements LanguageView {

    private int textId;

    private int arrResId;
    private int arrResIndex;

    private int hintId;

    public LanguageTextView(Context context) {
        super(context);
        init(context, null);
    }

    public LanguageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LanguageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        if (attrs != null) {

            // Resource references appear as "@<id>"; strip the prefix to get the numeric id
            String textIdStr = attrs.getAttributeValue(ANDROIDXML, "text");
            // A literal such as "Hello" becomes "ello", fails isInteger and leaves textId at 0,
            // while a reference like "@2131755123" yields 2131755123.
            if (textIdStr != null && textIdStr.length() >= 2) {
                textIdStr = textIdStr.substring(1, textIdStr.length()).trim();
                if (StringUtil.isInteger(textIdStr)) {
                    textId = StringUtil.toInt(textIdStr, 0);

                }
            }

            String hintId = attrs.getAttributeValue(ANDROIDXML, "hint");
            if (hintId != null && hintId.length() >= 2) {
                hintId = hintId.substring(1, hintId.length()).trim();
                if (StringUtil.isInteger(hintId)) {
                    this.hintId = StringUtil.toInt(hintId, 0);
                }
            }
        }

    }

    @Override
    public void setTextById(@StringRes int setId) {
        // The id is stored before setting the text so that a later reLoadLanguage resolves the
        // same resource again.
        textId = setId;
        super.setText(setId);
    }

    @Override
    public void setTextWithString(String str) {
        // Zeroing textId and arrResId stops reLoadLanguage from replacing a literal string with an earlier
        // resource.
        textId = 0;
        arrResId = 0;
        super.setText(str);
    }

    @Override
    public void setTextByArrayAndIndex(@ArrayRes int arrId, @StringRes int index) {
        // reLoadLanguage checks textId before arrResId, so an older text id left here would win
        // over this array entry.
        textId = 0;
        arrResId = arrId;
        arrResIndex = index;
        String[] labArr = getContext().getResources().getStringArray(arrId);

        // index must lie within the array's bounds, or an ArrayIndexOutOfBoundsException is thrown
        // here, outside any catch.
        super.setText(labArr[index]);
    }

    @Override
    public void reLoadLanguage() {

        try {
            // A zero id means no resource source; in that case the current text is left as it is.
            if (textId > 0) {
                super.setText(textId);
            } else {

                if (arrResId > 0) {
                    String[] aStrings = getContext().getResources().getStringArray(arrResId);
                    super.setText(aStrings[arrResIndex]);
                }

            }

            // The hint is restored independently of the text, from the id read in init.
            if (hintId > 0)
                super.setHint(hintId);

        } catch (Exception e) {
            // Any exception from a stale id or index is printed and swallowed, and the steps after
            // it are skipped.
            e.printStackTrace();
        }


    }
}
