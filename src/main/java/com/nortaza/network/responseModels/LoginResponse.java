/*
 * Response whose data key Gson parses into LoginData; toString prints only data, not the inherited
 * success or message.
 */
package com.nortaza.network.responseModels;

import com.nortaza.models.LoginData;
import com.google.gson.annotations.SerializedName;

public class LoginResponse extends BaseResponse {

    @SerializedName("data")
    public LoginData data;

    @Override
    public String toString() {
        return "LoginResponse{" +
            "data=" + data +
            '}';
    }
}
