package app.expose;

import network.BaseProxy;
import network.ServiceFactory;

import com.lorlavia.mobile.common.service.RetrofitCallback;
import com.selterel.garvotia.retrofit.entity.EmptyEntity;
import com.dordeno.dorritro.entity.base.BaseDataWrapper;

import g.c.j_2;

import java.util.Map;

import p.z.d_2;
import p.z.e_2;
import p.z.o_2;

public class VideoExposeReporter {

    public static void expose(Map<String, String> params,
                              RetrofitCallback<EmptyEntity> callback) {
        // A new service proxy is created on every call.
        BaseProxy.Builder.create(createService().expose(params), callback).execute();
    }

    private static ExposeApi createService() {
        return ServiceFactory.create(ExposeApi.class);
    }

    public interface ExposeApi {
        @e_2
        @o_2("/api/rest/video/expose")
        j_2<BaseDataWrapper<EmptyEntity>> expose(@d_2 Map<String, String> params);
    }
}
