/*
 * Singleton controller that routes hardware key events to the active screen mode. It keeps two
 * references: curModel, the mode receiving input, and menuSelectModel, the mode highlighted in the
 * top menu. It also keeps a menu index where 0 is main, 1 groups, 2 members and 3 settings. While
 * the current mode is MainModel, next and previous move the menu, and enter switches curModel to
 * the highlighted mode and calls its joinModel. In group, member and settings modes the keys are
 * passed on to that mode. Modes are created by reflection once and cached by simple class name, so
 * each mode's state persists across switches.
 */
package com.nordadex.ptt.ui_custom.yida.small_screen.mini_view.state;

import com.nordadex.ptt.R;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.profession.tts.TTSProfesstion;

import java.util.HashMap;

public class MiniModelManager {
    /**
     * Eagerly created static instance; build() hands out this single object.
     */
    static MiniModelManager miniModelManager = new MiniModelManager();

    public static MiniModelManager build() {
        return miniModelManager;
    }

    public void log(String msg) {
        LogHelpSDKOpt.logAndroid("MiniModelManager==" + msg);
    }


    /**
     * Looks up the cache by simple class name and instantiates via the no-arg constructor on a
     * miss. If reflection throws, the trace is printed and null is returned without being cached.
     */
    private MiniModelStrategy build(Class clazz) {
        MiniModelStrategyBase miniModelBase = strategyBaseHashMap.get(clazz.getSimpleName());
        if (miniModelBase == null) {
            try {
                miniModelBase = (MiniModelStrategyBase) clazz.newInstance();
                strategyBaseHashMap.put(clazz.getSimpleName(), miniModelBase);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        return miniModelBase;
    }


    /**
     * The mode receiving key input; lazily defaults to MainModel in getCurModel.
     */
    MiniModelStrategy curModel;
    /**
     * The mode highlighted in the menu; it becomes curModel when enter is pressed from MainModel.
     */
    MiniModelStrategy menuSelectModel;
    boolean duplexMode = false;
    HashMap<String, MiniModelStrategyBase> strategyBaseHashMap = new HashMap<>();


    /**
     * Menu cursor position over the four modes; the switch in menuSelectByIndex is the only
     * mapping from number to mode.
     */
    int index = 0;

    public void gotoNext() {
        // While an update downloads, navigation only speaks the "updating" hint.
        if (getCurModel() instanceof DownloadVersionModel) {
            TTSProfesstion.addSpeak(R.string.version_update_ing);
            return;
        }
        // In MainModel the keys move the menu; in any other mode they scroll that mode's own list.
        if (getCurModel() instanceof MainModel) {
            menuSelectNext();
        } else {
            getCurModel().selectNext();
        }
    }

    public void gotoPrep() {
        if (getCurModel() instanceof DownloadVersionModel) {
            TTSProfesstion.addSpeak(R.string.version_update_ing);
            return;
        }
        if (getCurModel() instanceof MainModel) {
            menuSelectPre();
        } else {
            getCurModel().selectPrevious();
        }
    }

    public void clickKeyEnter() {

        if (getCurModel() instanceof DownloadVersionModel) {
            TTSProfesstion.addSpeak(R.string.version_update_ing);
        } else if (getCurModel() instanceof GrpModel
                || getCurModel() instanceof MemModel
                || getCurModel() instanceof SetModel
        ) {
            clickPttDown();
        } else {
            // From MainModel, enter commits the highlighted menu entry. Entering while Main itself
            // is highlighted only calls MainModel.joinModel.
            setCurModel(getMenuSelectModel());
            getCurModel().joinModel();
        }
    }

    public void showGrpMemIndexInit() {
        if (getCurModel() instanceof DownloadVersionModel) {
            TTSProfesstion.addSpeak(R.string.version_update_ing);
            return;
        }
        log("==showGrpMemIndexInit==" + getCurModel());
        // SetModel and MainModel inherit the empty selectFristNext, so this only changes the view
        // in group and member modes.
        getCurModel().selectFristNext();
    }


    /**
     * PTT events are not checked for the download mode; DownloadVersionModel inherits empty
     * handlers, so they do nothing there.
     */
    public void clickPttDown() {
        getCurModel().clickPttDown();
    }

    public void clickPttUp() {
        getCurModel().clickPttUp();
    }


    public void backModelMain() {
        backModelMain(false);
    }

    public void backModelMain(boolean cehckGroup) {
        // The menu cursor is reset to 0 so it matches MainModel being highlighted again.
        index = 0;
        setMenuSelectModel(build(MainModel.class));
        setCurModel(build(MainModel.class));
        ((MainModel) getCurModel()).menuSelectModel(cehckGroup);
    }

    public void changeModelDownloadVersion() {
        // Both references point at the download mode, so every guarded key path short-circuits
        // until backModelMain is called.
        setMenuSelectModel(build(DownloadVersionModel.class));
        setCurModel(build(DownloadVersionModel.class));
        getCurModel().joinModel();
    }

    private void menuSelectNext() {
        index++;
        // The adjusted value returned is stored back, so wrapping persists: from 3, next gives 4,
        // which the default case turns into 0 (Main).
        index = menuSelectByIndex(index);
    }

    private void menuSelectPre() {
        index--;
        // From 0, previous gives -1, which is mapped to 3 (Settings).
        index = menuSelectByIndex(index);
    }

    /**
     * The parameter shadows the field, so reassignments here only reach the field through the
     * return value. Only -1 and values above 3 are wrapped; lower negatives fall into the default
     * case and reset to 0.
     */
    private int menuSelectByIndex(int index) {
        log("==menuSelectByIndex==" + index);
        switch (index) {
            case 0:
                setMenuSelectModel(build(MainModel.class));
                break;
            case 1:
                setMenuSelectModel(build(GrpModel.class));
                break;
            case 2:
                setMenuSelectModel(build(MemModel.class));
                break;
            case 3:
                setMenuSelectModel(build(SetModel.class));
                break;
            case -1:
                index = 3;
                setMenuSelectModel(build(SetModel.class));
                break;
            default:
                index = 0;
                setMenuSelectModel(build(MainModel.class));
                break;
        }
        // The newly highlighted mode is notified so it can redraw or announce itself; each mode
        // resets its own state here.
        menuSelectModel.menuSelectModel();
        return index;
    }


    /**
     * Lazy default means key handling works before any mode has been set explicitly.
     */
    public MiniModelStrategy getCurModel() {
        if (curModel == null) {
            curModel = build(MainModel.class);
        }
        return curModel;
    }

    public void setCurModel(MiniModelStrategy curModel) {
        this.curModel = curModel;
    }

    public void setMenuSelectModel(MiniModelStrategy menuSelectModel) {
        this.menuSelectModel = menuSelectModel;
    }

    public MiniModelStrategy getMenuSelectModel() {
        if (menuSelectModel == null) {
            menuSelectModel = build(MainModel.class);
        }
        return menuSelectModel;
    }

    /**
     * Kept on the manager alone; each strategy has its own duplexMode set through its own setter.
     */
    public boolean isDuplexMode() {
        return duplexMode;
    }

    public void setDuplexMode(boolean duplexMode) {
        this.duplexMode = duplexMode;
    }


}
