/*
 * One entry in the permission list. It pairs a function key and numeric funCode with the login
 * user id, a description and list fields. SdkPermissionManage fills in the key, funCode, loginUId
 * and desc when it turns login flags or server items into entries. Every field is a boxed or
 * object type, so any field not passed to a constructor or setter stays null.
 */
package com.gw.poc_sdk.permission;

public class FunListResult {
    private Long tab_id;
    private String loginUId;
    private String desc;
    private String key;
    private Integer funCode;
    private Integer codeValue;
    private String codeList;
    private String descList;

    /**
     * Sets all eight fields at once, in declaration order.
     */
    public FunListResult(Long tab_id, String loginUId, String desc, String key, Integer funCode, Integer codeValue, String codeList, String descList) {
        this.tab_id = tab_id;
        this.loginUId = loginUId;
        this.desc = desc;
        this.key = key;
        this.funCode = funCode;
        this.codeValue = codeValue;
        this.codeList = codeList;
        this.descList = descList;
    }

    /**
     * Used when filling fields one by one through the setters.
     */
    public FunListResult() {
    }

    /**
     * Sets only key and funCode; the login id and description are set afterwards by the caller.
     */
    public FunListResult(String key, Integer funCode) {
        this.key = key;
        this.funCode = funCode;
    }

    public Long getTab_id() {
        return tab_id;
    }

    public void setTab_id(Long tab_id) {
        this.tab_id = tab_id;
    }

    public String getLoginUId() {
        return loginUId;
    }

    public void setLoginUId(String loginUId) {
        this.loginUId = loginUId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * May return null; unboxing it without a check throws.
     */
    public Integer getFunCode() {
        return funCode;
    }

    public void setFunCode(Integer funCode) {
        this.funCode = funCode;
    }

    public Integer getCodeValue() {
        return codeValue;
    }

    public void setCodeValue(Integer codeValue) {
        this.codeValue = codeValue;
    }

    public String getCodeList() {
        return codeList;
    }

    public void setCodeList(String codeList) {
        this.codeList = codeList;
    }

    public String getDescList() {
        return descList;
    }

    public void setDescList(String descList) {
        this.descList = descList;
    }
}
