/*
 * Contract for a keypad presenter. It covers key callbacks, enter and out notices as the selection
 * moves in or away, and teardown. It also covers per-line interceptor registration and the click
 * and radio-group callbacks forwarded from the views.
 */
package com.nordadex.ptt.ui.keypad_adapt.contracts;

import android.content.Context;
import android.support.annotation.IdRes;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

public interface BaseAdaptVTwoContracts  {
    interface BaseAdaptVTwoPresenter {
        boolean adaptOnKeyUp(int keyCode, KeyEvent keyEvent);

        boolean adaptOnKeyDown(int keyCode, KeyEvent keyEvent);

        boolean adaptOnKeyDownMoNi(int keyCode, KeyEvent keyEvent);

        boolean adaptOnKeyDownLong(Context context, int keyCode, KeyEvent keyEvent);

        void adaptOnEnter();

        /**
         * BaseAdaptTwoHelp calls this on the old presenter when another presenter registers under
         * the same flag.
         */
        void adaptOnOut();

        void onDestroy();

        void adaptOnEnter(int keyCode);

        /**
         * Attaches an interceptor to a line, chosen here by its index and in the next method by a
         * view id.
         */
        void setLineChildAdaptInterceptInterface(int line, AdaptContracts.OnAdaptKeyDown onAdaptKeyDown);

        void setLineChildAdaptInterceptInterfaceById(int viewId, AdaptContracts.OnAdaptKeyDown onAdaptKeyDown);

        void onItemViewClick(View item, int position);

        void onItemViewLongClick(View item, int position);

        void onViewClick(View item);

        void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId);
    }
}
