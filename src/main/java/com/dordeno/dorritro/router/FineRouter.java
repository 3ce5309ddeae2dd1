/*
 * Routes a URI to an Activity: each open overload fills an OpenParamBuilder, and
 * open(OpenParamBuilder) checks it, lets an optional RouterCallback intercept, then calls doOpen.
 * doOpen picks the first matching ActivityMapping from a static list that is re-sorted on every
 * register call. A match either runs its RouteMethod or starts the activity, for a result when
 * requestCode is 0 or more. With no match, FragmentFinder is asked for a class by URL; the class
 * is registered through AbsRouterMap as a fragment route for VivaFragmentRouter or as an activity
 * route, and the open is retried. The outcome is reported to the callback as success, fail or
 * error.
 */
package com.dordeno.dorritro.router;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.router.core.api.mapping.ActivityMapping;
import com.router.core.api.mapping.ExtraTypes;
import com.router.core.api.mapping.ParsedRoute;
import com.router.core.api.mapping.RouteMethod;
import com.router.core.api.mapping.RouterCallback;
import com.router.core.api.mapping.CallbackProvider;
import com.route.finder.FragmentFinder;
import logging.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FineRouter {
    private static final String TAG = "FineRouter";

    /**
     * Shared by the map and register methods and read by doOpen. The search stops at the first
     * match, so list order decides which mapping wins when several match.
     */
    private static List<ActivityMapping> mappings = new ArrayList<>();

    /**
     * Extra key under which doOpen stores the full URI string; VivaFragmentRouter uses the same
     * string for its fragment arguments.
     */
    public static String KEY_RAW_URL = "com.dordeno.dorritro.router.KeyRawUrl";

    public static void initBundlesTree(@NonNull Context context) {
        AdvanceRouterMapXML.initBundleTree(context);
    }

    private static void initIfNeed(Context context) {
        mappings.isEmpty();
    }

    private static void initIfNeed() {
        if (mappings.isEmpty()) {
            return;
        }
    }

    private static boolean doOpen(Context context, Uri uri, int requestCode, Intent oldIntent) {

        initIfNeed(context);
        ParsedRoute parsedRoute = ParsedRoute.parse(uri);
        ActivityMapping matches = null;
        Iterator<ActivityMapping> iterator = mappings.iterator();
        for (ActivityMapping activ : mappings) {
            Logger.info(TAG, "name" + activ.toString());
        }
        // First match wins. matches stays null when the list is empty or nothing matches, which
        // leads to the FragmentFinder branch.
        while (iterator.hasNext()) {
            ActivityMapping activity = iterator.next();
            if (activity.matches(parsedRoute)) {
                matches = activity;
                break;
            }
        }
        if (matches != null && matches.matches(parsedRoute)) {
            // A mapping without an activity class is handled by its RouteMethod with the extras
            // parsed from the URI, and counts as opened.
            if (matches.getActivity() == null) {
                RouteMethod method = matches.getMethod();
                method.open(context, matches.getExtras(uri));
                return true;
            }

            // Copying the caller's intent keeps its extras and flags; setClass then points the
            // copy at the mapped activity.
            Intent intent = oldIntent != null ? new Intent(oldIntent) : new Intent(context, matches.getActivity());
            if (oldIntent != null) {
                intent.setClass(context, matches.getActivity());
            }

            // URI extras are put after the caller's, so on a shared key the URI value wins, and
            // KEY_RAW_URL carries the full URI.
            intent.putExtras(matches.getExtras(uri));
            intent.putExtra(KEY_RAW_URL, uri.toString());
            boolean inActivity = context instanceof Activity;
            // Starting an activity from a non-Activity context, such as the application, needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (!inActivity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // An unset builder requestCode is -1, so builder-based opens without one take the plain
            // start path. From a non-Activity context the exception is caught in open() and reported
            // through onOpenError.
            if (requestCode >= 0) {
                if (inActivity) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    throw new RuntimeException("can not startActivityForResult context " + context);
                }
            } else {
                context.startActivity(intent);
            }
            return true;
        } else {
            // Only the literal http scheme prefix is removed, so the lookup key is host, path and
            // query. An https URI keeps its prefix because it lacks that exact text. The stripped
            // string is both the FragmentFinder key and the key of the mapping added below.
            String url = uri.toString().replace("http://", "");
            Class fct = FragmentFinder.find(url);
            // No class is known for the URL, so the open fails and the callback, if any, gets
            // onOpenFail.
            if (fct == null) {
                return false;
            }
            if (androidx.fragment.app.Fragment.class.isAssignableFrom(fct)) {
                // A fragment opens in SimpleFragmentActivity through VivaFragmentRouter.
                AbsRouterMap.addFragmentRouter(url, fct);
                return VivaFragmentRouter.doOpen(context, uri, requestCode, oldIntent);
            }
            // A non-fragment class is registered as an activity route, so the recursive call goes
            // back through the mapping search. The mapping stays in the list for later opens.
            AbsRouterMap.addActivityRouter(url, fct);
            return doOpen(context, uri, requestCode, oldIntent);
        }

    }

    @Nullable
    private static RouterCallback getGlobalCallback(Context context) {
        // The global callback comes from the Application when it implements CallbackProvider;
        // otherwise it is null and the open runs without callback reports.
        if (context.getApplicationContext() instanceof CallbackProvider) {
            return ((CallbackProvider) context.getApplicationContext()).getCallback();
        }
        return null;
    }

    /**
     * fine router map
     */
    public static void map(String regex, Class<? extends Activity> activity, RouteMethod method, ExtraTypes extraTypes) {
        // Appends without sorting, so the entry keeps its place until the next
        // registerFineRouterMap call sorts the list.
        mappings.add(new ActivityMapping(regex, activity, method, extraTypes));
    }

    /**
     * open by uri
     */
    public static boolean open(Context context, Uri uri) {
        // Uses the application-wide callback and requestCode -1, so the activity is started
        // without expecting a result.
        return open(context, uri, getGlobalCallback(context));
    }

    public static boolean open(Context context, String urlTmpl) {
        return open(context, Uri.parse(urlTmpl));
    }

    /**
     * open by url
     */
    public static boolean open(Context context, String urlTmpl, @Nullable Intent intent) {
        // Builds the parameters without a callback, so this path has no interception and no
        // success, fail or error report.
        return open(OpenParamBuilder.newInstance(context).setUrl(urlTmpl).setIntent(intent));
    }

    /**
     * open with bizType
     */
    public static boolean open(int bizType, Context context, String urlTmpl, @Nullable Intent intent) {
        // bizType is only passed along when there is an intent to carry it; with a null intent it
        // is dropped.
        if (intent != null) {
            intent.putExtra("bizType", bizType);
        }
        return open(context, urlTmpl, intent);
    }

    private static boolean open(Context context, Uri uri, int requestCode, RouterCallback callback) {
        return open(OpenParamBuilder.newInstance(context).setUri(uri).setCallback(callback).setRequestCode(requestCode));
    }

    public static boolean open(Context context, String urlTmpl, RouterCallback callback) {
        return open(context, Uri.parse(urlTmpl), callback);
    }

    public static boolean open(Context context, String urlTmpl, int requestCode, Intent intent) {
        return open(OpenParamBuilder.newInstance(context).setUrl(urlTmpl).setIntent(intent).setRequestCode(requestCode));
    }

    public static boolean open(Context context, Uri uri, RouterCallback callback) {
        return open(context, uri, -1, callback);
    }

    private static boolean open(OpenParamBuilder paramBuilder) {
        if (paramBuilder.getContext() == null) {
            return false;
        }

        if (paramBuilder.getUri() == null) {
            return false;
        }

        // An intercepting callback ends the open as a failure, and no other callback method is
        // called.
        if (paramBuilder.getCallback() != null && paramBuilder.getCallback().onIntercept(paramBuilder.getContext(), paramBuilder.getUri())) {
            //拦截
            return false;
        }

        boolean success = false;
        try {
            success = doOpen(paramBuilder.getContext(), paramBuilder.getUri(), paramBuilder.getRequestCode(), paramBuilder.getIntent());
        } catch (Throwable ignore) {
            ignore.printStackTrace();
            if (paramBuilder.getCallback() != null) {
                paramBuilder.getCallback().onOpenError(paramBuilder.getContext(), paramBuilder.getUri(), ignore);
            }
        }

        // Exactly one of onOpenSuccess and onOpenFail is called once the open was tried.
        if (paramBuilder.getCallback() != null) {
            if (success) {
                paramBuilder.getCallback().onOpenSuccess(paramBuilder.getContext(), paramBuilder.getUri());
            } else {
                paramBuilder.getCallback().onOpenFail(paramBuilder.getContext(), paramBuilder.getUri());
            }
        }

        return success;
    }

    /**
     * open fragment
     */
    public static boolean openFragment(Context context, String urlTmpl, Intent intent, Class<? extends Fragment> fragmentClass) {
        return open(OpenParamBuilder.newInstance(context).setUrl(urlTmpl).setIntent(intent));
    }

    public static boolean openForResult(Activity context, String urlTmpl, int requestCode, Intent extraIntent) {
        return open(OpenParamBuilder.newInstance(context).setUri(Uri.parse(urlTmpl)).setRequestCode(requestCode).setIntent(extraIntent));
    }

    public static boolean openForResult(Activity context, String urlTmpl, int requestCode) {
        return openForResult(context, Uri.parse(urlTmpl), requestCode);
    }

    public static boolean openForResult(Activity context, String urlTmpl, int requestCode, RouterCallback callback) {
        return openForResult(context, Uri.parse(urlTmpl), requestCode, callback);
    }

    public static boolean openForResult(Activity context, Uri uri, int requestCode) {
        // Like open(Context, Uri), this falls back to the application-wide callback.
        return openForResult(context, uri, requestCode, getGlobalCallback(context));
    }

    public static boolean openForResult(Activity context, Uri uri, int requestCode, RouterCallback callback) {
        return open(context, uri, requestCode, callback);
    }

    @SafeVarargs
    public static boolean openWithExtras(Context context, String url, Pair... extras) {
        Intent intent = new Intent();
        if (extras.length > 0) {
            // Both members of each pair are cast to String. Any other type throws
            // ClassCastException here, before open is reached and so outside its error handling.
            for (Pair pair : extras) {
                intent.putExtra((String) pair.first, (String) pair.second);
            }
        }
        return FineRouter.open(OpenParamBuilder.newInstance(context).setUrl(url).setIntent(intent));
    }

    private FineRouter() {
    }

    public static void registerFineRouterMap(List<ActivityMapping> subActivityMappings) {
        if (null == mappings) {
            mappings = new ArrayList<>();
        }
        // A null or empty list is ignored. Otherwise the added mappings are merged into the sort
        // order rather than kept in registration order.
        if (subActivityMappings != null && !subActivityMappings.isEmpty()) {
            mappings.addAll(subActivityMappings);
            sort();
        }
    }

    public static void registerFineRouterMap(ActivityMapping subActivityMapping) {
        if (null == mappings) {
            mappings = new ArrayList<>();
        }
        mappings.add(subActivityMapping);
        sort();
    }

    private static void sort() {
        // Uses ActivityMapping's natural ordering; doOpen relies on this order when it takes the
        // first match.
        Collections.sort(mappings);
    }

    /**
     * Holds the open parameters. requestCode is -1 unless set, and -1 counts as a plain start
     * in doOpen.
     */
    public static class OpenParamBuilder {
        public Context context;
        public Uri uri;
        public Bundle bundle;
        public Intent intent;
        public int requestCode = -1;
        public RouterCallback callback;

        private OpenParamBuilder(Context context) {
            this.context = context;
        }

        public static OpenParamBuilder newInstance(Context context) {
            return new OpenParamBuilder(context);
        }

        public Context getContext() {
            return context;
        }

        public RouterCallback getCallback() {
            return callback;
        }

        public Bundle getBundle() {
            return bundle;
        }

        public Intent getIntent() {
            return intent;
        }

        public int getRequestCode() {
            return requestCode;
        }

        public Uri getUri() {
            return uri;
        }

        public OpenParamBuilder setUrl(String urlTmpl) {
            this.uri = Uri.parse(urlTmpl);
            return this;
        }

        public OpenParamBuilder setBundle(Bundle bundle) {
            this.bundle = bundle;
            return this;
        }

        public OpenParamBuilder setCallback(RouterCallback callback) {
            this.callback = callback;
            return this;
        }

        public OpenParamBuilder setIntent(Intent intent) {
            this.intent = intent;
            return this;
        }

        public OpenParamBuilder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public OpenParamBuilder setUri(Uri uri) {
            this.uri = uri;
            return this;
        }
    }
}
