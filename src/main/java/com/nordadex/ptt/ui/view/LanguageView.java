/*
 * Lets a view show resource-backed text and reload it after a language change.
 */
package com.nordadex.ptt.ui.view;

import android.support.annotation.ArrayRes;
import android.support.annotation.StringRes;

public interface LanguageView {

    /**
     * Namespace used to read raw android: attributes from an AttributeSet.
     */
    String ANDROIDXML = "http://schemas.android.com/apk/res/android";

    void setTextById(@StringRes int id);

    void setTextWithString(String content);

    void setTextByArrayAndIndex(@ArrayRes int arrId, @StringRes int index);

    void reLoadLanguage();
}
