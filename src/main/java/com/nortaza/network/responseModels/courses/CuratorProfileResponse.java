/*
 * Wraps a curator-profile reply: Gson maps the JSON "data" object to curatorProfile, beside
 * BaseResponse's status fields.
 */
package com.nortaza.network.responseModels.courses;

import com.nortaza.network.responseModels.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class CuratorProfileResponse extends BaseResponse {


    @SerializedName("data")
    private CuratorProfile curatorProfile;

    public CuratorProfile getCuratorProfile() {
        return curatorProfile;
    }

    public void setCuratorProfile(CuratorProfile curatorProfile) {
        this.curatorProfile = curatorProfile;
    }
}
