/*
 * Drives keypad navigation of a volume settings screen. A list of line entries, built from item
 * view ids, is walked with the arrow keys and wraps at both ends; each move scrolls the ScrollView
 * to the item and selects it. Enter switches a seek bar item in or out of an edit mode and speaks
 * which way it went. While editing, up and down step the bar value; left and right step it whether
 * or not editing. Other items are clicked on Enter. updateViewAdaptBy must run before any
 * navigation because it fills the line list.
 */
package com.nordadex.ptt.ui.keypad_adapt.main;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ScrollView;

import com.jaygoo.widget.RangeSeekBarChild;
import com.nordadex.ptt.R;
import com.nordadex.ptt.profession.tts.TTSProfesstion;
import com.nordadex.ptt.ui.keypad_adapt.base.BaseAdaptVTwo;
import com.nordadex.ptt.ui.keypad_adapt.contracts.AdaptContracts;
import com.nordadex.ptt.ui.keypad_adapt.contracts.BaseAdaptTwoHelp;
import com.nordadex.ptt.ui.keypad_adapt.contracts.LineBean;

public class SettingVolumeFragmentAdapt extends BaseAdaptVTwo {

    ScrollView view_ScrollView;
    RangeSeekBarChild viewSBVolumeControl;
    RangeSeekBarChild viewSBVoiceEnhance;
    RangeSeekBarChild viewSBTTSVolume;

    /**
     * Edit-mode flags, flipped only by onKeyCodeEnter. While one is set, up and down change that
     * bar's value instead of moving between lines.
     */
    boolean isClickEditVolume = false;
    boolean isClickEditVoice = false;
    boolean isClickTTSVolume = false;
    /**
     * When true, positions past either end wrap around. When false, they release the current item
     * and the move fails.
     */
    boolean isLoop = true;

    public SettingVolumeFragmentAdapt(View rootView) {
        super(rootView);
        view_ScrollView = findViewById(R.id.view_ScrollView);
        rootView.getContext();
        updateViewAdaptBy();
    }

    /**
     * Clearing first keeps repeated calls from stacking duplicate lines. The addLines order fixes
     * the positions: tone volume 0, TTS volume 1, volume control 2, voice enhance 3.
     */
    public void updateViewAdaptBy() {

        getLineBeanLinkedList().clear();
        addLines(R.id.view_tone_volume_item);
        addLines(R.id.view_tts_volume_item);

        addLines(R.id.viewVolumeControlItem);
        viewSBVolumeControl = findViewById(R.id.viewSBVolumeControl);

        addLines(R.id.viewVoiceEnhance);
        viewSBVoiceEnhance = findViewById(R.id.viewSBVoiceEnhance);
    }


    /**
     * After the views are nulled, the null checks in the key handlers fail, so keys fall through
     * to plain line moves.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        view_ScrollView=null;
        viewSBVolumeControl=null;
        viewSBVoiceEnhance=null;
        viewSBTTSVolume=null;
    }

    @Override
    public void adaptOnEnter() {
        super.adaptOnEnter();
        moveToItemFrist();
    }

    /**
     * Flag 1 re-runs the no-argument entry and selects the first line. KEY_Up selects the last
     * line, so arriving by pressing up lands on the bottom item.
     */
    @Override
    public void adaptOnEnter(int flag) {
        super.adaptOnEnter(flag);

        if (flag == 1) {
            adaptOnEnter();
        } else if (flag == 1) {
            moveToItemFrist();
        } else if (flag == AdaptContracts.KeyCode.KEY_Up) {
            moveToItemLast();
        }
    }

    /**
     * Leaving the adapter drops the highlight of the current item.
     */
    @Override
    public void adaptOnOut() {
        releaseItemAdaptViewBean(getItemAdaptViewBean());
    }

    /**
     * Finds the clicked view's line by a linear search over each line's default view id, and the
     * first match wins. An id with no matching line leaves index at -1, so the selection does not
     * change.
     */
    @Override
    public void onViewClick(View view) {


        // a click on the name view selects the first line
        int index = 0;
        int vid = view.getId();
        if (vid != R.id.view_name) {
            index = -1;
            for (int i = 0; i < getLineBeanLinkedList().size(); i++) {
                if (getLineBeanByPosition(i).getDefultAdaptViewBean().getViewId() == vid) {
                    index = i;
                    break;
                }
            }
        }

        if (index != -1) {
            moveiItemViewByPosition(index);
        }


    }

    @Override
    public boolean adaptOnKeyDown(int keyCode, KeyEvent event) {


        return super.adaptOnKeyDown(keyCode, event);
    }

    @Override
    protected boolean onKeyCodeUp() {

        // Up only changes a bar value when that bar's edit flag is set. Otherwise the branch is
        // skipped and Up moves to the previous line, so a selected bar does not trap the cursor.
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
                // The result is floored at zero. For example, a left value of 5 becomes 4, while a
                // left value of 0 gives -1, which is below 0, so 0 is set.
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


        // Unlike up and down, left and right change a selected bar without checking its edit flag.
        // On any other item, Left moves to the previous line and Right moves to the next.
        if (viewSBVolumeControl != null && getItemAdaptViewBean() != null && getItemAdaptViewBean().itemView.getId() == R.id.viewVolumeControlItem) {

            // Same zero floor as in onKeyCodeDown.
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

            // Adds one to the bar's left value.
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


        // The speech hint is picked from the flag before it is flipped. If editing, the exit hint
        // is spoken; if not, the enter hint is spoken. The method returns true in every case, so
        // Enter is consumed even when nothing is selected.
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
                // Items that are not seek bars get an ordinary click, which runs their click
                // listener.
                getItemAdaptViewBean().itemView.performClick();
            }

        }


        return true;
    }

    /**
     * The base selection runs first. Selecting a bar item then speaks a prompt asking for
     * confirmation; other items speak nothing here.
     */
    @Override
    protected void setCurrentView(View currentSelectView) {
        super.setCurrentView(currentSelectView);

        if (viewSBVolumeControl != null && currentSelectView.getId() == R.id.viewVolumeControlItem) {
            TTSProfesstion.addSpeak(R.string.hint_volume_please_affirm);
        } else if (viewSBVoiceEnhance != null && currentSelectView.getId() == R.id.viewVoiceEnhance) {
            TTSProfesstion.addSpeak(R.string.hint_voice_please_affirm);
        } else if (viewSBTTSVolume != null && currentSelectView.getId() == R.id.viewTTSVolume) {
            TTSProfesstion.addSpeak(R.string.hint_tts_please_affirm);
        }
    }

    /**
     * The current line plus or minus one may fall out of range. moveiItemViewByPosition wraps it
     * or rejects it.
     */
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

    /**
     * Scans from the last line back to the first. It skips null lines and view ids that are not
     * positive, and stops at the first item isViewVisible reports inside the ScrollView. If none
     * qualifies it returns false without moving.
     */
    private boolean moveToLastVisible() {
        int index = -1;
        for (int i = getLineBeanListSize() - 1; i >= 0; i--) {


            LineBean lineBean = getLineBeanLinkedList().get(i);
            int itemViewId = 0;
            if (lineBean != null) {
                itemViewId = lineBean.getDefultAdaptViewBean().getViewId();
            }

            if (itemViewId > 0) {
                View viewById = findViewById(itemViewId);
                if (isViewVisible(view_ScrollView, viewById)) {
                    index = i;
                    break;
                }
            }

        }
        if (index != -1) {
            return moveiItemViewByPosition(index);
        } else {
            return false;
        }
    }

    /**
     * Mirror of moveToLastVisible, scanning from the first line forward.
     */
    private boolean moveToFristVisible() {
        int index = -1;
        for (int i = 0; i < getLineBeanListSize(); i++) {
            LineBean lineBean = getLineBeanLinkedList().get(i);
            int itemViewId = 0;
            if (lineBean != null) {
                itemViewId = lineBean.getDefultAdaptViewBean().getViewId();
            }

            if (itemViewId > 0) {
                View viewById = findViewById(itemViewId);
                if (isViewVisible(view_ScrollView, viewById)) {
                    index = i;
                    break;
                }
            }

        }
        if (index != -1) {
            return moveiItemViewByPosition(index);
        } else {
            return false;
        }
    }

    /**
     * With looping on and four lines, position -1 becomes 3 and position 4 becomes 0. Every move,
     * key or click, funnels through here.
     */
    private boolean moveiItemViewByPosition(int position) {

        if (isLoop) {

            if (position < 0) {
                position = getLineBeanListSize() - 1;
            }
            if (position > (getLineBeanListSize() - 1)) {
                position = 0;
            }


        } else {
            if (position < 0 || position > getLineBeanListSize() - 1) {
                releaseItemAdaptViewBean(getItemAdaptViewBean());
                return false;
            }
        }

        // The order matters. setCurrentView runs before setCurrentLine, so during the speech hint
        // getCurrentLine still returns the line being left.
        View view = findViewById(getLineBeanByPosition(position).getDefultAdaptViewBean().getViewId());
        setScrollViewToView(view_ScrollView, view);
        setCurrentView(view);
        setCurrentLine(position);
        // Records this adapter under the fixed "ACT_FLAG_main" key on each successful move.
        BaseAdaptTwoHelp.setLastBaseAdaptVTwoPresenter("ACT_FLAG_main", this);
        return true;
    }


    /**
     * These accessors are the only paths the key handlers use to read the edit flags.
     */
    public boolean isClickEditVolume() {
        return isClickEditVolume;
    }

    public boolean isClickEditVoice() {
        return isClickEditVoice;
    }

    public boolean isClickTTSVolume() {
        return isClickTTSVolume;
    }

    /**
     * Setters used by onKeyCodeEnter to flip edit mode.
     */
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
