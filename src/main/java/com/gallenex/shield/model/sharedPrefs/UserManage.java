/*
 * Stores one user name and password in the private SharedPreferences file "userInfo" and reads
 * them back through one shared instance.
 */
package com.gallenex.shield.model.sharedPrefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class UserManage {
    private static UserManage instance;

    private UserManage() {
    }
    
    /**
     * Creates the instance on the first call, then returns that same object on every later call.
     */
    public static UserManage getInstance() {
        if (instance == null) {
            instance = new UserManage();
        }
        return instance;
    }
    
    /**
     * android存储数据 的方法
     */
    public   void saveUserInfo(Context context, String userName, String password) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // 获取编辑器
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("USER_NAME", userName);
        editor.putString("PASSWORD", password);
        //提交修改
        editor.commit();
    }

    public  UserInfo getUserInfo(Context context) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        UserInfo userInfo = new UserInfo();
        // A key never saved reads as the empty string; the UserInfo returned is a new object on
        // each call.
        userInfo.setUserName(sharedPreferences.getString("USER_NAME", ""));
        userInfo.setPassword(sharedPreferences.getString("PASSWORD", ""));
        return userInfo;
    }

    public boolean hasUserInfo(Context context) {
        UserInfo userInfo = getUserInfo(context);
        // For example, a saved name "a" with an empty password gives false, since both values must
        // be non-empty.
        return userInfo != null && !TextUtils.isEmpty(userInfo.getUserName()) && !TextUtils.isEmpty(userInfo.getPassword());
    }
}
