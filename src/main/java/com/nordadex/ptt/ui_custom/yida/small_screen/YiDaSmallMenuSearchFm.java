/*
 * Shows a five-entry menu in a GuideView, adding a search entry to the entries of YiDaSmallMenuFm
 * and reusing its layout. initComponents loads icon and label ids. adaptOnKeyDown turns D-pad
 * keys, and volume keys when configured, into gotoNext and gotoPrep, which wrap currentIndex
 * within itemCount, and confirm opens the entry at currentIndex. The slots are 0 group, 1 member,
 * 2 search, 3 friend, 4 settings, in the resource arrays and in both switch statements.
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

public class YiDaSmallMenuSearchFm extends GWBaseFragment {
    @BindView(R.id.viewGuide)
    GuideView viewGuide;
    int currentIndex = 0;
    /**
     * The number of menu entries. It sizes the resource array and sets the wrap bounds, but the
     * fill code and both switches list exactly five slots, so changing it means editing those as
     * well.
     */
    int itemCount = 5;

    public static YiDaSmallMenuSearchFm build() {
        return new YiDaSmallMenuSearchFm();
    }

    @Override
    protected void initComponents(View vroot) {
        super.initComponents(vroot);
        int[] resIds = new int[itemCount];

        // Slots 2 and 3 both get the friend icon, so the search and friend entries differ only by
        // their labels.
        resIds[0] = R.mipmap.ic_yida_small_grp;
        resIds[1] = R.mipmap.ic_yida_small_mem;
        resIds[2] = R.mipmap.ic_yida_small_fri;
        resIds[3] = R.mipmap.ic_yida_small_fri;
        resIds[4] = R.mipmap.ic_yida_small_set;
        viewGuide.initImageResource(resIds);

        // The same array is overwritten with label ids in matching slot order after the icons have
        // been passed to the view.
        resIds[0] = R.string.menu_apply_groupSelect;
        resIds[1] = R.string.menu_apply_memberSelect;
        resIds[2] = R.string.menu_apply_memberSearch;
        resIds[3] = R.string.menu_apply_friendSelect;
        resIds[4] = R.string.menu_apply_setting;
        viewGuide.initTextResource(resIds);
        viewGuide.setCurrentIndex(0);

    }

    public void gotoNext() {
        currentIndex++;
        // With itemCount 5 the last slot is 4; moving forward from 4 gives 5, which wraps to 0.
        if (currentIndex > itemCount - 1) {
            currentIndex = 0;
        }
        viewGuide.setCurrentIndex(currentIndex);
    }

    public void gotoPrep() {
        currentIndex--;
        // Moving back from 0 gives -1, which wraps to itemCount - 1, that is 4.
        if (currentIndex < 0) {
            currentIndex = itemCount - 1;
        }
        viewGuide.setCurrentIndex(currentIndex);
    }

    @Override
    public boolean adaptOnKeyDown(int keyCode, KeyEvent event) {
        // Only key-down events are handled; anything else goes to the base fragment.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                // The E320 UI type opens entries through navToFm; all other UI types use navToAct.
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
                // Volume keys move the selection only when the device config enables volume-key
                // processing; otherwise they fall through to the base fragment.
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

        return super.adaptOnKeyDown(keyCode, event);
    }

    private void navToFm(int index) {
        // With no default case, an out-of-range index does nothing; gotoNext and gotoPrep keep the
        // index within 0..4.
        switch (index) {
            case 0:
                YiDaSmallFmSwitch.showGroupView(getContext());
                break;
            case 1:
                YiDaSmallFmSwitch.showMemberView(getContext());
                break;
            case 2:
                // The search entry opens through SmallActChangeHelp even in this E320 branch, so
                // slot 2 reaches the same call in both modes.
                SmallActChangeHelp.showSearchView(getContext());
                break;
            case 3:
                YiDaSmallFmSwitch.showFriendView(getContext());
                break;
            case 4:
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
                SmallActChangeHelp.showSearchView(getContext());
                break;
            case 3:
                SmallActChangeHelp.showFriendView(getContext());
                break;
            case 4:
                log("showMemberView==set");
                SmallActChangeHelp.showSetView(getContext());
                break;
        }
    }

    @Override
    protected int getContentLayout() {
        // Shares its layout with YiDaSmallMenuFm, and only the viewGuide id is bound from it.
        return R.layout.fragment_small_menu_yida;
    }
}
