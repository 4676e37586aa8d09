/*
 * Member-browsing mode within the current group. Entering draws a blank list and queries the
 * members of the group currently held by GWGroupOpt. Next and previous then step a wrapping index
 * (starting at -1) through GWMemOpt's member list and draw the name with a 1-based position and
 * count. The PTT key starts a temporary call to the member under the cursor. An empty list is
 * announced by speech instead of being drawn.
 */
package com.nordadex.ptt.ui_custom.yida.small_screen.mini_view.state;

import com.nordadex.ptt.R;
import com.nordadex.ptt.poc_sdkoperation.GWGroupOpt;
import com.nordadex.ptt.poc_sdkoperation.GWMemOpt;
import com.nordadex.ptt.poc_sdkoperation.GWTemCallOpt;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWMemberBean;
import com.nordadex.ptt.profession.tts.TTSProfesstion;
import com.nordadex.ptt.ui_custom.draw_screen.DrawScreenFactory;

import java.util.List;

import thc.utils.listener.CommonParam;

public class MemModel extends MiniModelStrategyBase {

    @Override
    public void menuSelectModel() {
        super.menuSelectModel();


        // Index is reset to -1 after the screen change, so the first selectNext shows member 0.
        DrawScreenFactory.getInstall().pChangeModelSelectMember();
        index = -1;
    }

    @Override
    public void joinModel() {
        super.joinModel();
        index = -1;


        DrawScreenFactory.getInstall().pShowMemberList(new CommonParam());
        // The query is scoped to the gid of the current group.
        GWMemOpt.getInstance().p_QueryMember(GWGroupOpt.getInstance().getCurrentGroupGid());
    }

    @Override
    public void selectFristNext() {
        super.selectFristNext();
        index = -1;
        // Forces the view onto the first member regardless of the previous cursor.
        selectNext();
    }

    @Override
    public void selectNext() {
        super.selectNext();
        index++;

        List<GWMemberBean> membersList = GWMemOpt.getInstance().getMembersList();
        // The "no member list" hint is spoken on every step while the list is empty, and index
        // keeps its change.
        if (membersList.isEmpty()) {
            TTSProfesstion.addSpeak(R.string.hint_not_memberList);
            return;
        }
        if (index < 0) {
            index = membersList.size() - 1;
        }
        // Wraps like the group list: with 3 members, index 3 becomes 0 and index -1 becomes 2.
        if (index >= membersList.size()) {
            index = 0;
        }
        GWMemberBean gwMemberBean = membersList.get(index);
        CommonParam param = new CommonParam();
        param.setString(gwMemberBean.getName());
        // Position is shown 1-based, so index 2 of 3 members is drawn as 3 of 3.
        param.setArgs1(index + 1);
        param.setArgs2(membersList.size());
        DrawScreenFactory.getInstall().pShowMemberList(param);
    }

    @Override
    public void selectPrevious() {
        super.selectPrevious();
        index--;
        List<GWMemberBean> membersList = GWMemOpt.getInstance().getMembersList();
        if (membersList.isEmpty()) {
            TTSProfesstion.addSpeak(R.string.hint_not_memberList);
            return;
        }
        // Starting at -1, a step back gives -2, which wraps to the last member.
        if (index < 0) {
            index = membersList.size() - 1;
        }
        if (index >= membersList.size()) {
            index = 0;
        }
        GWMemberBean gwMemberBean = membersList.get(index);
        CommonParam param = new CommonParam();
        param.setString(gwMemberBean.getName());
        param.setArgs1(index + 1);
        param.setArgs2(membersList.size());
        DrawScreenFactory.getInstall().pShowMemberList(param);
    }

    @Override
    public void clickPttDown() {
        super.clickPttDown();
        List<GWMemberBean> membersList = GWMemOpt.getInstance().getMembersList();
        if (membersList.isEmpty()) {
            return;
        }
        // The range check skips the call when the cursor is still -1 or left stale after an empty
        // list.
        if (index >= 0 && index < membersList.size()) {
            GWMemberBean gwMemberBean = membersList.get(index);
            // A one-element id array makes this a temp call to exactly the selected member.
            int[] ids = new int[]{gwMemberBean.getUid()};
            GWTemCallOpt.getInstance().p_TempCallUsers(ids, ids.length);
        }
    }

}
