/*
 * Offers six shortcuts into the platform Settings app. Each tap reaches onViewClicked, which
 * builds one empty Intent, sets its action from the clicked view's id and starts it.
 */
package com.nordadex.ptt.ui_custom.lawdevices.fragment;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseFragment;

public class LawSetSystemFragment extends GWBaseFragment {

    @BindView(R.id.viewSetWIFI)
    TextView viewSetWIFI;
    @BindView(R.id.viewSetBlue)
    TextView viewSetBlue;
    @BindView(R.id.viewSetNetwork)
    TextView viewSetNetwork;
    @BindView(R.id.viewSetDisplay)
    TextView viewSetDisplay;
    @BindView(R.id.viewSetVolume)
    TextView viewSetVolume;
    @BindView(R.id.viewSetOther)
    TextView viewSetOther;

    @Override
    protected void initComponents(View rootContentView) {
        super.initComponents(rootContentView);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_law_set_system;
    }

    /**
     * Only these six ids are bound to this handler, and the switch has one case for each.
     */
    @OnClick({R.id.viewSetWIFI, R.id.viewSetBlue, R.id.viewSetNetwork, R.id.viewSetDisplay, R.id.viewSetVolume, R.id.viewSetOther})
    public void onViewClicked(View view) {
        // The intent carries only an action, with no data or extras. The system resolves it to
        // whatever activity handles that settings action.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.viewSetWIFI:
                intent.setAction(Settings.ACTION_WIFI_SETTINGS);
                break;
            case R.id.viewSetBlue:
                intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                break;
            case R.id.viewSetNetwork:
                intent.setAction(Settings.ACTION_WIRELESS_SETTINGS);
                break;
            case R.id.viewSetDisplay:
                intent.setAction(Settings.ACTION_DISPLAY_SETTINGS);
                break;
            case R.id.viewSetVolume:
                intent.setAction(Settings.ACTION_SOUND_SETTINGS);
                break;
            // This entry opens the top-level settings screen rather than a specific page.
            case R.id.viewSetOther:
                intent.setAction(Settings.ACTION_SETTINGS);
                break;
        }

        startActivity(intent);
    }
}
