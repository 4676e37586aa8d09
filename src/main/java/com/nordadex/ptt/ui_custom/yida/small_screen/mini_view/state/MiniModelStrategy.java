/*
 * Contract each screen mode implements so that MiniModelManager can forward menu highlight, entry,
 * list navigation and PTT key events to it.
 */
package com.nordadex.ptt.ui_custom.yida.small_screen.mini_view.state;

public interface MiniModelStrategy {
    void setDuplexMode(boolean duplexMode);
    //进入模式
    void joinModel();

    void menuSelectModel();

    /**
     * Returns the mode's current cursor within its own list.
     */
    int getIndex();
    //选择自动首次选择
    void selectFristNext();

    //选择下一个
    void selectNext();

    //选择上一个
    void selectPrevious();

    void clickPttDown();

    void clickPttUp();
}
