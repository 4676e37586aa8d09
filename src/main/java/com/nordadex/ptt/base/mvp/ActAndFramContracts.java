/*
 * Contracts that let an activity forward its destroy, activity-result and key-down events to a
 * fragment; the fragment-to-activity interface declares no methods.
 */
package com.nordadex.ptt.base.mvp;

import android.content.Intent;
import android.view.KeyEvent;

public interface ActAndFramContracts {
    interface ActCallFM {
        void actCall_onDesctory();

        void actCall_onActivityResult(int requestCode, int resultCode, Intent data);

        boolean actCall_onKeyDown(int keyCode, KeyEvent event);

    }

    interface FMCallAct{

    }
}
