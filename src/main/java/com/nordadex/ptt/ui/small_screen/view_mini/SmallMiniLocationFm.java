/*
 * Shows a position as two list items, latitude then longitude, taken from location events
 * delivered on the main thread by the default EventBus. initData registers with the bus, and
 * release unregisters before the base release runs. Without dispatch permission the list holds
 * only a no-permission message; otherwise it shows a placeholder until the first accepted event.
 */
package com.nordadex.ptt.ui.small_screen.view_mini;

import android.view.View;

import com.nordadex.ptt.R;
import com.nordadex.ptt.profession.location.model.LocationEntityChild;
import com.nordadex.ptt.profession.terminal.PocPermissionManage;
import com.nordadex.ptt.ui.view.JitterTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SmallMiniLocationFm extends SmallMiniListFm<String> {


    StringBuffer stringBuffer = new StringBuffer();

    public static SmallMiniLocationFm build(int titleId) {
        SmallMiniLocationFm smallMiniLocationFm = new SmallMiniLocationFm();
        smallMiniLocationFm.setTitle(titleId);
        return smallMiniLocationFm;
    }

    @Override
    protected void release() {
        EventBus.getDefault().unregister(this);
        super.release();
    }

    @Override
    public void initData() {
        super.initData();
        mData.clear();
        // Registered here and unregistered in release, so events arrive only while the view is set
        // up.
        EventBus.getDefault().register(this);
        if (!PocPermissionManage.getInstance().hasDispatch()) {
            log("can not location");
            mData.add(getString(R.string.hint_notPermission));
            updateData();
        } else {
            initLocation();
        }
    }

    protected void initLocation() {
        mData.clear();
        mData.add(getString(R.string.nodata2));
        updateData();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenbusUpLocationInfoEB(LocationEntityChild locationEntity) {
        // Events flagged as last-valid, or arriving without dispatch permission, are ignored. Only the others replace the list.
        if (!locationEntity.isFlagEvenTypeLastValid() && PocPermissionManage.getInstance().hasDispatch()) {
            if (mData == null || locationEntity == null || stringBuffer == null) {
                return;
            }
            double latitude = locationEntity.getLatitude();  // 纬度
            double longitude = locationEntity.getLongitude();  // 经度
            // Each accepted event replaces both items; for example, 1.5 and 2.5 give "lat:1.5" and
            // "lon:2.5", and updateData puts the cursor back on latitude.
            mData.clear();
            mData.add("lat:" + latitude);
            mData.add("lon:" + longitude);
            updateData();
        }
    }

    @Override
    public void updateContent(View v, int position) {
        super.updateContent(v, position);
        if (v != null) {
            ((JitterTextView) v).setMyText(mData.get(position));
        }
    }
}
