/*
 * Group-browsing mode. The manager calls menuSelectModel when the menu cursor lands here and
 * joinModel when the user enters. Next and previous then step a wrapping cursor through the group
 * list held by GWGroupOpt, and each step draws the group name with a 1-based position and the
 * total. The PTT key joins the group under the cursor. The cursor lives in the inherited index
 * field, which starts at -1 so that the first step forward shows entry 0.
 */
package com.nordadex.ptt.ui_custom.yida.small_screen.mini_view.state;

import com.nordadex.ptt.poc_sdkoperation.GWGroupOpt;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWGroupBean;
import com.nordadex.ptt.ui_custom.draw_screen.DrawScreenFactory;

import java.util.List;

import thc.utils.listener.CommonParam;

//群组
public class GrpModel extends MiniModelStrategyBase {

    @Override
    public void menuSelectModel() {
        super.menuSelectModel();
        // Resetting to -1 means the next selectNext lands on the first group rather than carrying
        // on from an earlier visit.
        index = -1;
        DrawScreenFactory.getInstall().pChangeModelSelectGroup();
    }

    @Override
    public void joinModel() {
        super.joinModel();
        index = -1;
        // An empty parameter draws a blank list first, and only then is the group query issued.
        DrawScreenFactory.getInstall().pShowGroupList(new CommonParam());
        GWGroupOpt.getInstance().p_QueryGroup();
    }

    @Override
    public void selectFristNext() {
        super.selectFristNext();
        // The -1 reset plus selectNext always shows group 0, whatever index held before.
        index = -1;
        selectNext();
    }

    @Override
    public void selectNext() {
        super.selectNext();
        index++;

        log("==selectNext==" + index);
        List<GWGroupBean> groupList = GWGroupOpt.getInstance().getGroupList();
        // On an empty list index keeps its increment. clickPttDown's range check later stops that
        // stale value from being used.
        if (groupList.isEmpty()) {
            return;
        }
        // Wraps in both directions: with 5 groups, index 5 becomes 0 and index -1 becomes 4.
        if (index < 0) {
            index = groupList.size() - 1;
        }
        if (index >= groupList.size()) {
            index = 0;
        }
        GWGroupBean gwGroupBean = groupList.get(index);
        CommonParam param = new CommonParam();
        param.setString(gwGroupBean.getGname());
        // Display position is 1-based, so index 0 of 3 groups is drawn as 1 of 3.
        param.setArgs1(index + 1);
        param.setArgs2(groupList.size());
        DrawScreenFactory.getInstall().pShowGroupList(param);
    }

    @Override
    public void selectPrevious() {
        super.selectPrevious();
        index--;
        List<GWGroupBean> groupList = GWGroupOpt.getInstance().getGroupList();
        if (groupList.isEmpty()) {
            return;
        }
        // From the initial -1, a step back gives -2, which wraps to the last group; with 4 groups
        // that is index 3, shown as 4 of 4.
        if (index < 0) {
            index = groupList.size() - 1;
        }
        if (index >= groupList.size()) {
            index = 0;
        }
        GWGroupBean gwGroupBean = groupList.get(index);
        CommonParam param = new CommonParam();
        param.setString(gwGroupBean.getGname());
        param.setArgs1(index + 1);
        param.setArgs2(groupList.size());
        DrawScreenFactory.getInstall().pShowGroupList(param);
    }

    @Override
    public void clickPttDown() {
        super.clickPttDown();
        List<GWGroupBean> groupList = GWGroupOpt.getInstance().getGroupList();
        log("clickPttDown,index:" + index + ",groupSize:" + groupList.size());
        if (groupList.size() > 0) {
            // Joins only when the cursor points inside the list; an unmoved cursor (-1) does
            // nothing.
            if (index >= 0 && index < groupList.size()) {
                GWGroupBean gwGroupBean = groupList.get(index);
                log("clickPTT,p_JoinGroup but ,curGid:" + GWGroupOpt.getInstance().getCurrentGroupGid() + ",groupBeanId:" + gwGroupBean.getGid());
                GWGroupOpt.getInstance().p_JoinGroup(gwGroupBean.getGid());
            }
        }
    }

}
