/*
 * Serializable carrier of an account, a password and a loop flag that starts false.
 */
package com.nordadex.ptt.data.pojo;

import java.io.Serializable;

public class LoginParam implements Serializable {

    public String account;
    public String password;
    public boolean hasLoop = false;
}
