/*
 * Holds nine values, eight strings and an Integer type, and implements Android's Parcelable so an
 * instance can be written to a Parcel and rebuilt from it. writeToParcel writes the fields in a
 * fixed order and the protected Parcel constructor reads them back in that same order, with
 * CREATOR calling that constructor. A field added or moved must change in both places together, or
 * values land in the wrong fields. The public no-arg constructor leaves every field null.
 */
package com.gallenex.shield.model.login;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginData implements Parcelable {
    private String code;
    private String token;
    private String username;
    /**
     * An Integer rather than an int, so it can be null; that is why it travels through writeValue
     * and readValue instead of writeInt and readInt.
     */
    private Integer type;
    private String userId;
    private String parentCompanyName;
    private String company_name;
    private String project_id;
    private String project_name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getParentCompanyName() {
        return parentCompanyName;
    }

    public void setParentCompanyName(String parentCompanyName) {
        this.parentCompanyName = parentCompanyName;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    /**
     * Needed alongside the Parcel constructor, because declaring any constructor removes the
     * default one.
     */
    public LoginData() {
    }

    protected LoginData(Parcel in) {
        code = in.readString();
        token = in.readString();
        username = in.readString();
        // readValue returns Object, so the cast is needed; a null written by writeValue comes back
        // as null.
        type = (Integer) in.readValue(Integer.class.getClassLoader());
        userId = in.readString();
        parentCompanyName = in.readString();
        company_name = in.readString();
        project_id = in.readString();
        project_name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads them.
        dest.writeString(code);
        dest.writeString(token);
        dest.writeString(username);
        // writeValue tags the value with its type, which lets readValue restore a null as well as
        // a number.
        dest.writeValue(type);
        dest.writeString(userId);
        dest.writeString(parentCompanyName);
        dest.writeString(company_name);
        dest.writeString(project_id);
        dest.writeString(project_name);
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors or other special objects.
        return 0;
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<LoginData> CREATOR = new Creator<LoginData>() {
        @Override
        public LoginData createFromParcel(Parcel in) {
            return new LoginData(in);
        }

        @Override
        public LoginData[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new LoginData[size];
        }
    };
}
