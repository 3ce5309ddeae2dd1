/*
 * Runs the app's template and support network calls against a local BackendServer inside
 * Robolectric. Before each test the server is started and its base URL is set as every mock base
 * URL of HttpManager, so requests built by TemplateProxy, ServiceFactory and the routed
 * ITemplateService2 reach it. After each test HttpManager is reset to a fresh HttpConfigBuilder,
 * and then the server stops. Rx calls are read with blockingFirst and the suspend search call with
 * runBlocking. Callback calls are read by idling the main looper in a polling loop with a
 * ten-second deadline until the callback has answered.
 */
package com.selterel.garvotia.template.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.support.SupportApiProxy;
import appcontext.AppContextHolder;

import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.dordeno.dorritro.router.RouterRegistry;
import com.dordeno.dorritro.template.TemplatePackageList;
import com.dordeno.mobile.platform.support.api.model.AppContentResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateInfoListV3Response;
import com.lorlavia.mobile.common.service.RetrofitCallback;
import com.lorlavia.mobile.tools.service.template.ITemplatePackageListener;
import com.lorlavia.mobile.tools.service.template.ITemplateService2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import lib.support.network.http.HttpManager;
import lib.support.network.http.builder.HttpConfigBuilder;
import lib.support.network.http.mock.MockBaseUrl;
import network.RequestBodyBuilder;
import network.ServiceFactory;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

/** The template calls go through the app's network core to the local back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TemplateProxyStandInTest {

    /**
     * Created anew for each test in startBackend and stopped in stopBackend; its data comes from
     * BackendServer.defaultDataDir().
     */
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // The server is started before HttpManager is configured, because the URL handed on below
        // is read back from the running server through baseUrl() rather than built from a fixed
        // port.
        backend = new BackendServer(BackendServer.defaultDataDir()).start(0);
        // the debug settings' server switch (VIDBOX_MOCK_BASE_URLS) set to the stand-in, as
        // RouterAppNoLazyFramework.initNetwork hands it on
        String url = backend.baseUrl();
        // All four MockBaseUrl slots get the same URL, so whichever base URL a request uses, it
        // goes to this one server; logging is switched off on the current configuration before
        // init applies it.
        HttpManager.init(HttpManager.getInstance().setLogEnabled(false).setMockUrl(new MockBaseUrl(url, url, url, url)));
    }

    @After
    public void stopBackend() {
        // Replaces the configuration with a fresh builder first, so the mock URL of the server
        // stopped on the next line does not stay set for what runs after this test.
        HttpManager.init(new HttpConfigBuilder());
        backend.stop();
    }

    @Test
    public void listSearchAndUnknownTemplateAnswerFromTheStandIn() throws Exception {
        // blockingFirst waits for the first emitted response; for these arguments the server's
        // data holds exactly two templates, in the order asserted below.
        TemplateInfoListV3Response group = TemplateProxy.getTemplateList(1, 8, "500", "1", "en").blockingFirst();
        assertEquals(2, group.data.size());
        assertEquals("Cake Party", group.data.get(0).title);
        assertEquals("Balloon Wishes", group.data.get(1).title);

        String path = TemplateProxy.SEARCH_TEMPLATE_PATH;
        JSONObject params = new JSONObject().put("keyword", "festival").put("pageNo", 1).put("pageSize", 1);
        // The search is called through its Retrofit interface directly: ServiceFactory builds the
        // service for SEARCH_TEMPLATE_PATH, and RequestBodyBuilder turns the path and JSON
        // parameters into the query map.
        TemplateProxy.SearchApi api = ServiceFactory.createService(TemplateProxy.SearchApi.class, path);
        Map<String, Object> query = RequestBodyBuilder.buildRequestBody(path, params, false);
        // runBlocking supplies the continuation that the suspend method searchTemplatesExtV2 needs
        // when it is called from Java, and returns its result synchronously.
        SearchTemplateRespExt found = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                api.searchTemplatesExtV2(query, cont));
        // With pageSize 1, total counts both matches for "festival" while data holds only the
        // single item of page 1.
        assertEquals(2, found.total);
        assertEquals(1, found.data.size());
        assertEquals("Diya Lights", found.data.get(0).getTitle());

        List<String> answers = new ArrayList<>();
        TemplateProxy.getTemplateDetail("0x0600000000999999", "en", "1", "7",
                new RetrofitCallback<TemplateInfoListV3Response.Data>() {
                    @Override
                    public void onSuccess(TemplateInfoListV3Response.Data data) {
                        answers.add("success " + data.title);
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        answers.add("error " + errCode);
                    }

                    @Override
                    public void onFinish() {
                        answers.add("finish");
                    }
                });
        // The callbacks are only delivered when the main looper runs, so the loop idles it every
        // 20 ms until onFinish has been recorded or ten seconds pass.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!answers.contains("finish") && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The exact list shows that the server answered this id with BackendServer.NOT_FOUND, that
        // onSuccess was never called, and that onFinish came after onError.
        assertEquals(Arrays.asList("error " + BackendServer.NOT_FOUND, "finish"), answers);
    }

    @Test
    public void templateServiceListsTheStandInsGroupsOfAModel() throws Exception {
        // The router must be set up before ModuleServiceMgr.getService can find ITemplateService2.
        RouterRegistry.init(RuntimeEnvironment.getApplication());
        // as App does at start
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        List<Object> answers = new ArrayList<>();
        ModuleServiceMgr.getService(ITemplateService2.class).requestTemplatePackageList("en", "home",
                new ITemplatePackageListener() {
                    @Override
                    public void onNetSuccess(Object object) {
                        answers.add(object);
                    }

                    @Override
                    public void onNetFailed() {
                        answers.add("failed");
                    }
                });
        // Stops at the first answer of either kind; if none comes within ten seconds the get(0)
        // below throws, and a failure answer makes the cast to TemplatePackageList throw.
        long deadline = System.currentTimeMillis() + 10_000;
        while (answers.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        List<String> titles = new ArrayList<>();
        for (TemplatePackageList.TemplateGroupListBean group : ((TemplatePackageList) answers.get(0)).getTemplateGroupListBeanList()) {
            titles.add(group.getTitle());
        }
        // The group titles of the server's package list for "en" and "home", in the order it
        // returns them.
        assertEquals(Arrays.asList("Love", "Birthday", "Festival", "Trending"), titles);
    }

    @Test
    public void supportContentReleaseComesFromTheStandIn() {
        // blockingFirst waits on the test thread for the response, so no looper loop is needed as
        // in the callback tests.
        AppContentResponse response = SupportApiProxy.queryContentRelease(0, 0).blockingFirst();
        assertEquals("Welcome! New festival templates are here.", response.data.get(0).content);
    }
}
