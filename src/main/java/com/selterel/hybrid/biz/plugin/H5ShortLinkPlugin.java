/*
 * Handles the "shortLink" action sent by an H5 page and turns it into a short link. It reads
 * "originUrl" from the event parameters and fills in any "<key>" placeholders from an optional
 * "parameter" object. It then passes the finished URL to the IBuildShortLinkService found through
 * ModuleServiceMgr. The reply reaches the page later, through event.sendBack, once the service
 * calls its listener.
 */
package com.selterel.hybrid.biz.plugin;

import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.lorlavia.mobile.common.service.shortlink.IBuildShortLinkService;
import com.vivavideo.mobile.h5api.annotation.H5ActionFilterAnnotation;
import com.vivavideo.mobile.h5api.api.H5ActionFilter;
import com.vivavideo.mobile.h5api.api.H5Event;
import com.vivavideo.mobile.h5api.api.H5Plugin;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The annotation is what subscribes this plugin to the action, so getFilter adds nothing.
 */
@H5ActionFilterAnnotation(actions = {H5ShortLinkPlugin.SHORT_LINK_ACTION})
public class H5ShortLinkPlugin implements H5Plugin {
    public final static String SHORT_LINK_ACTION = "shortLink";
    private final static String ORIGIN_URL_KEY = "originUrl";
    private final static String PARAMETER_KEY = "parameter";

    @Override
    public void getFilter(H5ActionFilter h5ActionFilter) {

    }

    @Override
    public boolean interceptEvent(H5Event h5Event) throws JSONException {
        
        // Events are not consumed at the intercept stage; all the work happens in handleEvent.
        return false;
    }

    @Override
    public boolean handleEvent(final H5Event event) throws JSONException {
        if (SHORT_LINK_ACTION.equals(event.getAction())) {
            JSONObject params = event.getParam();

            // getString throws JSONException when "originUrl" is missing, so handleEvent exits by
            // exception before any service call.
            String originUrl = params.getString(ORIGIN_URL_KEY);
            if(params.has(PARAMETER_KEY)){
                JSONObject parameters = params.getJSONObject(PARAMETER_KEY);
                // Each key is turned into a string, and every occurrence of its placeholder is
                // replaced, e.g. "a/<uid>/b" with {"uid":7} becomes "a/7/b"; a placeholder with no
                // matching key stays in the URL.
                Iterator iterator = parameters.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next() + "";
                    String value = parameters.get(key) + "";
                    // Replace the "<key>" placeholder in the url with the parameter value
                    originUrl = originUrl.replace("<"+key+">", "" + parameters.get(key));
                }
            }

            IBuildShortLinkService tShortLinkService = ModuleServiceMgr.getService(IBuildShortLinkService.class);
            // When no service is registered, no reply is ever sent, yet the action is still
            // reported as handled.
            if(tShortLinkService != null){
                tShortLinkService.buildShortLink(originUrl, new IBuildShortLinkService.BuildDynamicShortLinkListener() {
                    @Override
                    public void onResult(boolean isSuccess, String shortLink) {
                        try {
                            // The page receives {"result":"succ","shortLink":...} on success or
                            // {"result":"fail"} otherwise; a JSON error here is only printed, so
                            // nothing is sent back.
                            JSONObject jsonObject = new JSONObject();
                            if(isSuccess){
                                jsonObject.put("result","succ");
                                jsonObject.put("shortLink", shortLink);
                            }else{
                                jsonObject.put("result","fail");
                            }
                            event.sendBack(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            // Returns true for every shortLink event, whether or not the async reply will follow.
            return true;
        }
        return false;
    }

    @Override
    public void onRelease() {

    }

}
