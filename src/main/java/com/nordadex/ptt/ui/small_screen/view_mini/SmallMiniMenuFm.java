/*
 * Shows the fixed main menu of the small-screen UI and opens the chosen screen through
 * SmallMiniFmSwitch. initData fills mData with eight labels and onClickHandle maps each list
 * position to a screen, so the order of the adds must match the case numbers.
 */
package com.nordadex.ptt.ui.small_screen.view_mini;

import android.view.View;

import com.nordadex.ptt.R;
import com.nordadex.ptt.profession.tts.TTSProfesstion;

public class SmallMiniMenuFm extends SmallMiniListFm<String> {
    public static SmallMiniMenuFm build(int titleRsId) {
        SmallMiniMenuFm menuFm = new SmallMiniMenuFm();
        menuFm.setTitle(titleRsId);
        return menuFm;
    }


    @Override
    public void initData() {
        // Unlike SmallMiniMemFm, this does not call super.initData before appending the labels.
        mData.add(getString(R.string.hint_poc_group_select));
        mData.add(getString(R.string.hint_poc_member_select));
        mData.add(getString(R.string.hint_poc_friend_select));
        mData.add(getString(R.string.item_sysset_locationinfo));

        mData.add(getString(R.string.hint_voiceQuality_setting));
        mData.add(getString(R.string.item_power_mode));
        mData.add(getString(R.string.item_appVersion_desc));
        mData.add(getString(R.string.item_about));
    }

    @Override
    public void updateContent(View view, int position) {
        // Speaks the label and writes it into the viewListContent field, not into the view
        // argument, without calling super.
        if (view != null) {
            TTSProfesstion.addSpeak(mData.get(position));
            viewListContent.setMyText(mData.get(position));
        }
    }

    @Override
    public void onClickHandle(View view, String item, int position) {
        super.onClickHandle(view, item, position);
        // Positions 0 to 7 follow the add order in initData; any other position is only logged.
        switch (position) {
            case 0:
                SmallMiniFmSwitch.showGroupView(getContext());
                break;
            case 1:
                SmallMiniFmSwitch.showMemberView(getContext());
                break;
            case 2:
                SmallMiniFmSwitch.showFriendView(getContext());
                break;
            case 3:
                SmallMiniFmSwitch.showLocationView(getContext());
                break;
            case 4:
                SmallMiniFmSwitch.showVoiceQualityView(getContext());
                break;
            case 5:
                SmallMiniFmSwitch.showPowerModeView(getContext());
                break;
            case 6:
                SmallMiniFmSwitch.showLocalInfoView(getContext());
                break;
            case 7:
                SmallMiniFmSwitch.showVersionInfoView(getContext());
                break;

            default:
                log("err position=" + position);
                break;
        }
    }
}
