/*
 * Mode that the manager switches into while an app update downloads; both of its handlers only run
 * the inherited empty base methods.
 */
package com.nordadex.ptt.ui_custom.yida.small_screen.mini_view.state;

//下载版本
public class DownloadVersionModel extends MiniModelStrategyBase {

    @Override
    public void menuSelectModel() {
        super.menuSelectModel();

    }

    @Override
    public void joinModel() {
        super.joinModel();


    }
}
