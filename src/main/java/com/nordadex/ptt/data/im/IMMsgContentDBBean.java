/*
 * Stores one message as a flat row, with sender and receiver details, content, media links, a read
 * flag and four spare string slots. The static copy method fills a row from a MsgIMContentBean,
 * formatting the time and giving the message an id when it has none. The unique key, built from
 * the login id and the message id, lives in param_a, and the dispatch code lives in param_b. Rows
 * come either from the empty constructor with its 0 defaults or from the full constructor, which
 * stores every argument unchanged.
 */
package com.nordadex.ptt.data.im;

import android.text.TextUtils;

import com.nordadex.ptt.model_signal.data.im.MsgIMContentBean;
import com.nordadex.ptt.profession.msg_signal.IMSignaSndOpt;

import thc.utils.DateUtils;

/***
 * getParam_a 作为 beanUniqueKey
 */
public class IMMsgContentDBBean {
    Long tab_Id;
    String loginUId;
    String timeStr;
    /**
     * read, sendUType and receiveUType start at 0 only for the empty constructor, because the full
     * constructor may store null in them.
     */
    Integer read = 0;
    String sendHead;
    String convId;
    String convName;
    String msgId;
    /**
     * time holds the raw source value from copy and timeStr holds its formatted text, and copy is
     * the only method here that sets the two together.
     */
    Long time;
    Integer msgType;
    String sendId;
    String sendName;
    String receiveId;
    String receiveName;
    Integer sendUType = 0;
    Integer receiveUType = 0;
    String content;
    String url;
    Long fileLength;
    String thumbUrl;
    Integer playTimer;

    String param_a;
    String param_b;
    String param_c;
    String param_d;


    public IMMsgContentDBBean() {
    }

    /**
     * The unRead argument is stored in read, the field getRead returns. The other arguments go to
     * the fields at the same position in declaration order, with param_A to param_D filling
     * param_a to param_d.
     */
    public IMMsgContentDBBean(Long tab_Id, String loginId, String timeStr, Integer unRead,
                              String sendHead, String convId, String convName, String msgId, Long time,
                              Integer msgType, String sendId, String sendName,
                              String receiveId, String receiveName,
                              Integer sendUType, Integer receiveUType, String content, String url,
                              Long fileLength, String thumbUrl, Integer playTimer,
                              String param_A, String param_B, String param_C, String param_D) {
        this.tab_Id = tab_Id;
        this.loginUId = loginId;
        this.timeStr = timeStr;
        this.read = unRead;
        this.sendHead = sendHead;
        this.convId = convId;
        this.convName = convName;
        this.msgId = msgId;
        this.time = time;
        this.msgType = msgType;
        this.sendId = sendId;
        this.sendName = sendName;
        this.receiveId = receiveId;
        this.receiveName = receiveName;
        this.sendUType = sendUType;
        this.receiveUType = receiveUType;
        this.content = content;
        this.url = url;
        this.fileLength = fileLength;
        this.thumbUrl = thumbUrl;
        this.playTimer = playTimer;
        this.param_a = param_A;
        this.param_b = param_B;
        this.param_c = param_C;
        this.param_d = param_D;
    }

    /**
     * Fills the given target and returns that same target, so the result can be chained. Fields it
     * never touches, such as tab_Id, loginUId, read, sendHead, convId, convName, param_a, param_c
     * and param_d, keep their target values, so copy never sets the unique key.
     */
    public static IMMsgContentDBBean copy(MsgIMContentBean msgIMContentBean, IMMsgContentDBBean imMsgContentDBBean) {
        // time is stored exactly as read from the source, while the formatted string is built from
        // that value times 1000. For example, a source value of 60 is stored as 60 and formatted
        // from 60000.
        long serverTime = msgIMContentBean.getTime();
        imMsgContentDBBean.setTime(serverTime);
        // The pattern string holds month, day, hour and minute, with no year or seconds.
        imMsgContentDBBean.setTimeStr(DateUtils.timeLongToStrin(
                serverTime * 1000, "MM-dd HH:mm"));
        // An empty or null source id is replaced by a generated one that is written back into the
        // source bean, so the caller and the row share the same id afterwards. This step must run
        // before the id is copied below.
        if (TextUtils.isEmpty(msgIMContentBean.getMsgId()))
            msgIMContentBean.setMsgId(IMSignaSndOpt.getUniqueMsgId());

        imMsgContentDBBean.setMsgId((msgIMContentBean.getMsgId()));
        imMsgContentDBBean.setMsgType(msgIMContentBean.getMsgType());
        imMsgContentDBBean.setSendId((msgIMContentBean.getSendId()));
        imMsgContentDBBean.setSendName((msgIMContentBean.getSendName()));
        imMsgContentDBBean.setReceiveId((msgIMContentBean.getReceiveId()));
        imMsgContentDBBean.setReceiveName((msgIMContentBean.getReceiveName()));
        imMsgContentDBBean.setSendUType(msgIMContentBean.getSendUType());
        imMsgContentDBBean.setReceiveUType((msgIMContentBean.getReceiveUType()));
        imMsgContentDBBean.setContent(msgIMContentBean.getContent());
        imMsgContentDBBean.setUrl(msgIMContentBean.getUrl());
        imMsgContentDBBean.setFileLength(msgIMContentBean.getFileLength());
        imMsgContentDBBean.setThumbUrl(msgIMContentBean.getThumbUrl());
        imMsgContentDBBean.setPlayTimer(msgIMContentBean.getPlayTimer());
        // Only a non-empty dispatch id is written, so otherwise param_b keeps whatever value it
        // had.
        if (!TextUtils.isEmpty(msgIMContentBean.getDispatchId()))
            imMsgContentDBBean.setDispatchCode(msgIMContentBean.getDispatchId());
        return imMsgContentDBBean;
    }

    public Long getTab_Id() {
        return tab_Id;
    }

    public void setTab_Id(Long tab_Id) {
        this.tab_Id = tab_Id;
    }

    public String getLoginUId() {
        return loginUId;
    }

    public void setLoginUId(String loginUId) {
        this.loginUId = loginUId;
    }

    /**
     * Builds the key as loginUId, an underscore, then msgId, which is the reverse of the argument
     * order. For msgId "m42" and loginUId "u1" the key is "u1_m42", and a null part appears as the
     * text "null".
     */
    public void setBeanUniqueKey(String msgId, String loginUId) {
        setBeanUniqueKey(loginUId + "_" + msgId);
    }

    /**
     * The key is stored in param_a, the same field that setParam_a writes.
     */
    public void setBeanUniqueKey(String key) {
        this.param_a = key;
    }

    public String getBeanUniqueKey() {
        return param_a;
    }


    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Integer getMsgType() {
        return msgType;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    public String getSendId() {
        return sendId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getSendHead() {
        return sendHead;
    }

    public void setSendHead(String sendHead) {
        this.sendHead = sendHead;
    }

    public String getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }


    public Integer getSendUType() {
        return sendUType;
    }

    public void setSendUType(Integer sendUType) {
        this.sendUType = sendUType;
    }

    public Integer getReceiveUType() {
        return receiveUType;
    }

    public void setReceiveUType(Integer receiveUType) {
        this.receiveUType = receiveUType;
    }

    public Integer getRead() {
        return read;
    }

    public void setRead(Integer read) {
        this.read = read;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getFileLength() {
        return fileLength;
    }

    public void setFileLength(Long fileLength) {
        this.fileLength = fileLength;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public Integer getPlayTimer() {
        return playTimer;
    }

    public void setPlayTimer(Integer playTimer) {
        this.playTimer = playTimer;
    }

    public String getConvId() {
        return convId;
    }

    public void setConvId(String convId) {
        this.convId = convId;
    }

    public String getConvName() {
        return convName;
    }

    public void setConvName(String convName) {
        this.convName = convName;
    }

    public String getParam_a() {
        return param_a;
    }

    public void setParam_a(String param_a) {
        this.param_a = param_a;
    }

    public String getParam_b() {
        return param_b;
    }

    /**
     * Writes the same slot as setDispatchCode, so it replaces any dispatch code, including one set
     * by copy.
     */
    public void setParam_b(String param_b) {
        this.param_b = param_b;
    }

    public String getParam_c() {
        return param_c;
    }

    public void setParam_c(String param_c) {
        this.param_c = param_c;
    }

    public String getParam_d() {
        return param_d;
    }

    public void setParam_d(String param_d) {
        this.param_d = param_d;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    /**
     * The dispatch code is kept in param_b, as param_a holds the unique key.
     */
    public void setDispatchCode(String param_b) {
        this.param_b = param_b;
    }

    /**
     * Returns null unless copy, with a non-empty dispatch id, or a setter has written param_b.
     */
    public String getDispatchCode() {
        return this.param_b;
    }
}
