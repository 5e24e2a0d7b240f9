package com.gallenex.shield.model.login;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallenex.shield.model.BaseResponse;

public class LoginResponse extends BaseResponse implements Parcelable {

    private Integer code;
    private LoginData data;

    /**
     * Reads back code and then data, in the order writeToParcel wrote them.
     */
    protected LoginResponse(Parcel in) {
        code = (Integer) in.readValue(Integer.class.getClassLoader());
        data = in.readParcelable(LoginData.class.getClassLoader());
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public LoginData getData() {
        return data;
    }

    public void setData(LoginData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Shows only data; code is left out.
        return "LoginResponse{" +
                "data=" + data +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the Parcel constructor: code, then one parcelable, in the same order. A new field has
        // to be written here and read there in the same position.
        dest.writeValue(code);
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this to rebuild instances from a Parcel.
     */
    public static final Creator<LoginResponse> CREATOR = new Creator<LoginResponse>() {
        @Override
        public LoginResponse createFromParcel(Parcel in) {
            return new LoginResponse(in);
        }

        @Override
        public LoginResponse[] newArray(int size) {
            return new LoginResponse[size];
        }
    };
}
