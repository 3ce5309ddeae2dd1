/*
 * Gson fills these two public fields from a JSON reply's "count" integer and "data" array of
 * primary categories, on top of BaseResponse.
 */
package app.brand.model;

import com.google.gson.annotations.SerializedName;
import com.dordeno.mobile.platform.httpcore.BaseResponse;
import com.dordeno.mobile.platform.support.api.model.brand.PrimaryCategory;

import java.util.List;

public final class PrimaryCategoryListResponse extends BaseResponse {

    @SerializedName("count")
    public int count;
    @SerializedName("data")
    public List<PrimaryCategory> data;

}
