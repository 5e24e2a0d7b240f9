/*
 * Holds a login name and a password as plain Strings. Both are null until set, and the setters
 * store the values as given.
 */
package com.gallenex.shield.model.user;

public class UserNamePassword {
    private String loginName;
    private String password;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
