/*
 * Holds the logged-in user's token, UID as a string, name and two admin fields, all taken from an
 * SDK login result. loginResultToUserBean copies the token, UID and name, then splits the admin
 * string at its colons into a binding UID and a role code. It returns this, so it can be chained
 * after construction.
 */
package com.nordadex.ptt.poc_sdkoperation.data.pojo;

import android.text.TextUtils;

import com.gw.poc_sdk.chat.pojo.PocLoginResultEven;

public class GWCurrentUserBean {

    //登录成功返回token
    private String token;
    //登入成功后返回的UID
    private String uidstr;
    //登入成功后返回的名称
    private String name;
    private String adminBindingUId;//管理员绑定的成员，由 login 通知返回的 admin 字段解析得来。解析方法：将 admin 字符串由":"分割
    private String adminCode;//管理员角色码，由 login 通知返回的 admin 字段解析得来。

    public GWCurrentUserBean() {
        token = "";
        uidstr = "";
        name = "";
        adminBindingUId = "";
        adminCode = "";
    }

    /**
     * This constructor does not run the no-argument one. If the admin string has no usable colon,
     * adminBindingUId and adminCode therefore stay null rather than empty.
     */
    public GWCurrentUserBean(PocLoginResultEven pocLoginResultEven) {
        loginResultToUserBean(pocLoginResultEven);
    }


    public GWCurrentUserBean loginResultToUserBean(PocLoginResultEven pocLoginResultEven) {
        setToken(pocLoginResultEven.getToken());
        setUidstr(String.valueOf(pocLoginResultEven.getUid()));
        setName(pocLoginResultEven.getName());
        String admin = pocLoginResultEven.getAdmin();

        // indexOf > 0 requires a colon that is not the first character, so split yields at least
        // two parts and ss[1] exists. For example, "12:3" sets binding UID "12" and code "3",
        // "12:3:4" gives the same result, and ":3" or "123" leave both admin fields unchanged. The
        // -1 limit keeps trailing empty parts, so "12:" sets an empty code.
        if (!TextUtils.isEmpty(admin) && admin.indexOf(":") > 0) {
            String[] ss = admin.split(":", -1);
            setAdminCode(ss[1]);
            setAdminBindingUId(ss[0]);
        }

        return this;
    }


    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUidstr() {
        return uidstr;
    }

    public void setUidstr(String uidstr) {
        this.uidstr = uidstr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAdminBindingUId() {
        return adminBindingUId;
    }

    public void setAdminBindingUId(String adminBindingUId) {
        this.adminBindingUId = adminBindingUId;
    }

    public String getAdminCode() {
        return adminCode;
    }

    public void setAdminCode(String adminCode) {
        this.adminCode = adminCode;
    }
}
