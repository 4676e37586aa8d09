/*
 * Holds the state of one message for one login: a row id, a message id, an Integer state, a unique
 * key string and seven spare string slots. Two slots have named accessors, param_a as the remote
 * topic and param_b as the sender bean JSON, so each pair writes the same field. The full
 * constructor takes all twelve values in declaration order, and the empty one leaves everything
 * null.
 */
package com.nordadex.ptt.data.im;

public class IMMsgState {
    Long tab_Id;

    private String loginUId;

    private String msgId;

    private Integer state;

    /**
     * Set only through the constructor or its setter, because nothing here derives it from
     * loginUId or msgId, unlike the unique keys of the IM beans.
     */
    private String msgKeyUnique;

    String param_a;
    String param_b;
    String param_c;
    String param_d;
    String param_e;
    String param_f;
    String param_G;

    public IMMsgState(Long tab_Id, String loginUId, String msgId, Integer state, String msgKeyUnique,
            String param_a, String param_b, String param_c, String param_d, String param_e,
            String param_f, String param_G) {
        this.tab_Id = tab_Id;
        this.loginUId = loginUId;
        this.msgId = msgId;
        this.state = state;
        this.msgKeyUnique = msgKeyUnique;
        this.param_a = param_a;
        this.param_b = param_b;
        this.param_c = param_c;
        this.param_d = param_d;
        this.param_e = param_e;
        this.param_f = param_f;
        this.param_G = param_G;
    }

    public IMMsgState() {
    }


    public String getMsgKeyUnique() {
        return msgKeyUnique;
    }

    public void setMsgKeyUnique(String msgKeyUnique) {
        this.msgKeyUnique = msgKeyUnique;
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

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    /**
     * Replaces a null state with 0 and stores it, so a getter call changes the field. After one
     * call on a new empty bean, state is 0 rather than null.
     */
    public Integer getState() {
        if (state == null)
            state = 0;
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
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

    public String getParam_e() {
        return param_e;
    }

    public void setParam_e(String param_e) {
        this.param_e = param_e;
    }

    public String getParam_f() {
        return param_f;
    }

    public void setParam_f(String param_f) {
        this.param_f = param_f;
    }

    public String getParam_G() {
        return param_G;
    }
    public void setParam_G(String param_G) {
        this.param_G = param_G;
    }

    /**
     * Writes param_a, overwriting anything set through setParam_a, and setParam_a likewise
     * overwrites the topic.
     */
    public void setRemoteTopic(String remoteTopic) {
        this.param_a = remoteTopic;
    }

    public String getRemoteTopic() {
        return this.param_a;
    }


    /**
     * Writes param_b, the same slot that setParam_b writes.
     */
    public void setSndBeanJson(String sndBeanJson) {
        this.param_b = sndBeanJson;
    }

    public String getSndBeanJson() {
        return this.param_b;
    }
}
