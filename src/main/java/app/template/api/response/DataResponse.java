package app.template.api.response;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

/**
 * A server answer that carries one item of the given type as its data.
 */
public class DataResponse<T> extends BaseResponse {

    public T data;
}
