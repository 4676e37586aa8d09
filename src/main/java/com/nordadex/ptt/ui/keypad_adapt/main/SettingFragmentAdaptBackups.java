/*
 * Drives keypad focus through a settings screen. It builds an ordered list of lines, one view per
 * line, and moves a cursor through them with the direction keys, scrolling the ScrollView to each
 * target. Three slider rows (volume, voice enhancement, TTS volume) take left/right as value
 * changes. Up/down also change those sliders, but only while that row's edit flag is on, and Enter
 * toggles the flag. Spoken hints go through TTSProfesstion. Every successful move records this
 * presenter with BaseAdaptTwoHelp under "ACT_FLAG_main".
 */
package com.nordadex.ptt.ui.keypad_adapt.main;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ScrollView;

import com.jaygoo.widget.RangeSeekBarChild;
import com.nordadex.ptt.R;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;
import com.nordadex.ptt.profession.tts.TTSProfesstion;
import com.nordadex.ptt.ui.keypad_adapt.base.BaseAdaptVTwo;
import com.nordadex.ptt.ui.keypad_adapt.contracts.BaseAdaptTwoHelp;
import com.nordadex.ptt.ui.keypad_adapt.contracts.LineBean;

@Deprecated
public class SettingFragmentAdaptBackups extends BaseAdaptVTwo {

    // 音量调节,语音增强,TTS 音量
    RangeSeekBarChild viewSBVolumeControl;
    RangeSeekBarChild viewSBVoiceEnhance;
    RangeSeekBarChild viewSBTTSVolume;
    /**
     * Edit-mode flags, one per slider row. While a flag is true, up/down on that row change the
     * slider instead of moving focus. Enter flips them, and nothing in this class clears them when
     * focus moves away.
     */
    boolean isClickEditVolume = false;
    boolean isClickEditVoice = false;
    boolean isClickTTSVolume = false;
    /**
     * When true, moving past either end wraps to the other end. When false, moving out of range
     * releases focus and reports false.
     */
    boolean isLoop = true;


    /**
     * Used for scrolling to the focused view and for the visibility scans, and nulled in
     * onDestroy.
     */
    ScrollView view_ScrollView;


    public SettingFragmentAdaptBackups(View contentView) {
        super(contentView);

        view_ScrollView = (ScrollView) findViewById(R.id.view_ScrollView);

        contentView.getContext();

        // Builds the line list now, so the list is filled before any key or click handler runs.
        updateViewAdaptBy();
    }

    public void updateViewAdaptBy() {

        // Clearing first lets this method be called again without duplicating lines.
        getLineBeanLinkedList().clear();

        //一条线只放一个view,不要防多个view

        addLines(R.id.view_item_person);


        addLines(R.id.viewPowerModeItem); //电源模式
        addLines(R.id.viewGpsFilterItem); //GPS模式

        addLines(R.id.viewVolumeControlItem);//音量调节
        viewSBVolumeControl = (RangeSeekBarChild) findViewById(R.id.viewSBVolumeControl);

        addLines(R.id.viewVoiceEnhance);//语音增强
        viewSBVoiceEnhance = (RangeSeekBarChild) findViewById(R.id.viewSBVoiceEnhance);

        addLines(R.id.viewTTSVolume);//TTS 音量控制
        viewSBTTSVolume = (RangeSeekBarChild) findViewById(R.id.viewSBTTSVolume);

        // The language row is skipped for one specific UI type, and the video row is added only
        // when the device config reports video support. Positions after these rows therefore shift
        // between devices, so never hard-code a line index.
        if (DeviceaFactory.getConfigUI().getUiType() != DevicesContracts.UIType.UI_YiDa_Small_E320) {
            addLines(R.id.view_language_item);//语言
        }
        if (DeviceaFactory.getConfigOpt().isVideoFunction()) {
            addLines(R.id.viewVideoConfig);//视频配置
        }


        addLines(R.id.view_sysSetting);//系统属性
        addLines(R.id.view_about);//关于设备

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once the slider fields are null, every key handler fails its null check and falls
        // through to plain navigation.
        view_ScrollView = null;
        viewSBVolumeControl = null;
        viewSBVoiceEnhance = null;
        viewSBTTSVolume = null;
    }


    @Override
    public void adaptOnEnter() {
        super.adaptOnEnter();

        moveToItemFrist();

    }

    @Override
    public void adaptOnEnter(int direction) {
        super.adaptOnEnter(direction);

        // A direction of 1 goes through adaptOnEnter(), which lands on the first line. Any other
        // value lands on the last line.
        if (direction == 1) {
            adaptOnEnter();
        } else if (direction == 1) {
            moveToItemFrist();
        } else {
            moveToItemLast();
        }
    }

    @Override
    public void adaptOnOut() {
        // Hands the currently focused item to the base class's release method when keypad focus
        // leaves this screen.
        releaseItemAdaptViewBean(getItemAdaptViewBean());
    }


    @Override
    public void onViewClick(View v) {

        // the name view moves to the first line
        int positionItem = 0;

        if (v.getId() != R.id.view_name) {
            positionItem = -1;
            for (int i = 0; i < getLineBeanLinkedList().size(); i++) {
                LineBean lineBean = getLineBeanByPosition(i);
                if (lineBean.getDefultAdaptViewBean().getViewId() == v.getId()) {
                    positionItem = i;
                    break;
                }
            }
        }

        // A view that matches no line leaves focus where it is.
        if (positionItem != -1) {
            moveiItemViewByPosition(positionItem);
        }
    }

    @Override
    public boolean adaptOnKeyDown(int keyCode, KeyEvent keyEvent) {

        return super.adaptOnKeyDown(keyCode, keyEvent);
    }

    @Override
    protected boolean onKeyCodeUp() {

        // Each branch checks that its slider exists and that the focused row is that slider's row.
        // Only then is the edit flag consulted, and a row whose flag is off falls through to
        // moving focus.
        if (viewSBVolumeControl != null && getItemAdaptViewBean() != null && getItemAdaptViewBean().itemView.getId() == R.id.viewVolumeControlItem) {
            if (isClickEditVolume()) {
                viewSBVolumeControl.setValue(viewSBVolumeControl.getLeftValue() + 1);
                return true;
            }
        } else if (viewSBVoiceEnhance != null && getItemAdaptViewBean() != null && getItemAdaptViewBean().itemView.getId() == R.id.viewVoiceEnhance) {
            if (isClickEditVoice()) {
                viewSBVoiceEnhance.setValue(viewSBVoiceEnhance.getLeftValue() + 1);
                return true;
            }
        } else if (viewSBTTSVolume != null && getItemAdaptViewBean() != null && getItemAdaptViewBean().itemView.getId() == R.id.viewTTSVolume) {
            if (isClickTTSVolume()) {
                viewSBTTSVolume.setValue(viewSBTTSVolume.getLeftValue() + 1);
                return true;
            }
        }

        return moveToPrevious();
    }

    @Override
    protected boolean onKeyCodeDown() {

        if (viewSBVolumeControl != null && getItemAdaptViewBean() != null && getItemAdaptViewBean().itemView.getId() == R.id.viewVolumeControlItem) {
            if (isClickEditVolume()) {
                // Decrements stop at 0. For example, a left value of 0 gives -1, which is below 0,
                // so setValue(0) is called. Increments in the up and right handlers have no bound
                // here.
                viewSBVolumeControl.setValue(viewSBVolumeControl.getLeftValue() - 1 < 0 ? 0 : viewSBVolumeControl.getLeftValue() - 1);
                return true;
            }
        } else if (viewSBVoiceEnhance != null && getItemAdaptViewBean() != null && getItemAdaptViewBean().itemView.getId() == R.id.viewVoiceEnhance) {
            if (isClickEditVoice()) {
                viewSBVoiceEnhance.setValue(viewSBVoiceEnhance.getLeftValue() - 1 < 0 ? 0 : viewSBVoiceEnhance.getLeftValue() - 1);
                return true;
            }
        } else if (viewSBTTSVolume != null && getItemAdaptViewBean() != null && getItemAdaptViewBean().itemView.getId() == R.id.viewTTSVolume) {
            if (isClickTTSVolume()) {
                viewSBTTSVolume.setValue(viewSBTTSVolume.getLeftValue() - 1 < 0 ? 0 : viewSBTTSVolume.getLeftValue() - 1);
                return true;
            }
        }
        return moveToNext();
    }

    @Override
    protected boolean onKeyCodeLeft() {
        // Unlike up/down, left/right adjust a focused slider without needing edit mode. On any
        // other row they act like previous/next.
        if (viewSBVolumeControl != null && getItemAdaptViewBean() != null && getItemAdaptViewBean().itemView.getId() == R.id.viewVolumeControlItem) {

            viewSBVolumeControl.setValue(viewSBVolumeControl.getLeftValue() - 1 < 0 ? 0 : viewSBVolumeControl.getLeftValue() - 1);
            return true;
        } else if (viewSBVoiceEnhance != null && getItemAdaptViewBean() != null && getItemAdaptViewBean().itemView.getId() == R.id.viewVoiceEnhance) {

            viewSBVoiceEnhance.setValue(viewSBVoiceEnhance.getLeftValue() - 1 < 0 ? 0 : viewSBVoiceEnhance.getLeftValue() - 1);
            return true;
        } else if (viewSBTTSVolume != null && getItemAdaptViewBean() != null && getItemAdaptViewBean().itemView.getId() == R.id.viewTTSVolume) {

            viewSBTTSVolume.setValue(viewSBTTSVolume.getLeftValue() - 1 < 0 ? 0 : viewSBTTSVolume.getLeftValue() - 1);
            return true;
        }
        return moveToPrevious();
    }

    @Override
    protected boolean onKeyCodeRight() {
        if (viewSBVolumeControl != null && getItemAdaptViewBean() != null && getItemAdaptViewBean().itemView.getId() == R.id.viewVolumeControlItem) {

            viewSBVolumeControl.setValue(viewSBVolumeControl.getLeftValue() + 1);
            return true;
        } else if (viewSBVoiceEnhance != null && getItemAdaptViewBean() != null && getItemAdaptViewBean().itemView.getId() == R.id.viewVoiceEnhance) {

            viewSBVoiceEnhance.setValue(viewSBVoiceEnhance.getLeftValue() + 1);
            return true;
        } else if (viewSBTTSVolume != null && getItemAdaptViewBean() != null && getItemAdaptViewBean().itemView.getId() == R.id.viewTTSVolume) {

            viewSBTTSVolume.setValue(viewSBTTSVolume.getLeftValue() + 1);
            return true;
        }
        return moveToNext();
    }


    @Override
    protected boolean onKeyCodeEnter() {

        // Enter on a slider row only toggles that row's edit flag. The spoken hint reflects the
        // state being left: the "out" hint when editing was on, the "enter" hint when it was off.
        // On other rows it clicks the focused view.
        if (getItemAdaptViewBean() != null && getItemAdaptViewBean().itemView != null) {
            if (viewSBVolumeControl != null && getItemAdaptViewBean().itemView.getId() == R.id.viewVolumeControlItem) {

                if (isClickEditVolume()) {
                    TTSProfesstion.addSpeak(R.string.hint_volume_out);
                } else {
                    TTSProfesstion.addSpeak(R.string.hint_volume_enter);
                }

                setClickEditVolume(!isClickEditVolume());

            } else if (viewSBVoiceEnhance != null && getItemAdaptViewBean().itemView.getId() == R.id.viewVoiceEnhance) {
                if (isClickEditVoice()) {
                    TTSProfesstion.addSpeak(R.string.hint_voice_out);
                } else {
                    TTSProfesstion.addSpeak(R.string.hint_voice_enter);
                }
                setClickEditVoice(!isClickEditVoice());
            } else if (viewSBTTSVolume != null && getItemAdaptViewBean().itemView.getId() == R.id.viewTTSVolume) {
                if (isClickTTSVolume()) {
                    TTSProfesstion.addSpeak(R.string.hint_tts_out);
                } else {
                    TTSProfesstion.addSpeak(R.string.hint_tts_enter);
                }
                setClickTTSVolume(!isClickTTSVolume());
            } else {
                getItemAdaptViewBean().itemView.performClick();
            }
        }

        // The key is reported as handled even when nothing has focus.
        return true;
    }


    @Override
    protected void setCurrentView(View view) {
        super.setCurrentView(view);

        // Landing on a slider row speaks a prompt to confirm, i.e. to press Enter to start
        // editing.
        if (viewSBVolumeControl != null && view.getId() == R.id.viewVolumeControlItem) {
            TTSProfesstion.addSpeak(R.string.hint_volume_please_affirm);
        } else if (viewSBVoiceEnhance != null && view.getId() == R.id.viewVoiceEnhance) {
            TTSProfesstion.addSpeak(R.string.hint_voice_please_affirm);
        } else if (viewSBTTSVolume != null && view.getId() == R.id.viewTTSVolume) {
            TTSProfesstion.addSpeak(R.string.hint_tts_please_affirm);
        }
    }


    private boolean moveToNext() {
        return moveiItemViewByPosition(getCurrentLine() + 1);
    }

    private boolean moveToPrevious() {
        return moveiItemViewByPosition(getCurrentLine() - 1);
    }

    private boolean moveToItemLast() {
        return moveiItemViewByPosition(getLineBeanListSize() - 1);
    }

    private boolean moveToItemFrist() {
        return moveiItemViewByPosition(0);
    }

    private boolean moveToLastVisible() {

        int moveViewId = -1;


        // Walks from the last line backward and picks the first line whose view the scroll view
        // reports as visible. Null lines and ids of 0 or below are skipped. If no line is visible,
        // focus is not moved and false is returned.
        for (int i = getLineBeanListSize() - 1; i >= 0; i--) {
            LineBean lineBean = getLineBeanLinkedList().get(i);
            int viewId = 0;
            if (lineBean != null) {
                viewId = lineBean.getDefultAdaptViewBean().getViewId();
            }
            if (viewId > 0) {
                View viewInfo = findViewById(viewId);
                boolean isVisible = isViewVisible(view_ScrollView, viewInfo);

                if (isVisible) {
                    moveViewId = i;
                    break;
                }
            }
        }

        if (moveViewId != -1) {
            return moveiItemViewByPosition(moveViewId);
        } else {
            return false;
        }
    }


    private boolean moveToFristVisible() {

        int moveViewId = -1;

        for (int i = 0; i < getLineBeanListSize(); i++) {
            LineBean lineBean = getLineBeanLinkedList().get(i);
            int viewId = 0;
            if (lineBean != null) {
                viewId = lineBean.getDefultAdaptViewBean().getViewId();
            }
            if (viewId > 0) {
                View viewInfo = findViewById(viewId);
                boolean isVisible = isViewVisible(view_ScrollView, viewInfo);

                if (isVisible) {
                    moveViewId = i;
                    break;
                }
            }
        }

        if (moveViewId != -1) {
            return moveiItemViewByPosition(moveViewId);
        } else {
            return false;
        }
    }



    private boolean moveiItemViewByPosition(int position) {
        // wrap around when looping, otherwise release focus when out of range
        if (isLoop) {
            // With 10 lines, position -1 becomes 9 and position 10 becomes 0. Only one step past
            // an end is expected, because each caller passes current±1, 0, or size-1.
            if (position < 0) {
                position = getLineBeanListSize() - 1;
            }
            if (position > getLineBeanListSize() - 1) {
                position = 0;
            }
        } else {
            if (position < 0 || position > getLineBeanListSize() - 1) {
                releaseItemAdaptViewBean(getItemAdaptViewBean());
                return false;
            }
        }

        // The order matters. The scroll view is scrolled before setCurrentView so the focused row
        // is on screen when its spoken prompt plays. The line index is stored after, so the next
        // relative move starts from here.
        View newViewMove = findViewById(getLineBeanByPosition(position).getDefultAdaptViewBean().getViewId());

        setScrollViewToView(view_ScrollView, newViewMove);
        setCurrentView(newViewMove);
        setCurrentLine(position);
        BaseAdaptTwoHelp.setLastBaseAdaptVTwoPresenter("ACT_FLAG_main", this);
        return true;
    }


    public boolean isClickEditVolume() {
        return isClickEditVolume;
    }

    public boolean isClickEditVoice() {
        return isClickEditVoice;
    }

    public boolean isClickTTSVolume() {
        return isClickTTSVolume;
    }

    public void setClickEditVolume(boolean clickEditVolume) {
        isClickEditVolume = clickEditVolume;
    }

    public void setClickEditVoice(boolean clickEditVoice) {
        isClickEditVoice = clickEditVoice;
    }

    public void setClickTTSVolume(boolean clickTTSVolume) {
        isClickTTSVolume = clickTTSVolume;
    }
}
