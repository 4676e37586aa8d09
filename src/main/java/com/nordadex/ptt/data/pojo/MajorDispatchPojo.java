/*
 * Holds one configuration record: ids, a name, a bound user id and name, the login uid, an online
 * flag and four free string slots. The online flag is stored as a nullable Integer code. The two
 * boolean helpers translate that code to and from true or false.
 */
package com.nordadex.ptt.data.pojo;

//主调用配置
public class MajorDispatchPojo {

    private Long  tab_id;

    private String id;

    private String Name;

    private String bindingUId;

    private String bingingName;

    private String loginUid;

    /**
     * setOnLine stores 2 for online and 1 for offline; the field is null until set, and
     * setIsOnLine can store any other value.
     */
    private Integer isOnLine;

    private String param1;

    private String param2;

    private String param3;

    private String param4;


    /**
     * Copies every argument into its field; Name is assigned without this because the parameter
     * name differs in case, so nothing is shadowed.
     */
    public MajorDispatchPojo(Long tab_id, String id, String name, String bindingUId, String bingingName, String loginUid, Integer isOnLine, String param1, String param2, String param3, String param4) {
        this.tab_id = tab_id;
        this.id = id;
        Name = name;
        this.bindingUId = bindingUId;
        this.bingingName = bingingName;
        this.loginUid = loginUid;
        this.isOnLine = isOnLine;
        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
        this.param4 = param4;
    }

    public MajorDispatchPojo() {
    }

    /**
     * True only for the code 2: null, 1 or any other stored value such as 3 yields false, and the
     * null check avoids an unboxing exception.
     */
    public boolean isOnLineFinal() {
       return isOnLine!=null&&isOnLine==2;
    }

    /**
     * Maps true to 2 and false to 1, so after setOnLine(false), isOnLineFinal() returns false and
     * getIsOnLine() returns 1.
     */
    public void setOnLine(boolean onLine){
        setIsOnLine(onLine?2:1);
    }

    public Integer getIsOnLine() {
        return isOnLine;
    }

    public void setIsOnLine(Integer isOnLine) {
        this.isOnLine = isOnLine;
    }

    public String getParam1() {
        return param1;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public String getParam2() {
        return param2;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public String getParam3() {
        return param3;
    }

    public void setParam3(String param3) {
        this.param3 = param3;
    }

    public String getParam4() {
        return param4;
    }

    public void setParam4(String param4) {
        this.param4 = param4;
    }

    public Long getTab_id() {
        return tab_id;
    }

    public void setTab_id(Long tab_id) {
        this.tab_id = tab_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getBindingUId() {
        return bindingUId;
    }

    public void setBindingUId(String bindingUId) {
        this.bindingUId = bindingUId;
    }

    public String getBingingName() {
        return bingingName;
    }

    public void setBingingName(String bingingName) {
        this.bingingName = bingingName;
    }

    public String getLoginUid() {
        return loginUid;
    }

    public void setLoginUid(String loginUid) {
        this.loginUid = loginUid;
    }




}
