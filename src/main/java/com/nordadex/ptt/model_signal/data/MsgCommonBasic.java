/*
 * Plain serializable holder for the header that every signal message carries. Subclasses either
 * add a typed body through MsgCommonBasicData or add nothing, as the SOS and traffic messages do.
 * Every field is a boxed type, so each one stays null until it is set, and a reader must check for
 * null before unboxing it.
 */
package com.nordadex.ptt.model_signal.data;

import java.io.Serializable;

/**
 * Envelope shared by every signal message: the numeric type (YDContracts.MsgType), sender and
 * receiver with their user types (YDContracts.MsgUserType), time in seconds and a free remark.
 */
public class MsgCommonBasic implements Serializable {
    private Integer type;
    private String from;
    private String fromName;
    private Integer fromType;
    private String to;
    private String toName;
    private Integer toType;
    /**
     * The class note gives this in seconds. It is a Long, so an unset time reads as null rather
     * than zero, and code that compares times must handle that case.
     */
    private Long time;
    private String remark;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public Integer getFromType() {
        return fromType;
    }

    public void setFromType(Integer fromType) {
        this.fromType = fromType;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public Integer getToType() {
        return toType;
    }

    public void setToType(Integer toType) {
        this.toType = toType;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
