/*
 * Bridges the PoC SDK's push-to-talk callbacks to local audio threads and to UI observers. Key
 * presses come in through requestSpeak and releaseSpeck, which choose a path from the
 * temporary-call status that GWTemCallOpt reports. Voice-status reports then start or stop a
 * PcmPlayThread and a PcmRecordThread, and PCM moves between the SDK and those threads. Each state
 * change is written into the shared curStateCBB and pushed to the registered OnPttStateCallback
 * observers, while raw PCM is also copied to the optional play and record data callbacks. init
 * must run before any state method, since curStateCBB is created there.
 */
package com.nordadex.ptt.poc_sdkoperation;

import com.gw.poc_sdk.chat.PocManager;
import com.gw.poc_sdk.chat.PttOperate;
import com.gw.poc_sdk.chat.pojo.PocPcmGetMicBean;
import com.gw.poc_sdk.chat.pojo.PocSpeakerIndBean;
import com.gw.poc_sdk.chat.pojo.PocVoiceStatusBean;
import com.nordadex.ptt.poc_sdkoperation.contracts.GWPttOptContracts;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.PcmData;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.PttStateCBB;
import com.nordadex.ptt.poc_sdkoperation.voice.PcmPlayThread;
import com.nordadex.ptt.poc_sdkoperation.voice.PcmRecordThread;

import java.math.BigInteger;
import java.util.Arrays;

import thc.utils.listener.obs.MyObservableSup;

public class GWPttOpt extends OptSuper implements GWPttOptContracts.OnPttCallback {


    /**
     * Observer list for UI state; the notifyObserversNext override set up in init hands each
     * PttStateCBB to the observer's onPttStateCallback.
     */
    private MyObservableSup<GWPttOptContracts.OnPttStateCallback, PttStateCBB> myObservableSup;

    private GWPttOptContracts.OnPlayDataCallback onPlayDataCallback;

    private GWPttOptContracts.OnRecordDataCallback onRecordDataCallback;

    /**
     * Shared state object, created in init and afterwards only changed in place by
     * sendEvenStateRecord and sendEvenStatePlay; observers receive this same instance.
     */
    private volatile PttStateCBB curStateCBB;

    /**
     * Set by onSpeakerInfoReport and cleared by stopPlay and onLoginOut; requestSpeak compares its
     * priority with the current group's.
     */
    private PocSpeakerIndBean pocSpeakerIndBean;//当前说话者

    /**
     * Each thread is created lazily on its first start and reused for every later session; nothing
     * here sets them back to null.
     */
    private PcmPlayThread playThread;
    private PcmRecordThread recordThread;


    private String playFilePath;
    private String recordFilePath;
    private boolean savePcm = false;

    public static final int NORMAL_CODEC = 0;
    public static final int ENHANCE_CODEC = 1;

    /**
     * Remote mute zeroes incoming speaker PCM in writePlayData; local mute makes the record
     * callback send a placeholder buffer instead of mic data.
     */
    boolean hasMuteRemote = false;
    boolean hasMuteLocal = false;

    public static GWPttOpt getInstance() {
        return SDKOptManage.getInstance().getGwPttOpt();
    }

    private void log(int type, String msg) {
        LogHelpSDKOpt.log(type, msg);
    }

    @Override
    protected void init() {
        super.init();
        myObservableSup = new MyObservableSup<GWPttOptContracts.OnPttStateCallback, PttStateCBB>() {

            @Override
            public void notifyObserversNext(MyObservableSup sup, GWPttOptContracts.OnPttStateCallback onPttStateCallback, PttStateCBB state) {
                super.notifyObserversNext(sup, onPttStateCallback, state);
                onPttStateCallback.onPttStateCallback(state);
            }

        };
        curStateCBB = new PttStateCBB();
        curStateCBB.reset();
    }

    public PttStateCBB getCurStateCBB() {
        return curStateCBB;
    }

    @Override
    public void onLoginOut() {
        super.onLoginOut();
        pocSpeakerIndBean = null;//当前说话者清理

    }

    @Override
    public void onRelease() {
        super.onRelease();

    }


    public String getPlayFilePath() {
        return playFilePath;
    }

    public void setPlayFilePath(String playFilePath) {
        this.playFilePath = playFilePath;
    }

    public void setRecordFilePath(String recordFilePath) {
        this.recordFilePath = recordFilePath;
    }
    // 录音文件

    public String getRecordFilePath() {
        return recordFilePath;
    }

    public boolean isSavePcm() {
        return savePcm;
    }

    /**
     * Turning saving off blanks both file paths to empty strings rather than null, so paths from
     * an earlier session are not reported.
     */
    public void setSavePcm(boolean savePcm) {
        this.savePcm = savePcm;
        if (!this.savePcm) {
            recordFilePath = "";
            playFilePath = "";
        }
    }

    /**
     * Status 3 (SIP) only lifts local mute and reports MicIng, without calling the SDK. Status 1
     * (full duplex) does nothing. getTempStatus returns -1 outside a temp call, so that case and
     * every other mode go through the priority check. Example: at group priority 2 while a speaker
     * of priority 3 holds the floor, the request fails locally with MicFailure and pttPress is
     * never called.
     */
    public void requestSpeak() {

        int statuss = GWTemCallOpt.getInstance().getTempStatus();
        log(LogHelpSDKOpt.LEVEL_INFO, "requestSpeak==status:" + statuss);
        if (statuss == 3) {
            log(LogHelpSDKOpt.LEVEL_INFO, "sip mode ptt down");
            setPttMuteLocal(false);
            sendEvenStateRecord(GWPttOptContracts.PttState.RECORD_MicIng);
        } else if (statuss == 1) {
            log(LogHelpSDKOpt.LEVEL_INFO, "duplex mode ptt down");

        } else if (pocSpeakerIndBean != null && GWGroupOpt.getInstance().getCurrentGroupPri() <= pocSpeakerIndBean.getSpeaker_pri()) {
            log(LogHelpSDKOpt.LEVEL_INFO, "MicFailure == CurrentGroupPri <= Speaker_pri");
            sendEvenStateRecord(GWPttOptContracts.PttState.RECORD_MicFailure);
        } else {
            // MicIng is posted before pttPress; a later non-zero onRequestMicReport turns it into
            // MicFailure.
            sendEvenStateRecord(GWPttOptContracts.PttState.RECORD_MicIng);
            PttOperate.pttPress();
        }
    }

    /**
     * Mirrors requestSpeak. In SIP mode the mic is muted again and MicFailure is reported as the
     * released state; in normal mode local recording stops before the SDK is told the key is up.
     */
    public void releaseSpeck() {
        int statuss = GWTemCallOpt.getInstance().getTempStatus();

        if (statuss == 3) {
            log(LogHelpSDKOpt.LEVEL_INFO, "releaseSpeck sip mode ptt up");
            setPttMuteLocal(true);
            sendEvenStateRecord(GWPttOptContracts.PttState.RECORD_MicFailure);
        } else if (statuss == 1) {
            log(LogHelpSDKOpt.LEVEL_INFO, "releaseSpeck duplex mode ptt up");
        } else {
            stopRecord();
            PttOperate.pttUp();
        }

    }

    public void pRequestSwitchCodec(int codectype) {
        //0-标准;1-增强
        PocManager.getInstance().ptt_set_codectype(codectype);
    }

    public void pRequestSetAecGain(short db) {
        // db is logged and passed to the SDK unchanged.
        log(LogHelpSDKOpt.LEVEL_INFO, "ptt_set_aec_gain==" + db);
        PocManager.getInstance().ptt_set_aec_gain(db);
    }

    /**
     * 设置是否使用增强模式 agc = 0000 spk mic spk_db mic_db
     *
     * @param micode
     * @param micdb
     * @param spcod
     * @param spdb
     */
    public void pRequestSetAgc(int micode, int micdb, int spcod, int spdb) {
        // Packs the four arguments into one 16-bit value: four zero bits, the speaker flag, the
        // mic flag, five bits of speaker dB, then five bits of mic dB. A dB value is only encoded
        // when its flag is 1; otherwise its field is zero.
        log(LogHelpSDKOpt.LEVEL_INFO, "ptt_set_agc==mic:" + micode + ",micDB:" + micdb + ",spk:" + spcod + ",spkDB:" + spdb);
        int mode = micode;
        int db = micdb;
        int type = spcod;
        int db2 = spdb;
        String strtmp = "";
        String strtmp1 = "";
        String strtmp2 = "";
        strtmp = "0000" + type + mode;
        if (type == 1) {
            // The binary digits are parsed as a decimal number and zero-padded to width five, so
            // dB values 0..31 fill the field exactly; a larger value makes the field wider and
            // shifts the layout.
            strtmp1 = new BigInteger(String.valueOf(db2)).toString(2);
            strtmp1 = String.format("%05d", Integer.parseInt(strtmp1));
        } else {
            strtmp1 = "00000";
        }
        strtmp = strtmp + strtmp1;
        if (mode == 1) {
            strtmp2 = new BigInteger(String.valueOf(db)).toString(2);
            strtmp2 = String.format("%05d", Integer.parseInt(strtmp2));
        } else {
            strtmp2 = "00000";
        }
        strtmp = strtmp + strtmp2;

        // Example: mic=1, micDB=6, spk=0, spkDB=0 gives 000001 00000 00110, which is binary for
        // 1030. A flag other than 0 or 1 puts a non-binary digit into the string, and the base-2
        // parse throws NumberFormatException.
        short agc = Short.parseShort(new BigInteger(strtmp, 2).toString());
        PocManager.getInstance().ptt_set_agc(agc);
    }

    //-----speack manger

    public String getCurSpeakerName() {
        // Both speaker getters return an empty string when no speaker is known.
        return pocSpeakerIndBean == null ? "" : pocSpeakerIndBean.getSpeaker_name();
    }

    public String getCurSpeakerId() {
        return pocSpeakerIndBean == null ? "" : pocSpeakerIndBean.getSpeaker();
    }

    private PocSpeakerIndBean getPocSpeakerIndBean() {
        return pocSpeakerIndBean;
    }

    //----speack state

    /**
     * 录音是否开启
     *
     * @param state
     */
    private void sendEvenStateRecord(int state) {
        // Changes the shared curStateCBB and then notifies with that object, so the play state it
        // carries is whatever was set last.
        curStateCBB.setRecordState(state);
        sendEvenStateToUI();
    }

    /**
     * 播放是否开启
     *
     * @param state
     */
    private void sendEvenStatePlay(int state) {
        curStateCBB.setPlatState(state);
        sendEvenStateToUI();
    }

    /**
     * 播放者更新
     *
     * @param state
     */
    private void sendEvenStateChangeSpeaker(int state) {
        // Builds a separate PttStateCBB carrying only Speaker_Change and the speaker name, so the
        // play and record state in curStateCBB are left untouched.
        PttStateCBB cbb = new PttStateCBB();
        cbb.setPlatState(state);
        cbb.setSpeakerName(getCurSpeakerName());
        notidataSetChange(cbb);
    }

    private void sendEvenStateToUI() {
        notidataSetChange(curStateCBB);
    }

    private void sendEvenPcmData(int dataType, PcmData pcmData) {
        // Only data types 30 and 150 are handled; any other type is dropped. The callbacks run on
        // the caller's thread.
        switch (dataType) {
            case 30://扬声器
                if (onPlayDataCallback != null) {
                    onPlayDataCallback.onPlayDataCallback(pcmData);
                }
                break;
            case 150://mic
                if (onRecordDataCallback != null) {
                    onRecordDataCallback.onRecordDataCallback(pcmData);
                }
                break;

        }
    }


    @Override
    public void onRequestMicReport(PocPcmGetMicBean pocPcmGetMicBean) {
        log(LogHelpSDKOpt.LEVEL_INFO, "request mic result=" + pocPcmGetMicBean.getResult() + ",getRecordState:" + curStateCBB.getRecordState());
        // Any non-zero result counts as failure. In SIP mode the mic is muted again. MicFailure is
        // posted only while a record state is set, so a late report after release does not
        // overwrite RECORD_None.
        if (pocPcmGetMicBean.getResult() != 0) {
            if (GWTemCallOpt.getInstance().getTempStatus() == 3) {
                setPttMuteLocal(true);
            }
            if (curStateCBB.getRecordState() != GWPttOptContracts.PttState.RECORD_None) {
                sendEvenStateRecord(GWPttOptContracts.PttState.RECORD_MicFailure);
            }
        }
    }

    @Override
    public void onSpeakerInfoReport(PocSpeakerIndBean pocSpeakerIndBean) {
        log(LogHelpSDKOpt.LEVEL_INFO, "onSpeakerInfoReport=" + pocSpeakerIndBean.getSpeaker_name());
        // A missing name falls back to the speaker id, so getCurSpeakerName does not return null
        // for a reported speaker.
        if (pocSpeakerIndBean.getSpeaker_name() == null) {
            pocSpeakerIndBean.setSpeaker_name(String.valueOf(pocSpeakerIndBean.getSpeaker()));
        }
        this.pocSpeakerIndBean = pocSpeakerIndBean;
        sendEvenStateChangeSpeaker(GWPttOptContracts.PttState.Speaker_Change);

    }

    @Override
    public void onVoiceStatusReport(PocVoiceStatusBean pocVoiceStatusBean) {
        log(LogHelpSDKOpt.LEVEL_INFO, "onVoiceStatus=" + pocVoiceStatusBean.getStatus());
        // Statuses 1 to 4 map to start play, stop play, start record and stop record; any other
        // value is ignored.
        switch (pocVoiceStatusBean.getStatus()) {
            case 1:
                startPlay();
                break;
            case 2:
                stopPlay();
                break;
            case 3:
                startRecord();
                break;
            case 4:
                stopRecord();
                break;
        }
    }

    @Override
    public int getPlayAvail() {
        // Both getters return 0 until the first play session has created the thread.
        if (playThread != null) {
            return playThread.getPcmAvail();
        }
        return 0;
    }

    @Override
    public int getPlayLeft() {
        if (playThread != null) {
            return playThread.getPlayDataLen();
        }
        return 0;
    }
    public void setPttMuteRemote(boolean isMute) {
        this.hasMuteRemote = isMute;
        log(LogHelpSDKOpt.LEVEL_INFO, "setPttMuteRemote==isMute:" + isMute);
    }

    @Override
    public int writePlayData(byte[] data, int size) {
        // The play data callback is invoked before muting is applied. The mute then zeroes the
        // caller's own buffer in place. size is returned even when no play thread exists.
        sendEvenPcmData(30, new PcmData(data, size));
        if (playThread != null) {
            if (hasMuteRemote) {
                Arrays.fill( data, 0, size, (byte)0);
            }
            playThread.writePlayData(data, size);
        }
        return size;
    }

    private void startPlay() {
        // Play state is posted before the thread starts. savePcm is read at each start, so
        // changing it mid-session only affects the next session.
        sendEvenStatePlay(GWPttOptContracts.PttState.PLAY_Open);
        if (playThread == null) {//播放PCM
            playThread = PcmPlayThread.createPlayThread();
        }
        log(LogHelpSDKOpt.LEVEL_INFO, "save play pcm file:" + savePcm);
        playThread.startPlay(savePcm);
    }

    public void setPttMuteLocal(boolean isMute) {
        this.hasMuteLocal = isMute;
        log(LogHelpSDKOpt.LEVEL_INFO, "setPttMuteLocal:" + isMute);
        if (!isMute) {
            // Unmuting pushes a one-byte buffer with length 0 to the SDK; muting sends nothing
            // here and takes effect in the record callback instead.
            byte[] bibuffmute = {0};
            PocManager.getInstance().ptt_store_pcm_data(bibuffmute, 0x00);
        }
    }

    private void stopPlay() {
        pocSpeakerIndBean = null;
        getCurStateCBB().setSpeakerName("");
        if (playThread != null) {
            // The file path comes from the play thread. If the play state was already None, the
            // path is replaced with null, so a path is kept only for a session that was actually
            // open.
            playFilePath = playThread.stopPlay();
            log(LogHelpSDKOpt.LEVEL_INFO, "play file=" + playFilePath);
        }
        if (getCurStateCBB().getPlatState() != GWPttOptContracts.PttState.PLAY_None) {
            sendEvenStatePlay(GWPttOptContracts.PttState.PLAY_None);
        } else {
            playFilePath = null;
            log(LogHelpSDKOpt.LEVEL_INFO, "reset play file=" + playFilePath);
        }

    }

    private void startRecord() {
        sendEvenStateRecord(GWPttOptContracts.PttState.RECORD_Open);

        if (recordThread == null) {
            recordThread = PcmRecordThread.createRecordThread();
        }
        log(LogHelpSDKOpt.LEVEL_INFO, "save record pcm file:" + savePcm);
        // The callback runs for each captured buffer and reads hasMuteLocal every time, so
        // setPttMuteLocal takes effect during a session.
        recordThread.startRecord(new PcmRecordThread.OnAudioRecordCallback() {
            @Override
            public void onAudioRecordCallback(byte[] data, final int size) {
                if (hasMuteLocal) {
                    byte[] bibuffmute = {0};
                    // While muted, a one-byte placeholder with length -1 replaces the mic data,
                    // yet the record data callback below still gets the captured samples.
                    PocManager.getInstance().ptt_store_pcm_data(bibuffmute, -1);
                } else {
                    PocManager.getInstance().ptt_store_pcm_data(data, size);
                }
                sendEvenPcmData(150, new PcmData(data, size));
            }
        }, savePcm);

    }

    private void stopRecord() {
        if (recordThread != null) {
            // Same path handling as stopPlay: recordFilePath is kept only if a record state was
            // active.
            recordFilePath = recordThread.stopRecord();
            log(LogHelpSDKOpt.LEVEL_INFO, "record file=" + recordFilePath);
        }
        if (getCurStateCBB().getRecordState() != GWPttOptContracts.PttState.RECORD_None) {
            sendEvenStateRecord(GWPttOptContracts.PttState.RECORD_None);
        } else {
            recordFilePath = null;
            log(LogHelpSDKOpt.LEVEL_INFO, "reset record file=" + recordFilePath);
        }
    }

    //----------------------------------------------------------------------------------------------------

    public void addOnPlayDataCallback(GWPttOptContracts.OnPlayDataCallback onPlayDataCallback) {
        // Only one callback of each kind is held; a later call replaces the earlier one.
        this.onPlayDataCallback = onPlayDataCallback;
    }

    public void addOnRecordDataCallback(GWPttOptContracts.OnRecordDataCallback onRecordDataCallback) {
        this.onRecordDataCallback = onRecordDataCallback;
    }
    //----------------------------------------------------------------------------------------------------

//----------------------------------------------------------------------------------------------------

    public void addOnToUICallback(GWPttOptContracts.OnPttStateCallback onStateToUICallback) {
        // Registration is ignored before init has created the observer list.
        if (myObservableSup != null) {
            myObservableSup.addObserver(onStateToUICallback);
        }
    }

    public void removeOnToUICallback(GWPttOptContracts.OnPttStateCallback onStateToUICallback) {
        if (myObservableSup != null) {
            myObservableSup.deleteObserver(onStateToUICallback);
        }
    }

    protected void notidataSetChange(PttStateCBB tmpg) {
        if (myObservableSup != null) {
            // State goes to observers through notifyDataSetChangedLastObs, unlike GWTemCallOpt,
            // which uses notifyDataSetChanged.
            myObservableSup.notifyDataSetChangedLastObs(tmpg);
        }
    }


}
