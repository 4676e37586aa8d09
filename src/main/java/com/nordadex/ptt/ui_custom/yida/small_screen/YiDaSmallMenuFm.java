/*
 * Shows a four-entry menu in a GuideView, moves a selected index through it with key presses, and
 * opens the chosen screen on confirm. initComponents loads matching icon and label ids into the
 * view. adaptOnKeyDown maps D-pad keys, and volume keys when configured, to gotoNext and gotoPrep,
 * which wrap currentIndex and push it to the view. Confirm passes currentIndex to navToFm or
 * navToAct depending on the device UI type. The slot order 0 group, 1 member, 2 friend, 3 settings
 * is shared by the resource arrays, the wrap bound of 3 and both switch statements.
 */
package com.nordadex.ptt.ui_custom.yida.small_screen;

import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseFragment;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;
import com.nordadex.ptt.ui.small_screen.view.SmallActChangeHelp;
import com.nordadex.ptt.ui.view.GuideView;
import com.nordadex.ptt.ui_custom.yida.small_screen.view_fm_e320.YiDaSmallFmSwitch;

public class YiDaSmallMenuFm extends GWBaseFragment {
    @BindView(R.id.viewGuide)
    GuideView viewGuide;
    /**
     * The selected menu slot, kept within 0..3 by gotoNext and gotoPrep. It is the only state the
     * key handler reads when opening a screen.
     */
    int currentIndex = 0;

    public static YiDaSmallMenuFm build() {
        return new YiDaSmallMenuFm();
    }

    @Override
    protected void initComponents(View vroot) {
        super.initComponents(vroot);
        // One array first carries icon ids and is then overwritten with label ids in the same slot
        // order, so image i and text i describe the same entry. initImageResource must be called
        // before the overwrite.
        int[] resIds = {R.mipmap.ic_yida_small_grp, R.mipmap.ic_yida_small_mem
                , R.mipmap.ic_yida_small_fri, R.mipmap.ic_yida_small_set};
        viewGuide.initImageResource(resIds);
        resIds[0] = R.string.menu_apply_groupSelect;
        resIds[1] = R.string.menu_apply_memberSelect;
        resIds[2] = R.string.menu_apply_friendSelect_contacts;
        resIds[3] = R.string.menu_apply_setting;
        viewGuide.initTextResource(resIds);
        viewGuide.setCurrentIndex(0);

    }

    public void gotoNext() {
        currentIndex++;
        // Wraps forward: from 3 the increment gives 4, which is reset to 0.
        if (currentIndex > 3) {
            currentIndex = 0;
        }
        viewGuide.setCurrentIndex(currentIndex);
    }

    public void gotoPrep() {
        currentIndex--;
        // Wraps backward: from 0 the decrement gives -1, which becomes 3.
        if (currentIndex < 0) {
            currentIndex = 3;
        }
        viewGuide.setCurrentIndex(currentIndex);
    }

    @Override
    public boolean adaptOnKeyDown(int keyCode, KeyEvent event) {
        // Only key-down events are handled here; every other action goes straight to the base
        // fragment.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                // On the E320 UI type the entry opens through YiDaSmallFmSwitch. Every other UI
                // type goes through SmallActChangeHelp, with the same index mapping.
                if (DeviceaFactory.getConfigUI().getUiType() == DevicesContracts.UIType.UI_YiDa_Small_E320) {
                    navToFm(currentIndex);
                } else {
                    navToAct(currentIndex);

                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                gotoNext();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                gotoPrep();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                // Volume keys move the selection only when the device config enables it. Otherwise
                // nothing returns here and the event falls through to the base fragment.
                if (DeviceaFactory.getConfigOpt().isProcessVolumeKey()) {
                    gotoNext();
                    return true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                if (DeviceaFactory.getConfigOpt().isProcessVolumeKey()) {
                    gotoPrep();
                    return true;
                }
            }
        }

        // Reached for unhandled keys, for non-down actions, and for volume keys when volume
        // processing is off.
        return super.adaptOnKeyDown(keyCode, event);
    }

    private void navToFm(int index) {
        // With no default case, an index outside 0..3 opens nothing; gotoNext and gotoPrep keep
        // the index inside that range.
        switch (index) {
            case 0:
                YiDaSmallFmSwitch.showGroupView(getContext());
                break;
            case 1:
                YiDaSmallFmSwitch.showMemberView(getContext());
                break;
            case 2:
                YiDaSmallFmSwitch.showFriendView(getContext());
                break;
            case 3:
                log("showMemberView==set");
                YiDaSmallFmSwitch.showSetView(getContext());
                break;
        }
    }

    private void navToAct(int index) {
        switch (index) {
            case 0:
                SmallActChangeHelp.showGroupView(getContext());
                break;
            case 1:
                SmallActChangeHelp.showMemberView(getContext());
                break;
            case 2:
                SmallActChangeHelp.showFriendView(getContext());
                break;
            case 3:
                log("showMemberView==set");
                SmallActChangeHelp.showSetView(getContext());
                break;
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_small_menu_yida;
    }
}
