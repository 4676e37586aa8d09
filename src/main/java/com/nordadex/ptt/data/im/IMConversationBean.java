/*
 * Holds one conversation row, with its id, name, head, counts, type and owner login id. It also
 * holds a group of lm fields whose setter parameters are named for the last message, plus four
 * spare string slots. Two of these slots double as named values: param_a is also the dispatch code
 * and param_b is also the bean unique key, so the named accessors and the matching setParam calls
 * write the same field. Beans come either from the empty constructor, which keeps the 0 defaults,
 * or from the full constructor, which copies all twenty values as given.
 */
package com.nordadex.ptt.data.im;

public class IMConversationBean {
    Long tab_Id;
    String convId;
    String convName;
    String convHead;
    /**
     * The 0 defaults apply only to the empty constructor, because the full constructor stores
     * whatever it receives, null included, and unboxing a null count at a caller would throw a
     * NullPointerException.
     */
    Integer msgCount = 0;
    Integer unReadCount = 0;
    String loginUId;
    Integer convType = 0;
    String lmSndId;
    String lmSndName;
    String lmSndContent;
    Integer lmType;
    Long lmTime;
    String lmTimeStr;
    Long lmId;
    String lmCId;

    String param_a;//group 派单号

    String param_b;
    String param_c;
    String param_d;

    public IMConversationBean() {
    }

    /**
     * Builds the key as loginUId, an underscore, then convId, which is the reverse of the argument
     * order. For convId "c9" and loginUId "u1" the key is "u1_c9", and a null part becomes the
     * text "null" through string concatenation.
     */
    public void setBeanUniqueKey(String convId, String loginUId) {
        setBeanUniqueKey(loginUId + "_" + convId);
    }

    /**
     * Writes param_b directly, replacing any value set through setParam_b.
     */
    public void setBeanUniqueKey(String key) {
        this.param_b = key;
    }

    public String getBeanUniqueKey() {
        return param_b;
    }

    /**
     * Arguments map one to one onto the fields in declaration order, so param_b here is also the
     * unique key and param_a is the dispatch code.
     */
    public IMConversationBean(Long tab_Id, String convId, String convName, String convHead, Integer msgCount, Integer unReadCount,
                              String loginUId, Integer convType, String lmSndId, String lmSndName,
                              String lmSndContent, Integer lmType, Long lmTime,
                              String lmTimeStr, Long lmId, String lmCId,
                              String param_a, String param_b,
                              String param_c, String param_d) {
        this.tab_Id = tab_Id;
        this.convId = convId;
        this.convName = convName;
        this.convHead = convHead;
        this.msgCount = msgCount;
        this.unReadCount = unReadCount;
        this.loginUId = loginUId;
        this.convType = convType;
        this.lmSndId = lmSndId;
        this.lmSndName = lmSndName;
        this.lmSndContent = lmSndContent;
        this.lmType = lmType;
        this.lmTime = lmTime;
        this.lmTimeStr = lmTimeStr;
        this.lmId = lmId;
        this.lmCId = lmCId;
        this.param_a = param_a;
        this.param_b = param_b;
        this.param_c = param_c;
        this.param_d = param_d;
    }

    public Integer getConvType() {
        return convType;
    }

    public void setConvType(Integer convType) {
        this.convType = convType;
    }

    public Long getTab_Id() {
        return tab_Id;
    }

    public void setTab_Id(Long tab_Id) {
        this.tab_Id = tab_Id;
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

    public String getConvHead() {
        return convHead;
    }

    public void setConvHead(String convHead) {
        this.convHead = convHead;
    }

    public Integer getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(Integer msgCount) {
        this.msgCount = msgCount;
    }

    public Integer getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(Integer unReadCount) {
        this.unReadCount = unReadCount;
    }

    public String getLoginUId() {
        return loginUId;
    }

    public void setLoginUId(String loginUId) {
        this.loginUId = loginUId;
    }

    public String getLmSndId() {
        return lmSndId;
    }

    public void setLmSndId(String lastMsgSndUid) {
        this.lmSndId = lastMsgSndUid;
    }

    public String getLmSndName() {
        return lmSndName;
    }

    public void setLmSndName(String lastMsgSndName) {
        this.lmSndName = lastMsgSndName;
    }

    public String getLmSndContent() {
        return lmSndContent;
    }

    public void setLmSndContent(String lastMsgContent) {
        this.lmSndContent = lastMsgContent;
    }

    public Integer getLmType() {
        return lmType;
    }

    public void setLmType(Integer lastMsgType) {
        this.lmType = lastMsgType;
    }

    public Long getLmTime() {
        return lmTime;
    }

    public void setLmTime(Long lastMsgTime) {
        this.lmTime = lastMsgTime;
    }

    public Long getLmId() {
        return lmId;
    }

    public void setLmId(Long lastMsgTabId) {
        this.lmId = lastMsgTabId;
    }

    public String getParam_a() {
        return param_a;
    }

    /**
     * Shares param_a with setDispatchCode, so either call replaces the other's value.
     */
    public void setParam_a(String param_a) {
        this.param_a = param_a;
    }

    public String getParam_b() {
        return param_b;
    }

    /**
     * Shares param_b with the unique key, so calling this overwrites the key.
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

    public String getLmTimeStr() {
        return lmTimeStr;
    }

    public void setLmTimeStr(String lastMsgChatTimeStr) {
        this.lmTimeStr = lastMsgChatTimeStr;
    }

    public String getLmCId() {
        return lmCId;
    }

    public void setLmCId(String lastMsgCID) {
        this.lmCId = lastMsgCID;
    }

    /**
     * Reads param_a, the same slot getParam_a returns, whereas the message content bean keeps its
     * dispatch code in param_b.
     */
    public String getDispatchCode() {
        return param_a;
    }

    public void setDispatchCode(String getDispatchCode) {
        this.param_a = getDispatchCode;
    }

}
