/*
 * Gson response whose JSON "data" field maps to a boolean; @Keep preserves it under shrinking.
 */
package com.dordeno.dorritro.home.push;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.dordeno.mobile.platform.httpcore.BaseResponse;

@Keep
public class PushClientResponse extends BaseResponse {

    @SerializedName("data")
    public boolean data;

}
