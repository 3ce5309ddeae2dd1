/*
 * Routes a URI to an androidx Fragment class by matching it against a static list of
 * FragmentMapping entries; the list is sorted by descending key whenever mappings are registered,
 * and the first match wins. An open does not start the fragment itself. doOpen packs the fragment
 * class name and its arguments into an intent for SimpleFragmentActivity and hands that to
 * FineRouter.open, which resolves the host activity like any other route. The public open
 * overloads mirror FineRouter's: they fill an OpenParamBuilder, let an optional RouterCallback
 * intercept, and then report success, fail or error.
 */
package com.dordeno.dorritro.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.router.core.api.mapping.ExtraTypes;
import com.router.core.api.mapping.FragmentMapping;
import com.router.core.api.mapping.ParsedRoute;
import com.router.core.api.mapping.RouterCallback;
import com.router.core.api.mapping.CallbackProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

@Keep
public class VivaFragmentRouter {
    /**
     * Filled by map and the register methods. Its order, set by sort(), decides which of several
     * matching mappings is used.
     */
    private static List<FragmentMapping> mappings = new ArrayList<>();

    /**
     * Same key string as FineRouter.KEY_RAW_URL, so the raw URI is found under one name whether it
     * arrives as an activity extra or a fragment argument.
     */
    public static String KEY_RAW_URL = "com.dordeno.dorritro.router.KeyRawUrl";

    private static void initIfNeed() {
        mappings.isEmpty();
    }

    /**
     * Package-private so FineRouter.doOpen can hand over URIs that FragmentFinder resolved to a
     * fragment class.
     */
    static boolean doOpen(Context context, Uri uri, int requestCode, Intent oldIntent) {
        initIfNeed();
        ParsedRoute parsedRoute = ParsedRoute.parse(uri);
        Iterator<FragmentMapping> iterator = mappings.iterator();
        while (iterator.hasNext()) {
            FragmentMapping activity = iterator.next();
            if (activity.matches(parsedRoute)) {
                // A matching mapping without a fragment class counts as opened even though nothing
                // is started.
                if (activity.getFragment() == null){
                    return true;
                }

                // A fragment is hosted in SimpleFragmentActivity, as AppRouter.openFragment does:
                // the caller's extras, the URI extras and the raw URL become its arguments, and the
                // copy of oldIntent keeps the caller's flags.
                Bundle args = oldIntent != null && oldIntent.getExtras() != null ? oldIntent.getExtras() : new Bundle();
                // putAll runs after the caller's extras are taken, so a URI extra overrides a
                // caller extra with the same key, and KEY_RAW_URL overrides both.
                args.putAll(activity.getExtras(uri));
                args.putString(KEY_RAW_URL, uri.toString());
                // The caller's intent is copied whole, so its extras also remain at the top level
                // next to the two fragment extras.
                Intent intent = oldIntent != null ? new Intent(oldIntent) : new Intent();
                intent.putExtra("SIMPLE_FRAGMENT_NAME", activity.getFragment().getName());
                intent.putExtra("SIMPLE_FRAGMENT_EXTRA", args);
                // This FineRouter.open overload has no callback and catches its own exceptions,
                // returning false. A failure here therefore reaches this router's callback as
                // onOpenFail rather than onOpenError.
                return FineRouter.open(context, "http://base/SimpleFragmentActivity", requestCode, intent);
            }
        }
        return false;
    }

    private static boolean doOpenFragment(Context context, Uri uri, int requestCode, Intent oldIntent) {
        initIfNeed();
        ParsedRoute parsedRoute = ParsedRoute.parse(uri);
        Iterator<FragmentMapping> iterator = mappings.iterator();
        while (iterator.hasNext()) {
            FragmentMapping activity = iterator.next();
            if (activity.matches(parsedRoute)) {
                if (activity.getFragment() == null){
                    return true;
                }

                Intent intent = oldIntent != null ? new Intent(oldIntent) : new Intent(context, activity.getFragment());
                if (oldIntent != null) {
                    intent.setClass(context, activity.getFragment());
                }

                intent.putExtras(activity.getExtras(uri));
                intent.putExtra(KEY_RAW_URL, uri.toString());
                boolean inActivity = context instanceof Activity;
                if (!inActivity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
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
            }
        }
        return false;
    }

    /**
     * Returns the fragment class of the first matching mapping without opening anything, or null
     * when nothing matches. A match whose mapping has no fragment also gives null.
     */
    public static Class<? extends Fragment> findFragment(Uri uri) {
        ParsedRoute parsedRoute = ParsedRoute.parse(uri);
        Iterator<FragmentMapping> iterator = mappings.iterator();
        while (iterator.hasNext()) {
            FragmentMapping activity = iterator.next();
            if (activity.matches(parsedRoute)) {
                return activity.getFragment();
            }
        }
        return null;
    }

    @Nullable
    private static RouterCallback getGlobalCallback(Context context) {
        // Taken from the Application when it implements CallbackProvider; null means the open runs
        // without callback reports.
        if (context.getApplicationContext() instanceof CallbackProvider) {
            return ((CallbackProvider) context.getApplicationContext()).getCallback();
        }
        return null;
    }

    /**
     * fine router map
     */
    public static void map(String regex, Class<? extends Fragment> fragment, ExtraTypes extraTypes) {
		// Appends without sorting, so the entry keeps its place in the list until the next
		// registerFineRouterMap call sorts it.
		mappings.add(new FragmentMapping(regex, fragment, extraTypes));
    }

    /**
     * open by uri
     */
    public static boolean open(Context context, Uri uri) {
        return open(context, uri, getGlobalCallback(context));
    }

    public static boolean open(Context context, String urlTmpl) {
        return open(context, Uri.parse(urlTmpl));
    }

    /**
     * open by url
     */
    public static boolean open(Context context, String urlTmpl, @Nullable Intent intent) {
        // No callback is set here, so there is no interception and no success, fail or error
        // report.
        return open(OpenParamBuilder.newInstance(context).setUrl(urlTmpl).setIntent(intent));
    }

    private static boolean open(Context context, Uri uri, int requestCode, RouterCallback callback) {
        return open(OpenParamBuilder.newInstance(context).setUri(uri).setCallback(callback).setRequestCode(requestCode));
    }

    public static boolean open(Context context, String urlTmpl, RouterCallback callback) {
        return open(context, Uri.parse(urlTmpl), callback);
    }

    public static boolean open(Context context, Uri uri, RouterCallback callback) {
        // requestCode -1 makes the host activity start without a result request.
        return open(context, uri, -1, callback);
    }

    private static boolean open(OpenParamBuilder paramBuilder) {
        if (paramBuilder.getContext() == null) {
            return false;
        }

        if (paramBuilder.getUri() == null) {
            return false;
        }

        // An intercepting callback ends the open as a failure, and no further callback is called.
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
    public static boolean openFragment(Context context, String urlTmpl, Intent intent) {
        // Same as open(Context, String, Intent): it takes the URL and the caller's intent, with no
        // callback.
        return open(OpenParamBuilder.newInstance(context).setUrl(urlTmpl).setIntent(intent));
    }

    public static boolean openForResult(Activity context, Uri uri, int requestCode) {
        return openForResult(context, uri, requestCode, getGlobalCallback(context));
    }

    public static boolean openForResult(Activity context, Uri uri, int requestCode, RouterCallback callback) {
        // The requestCode travels through doOpen into FineRouter.open, so the host activity is
        // started for a result from this Activity.
        return open(context, uri, requestCode, callback);
    }

    public static boolean openForResult(Activity context, String urlTmpl, int requestCode) {
        return openForResult(context, Uri.parse(urlTmpl), requestCode);
    }

    public static boolean openForResult(Activity context, String urlTmpl, int requestCode, Intent extraIntent) {
        // Unlike the other openForResult overloads, this one sets no callback, not even the
        // application-wide one.
        return open(OpenParamBuilder.newInstance(context).setUri(Uri.parse(urlTmpl)).setRequestCode(requestCode).setIntent(extraIntent));
    }

    public static boolean openForResult(Activity context, String urlTmpl, int requestCode, RouterCallback callback) {
        return openForResult(context, Uri.parse(urlTmpl), requestCode, callback);
    }

    @SafeVarargs
    public static boolean openWithExtras(Context context, String url, Pair... extras) {
        Intent intent = new Intent();
        if (extras.length > 0) {
            for (Pair pair : extras) {
                // Both members of each pair are cast to String; another type throws
                // ClassCastException here, outside open's error handling.
                intent.putExtra((String) pair.first, (String) pair.second);
            }
        }
        return VivaFragmentRouter.open(OpenParamBuilder.newInstance(context).setUrl(url).setIntent(intent));
    }

    public static void registerFineRouterMap(List<FragmentMapping> subFragmentMappings) {
        if (null == mappings) {
            mappings = new ArrayList<>();
        }
        // A null or empty list is ignored. Otherwise the new mappings are merged and the whole
        // list is re-sorted.
        if (subFragmentMappings != null && !subFragmentMappings.isEmpty()) {
            mappings.addAll(subFragmentMappings);
            sort();
        }
    }

    /**
     * A single mapping is added and the list re-sorted at once, which lets
     * AbsRouterMap.addFragmentRouter make a new route usable immediately.
     */
    public static void registerFineRouterMap(FragmentMapping subFragmentMapping) {
        if (null == mappings) {
            mappings = new ArrayList<>();
        }
        mappings.add(subFragmentMapping);
        sort();
    }

    private static void sort() {
        Collections.sort(mappings, new Comparator<FragmentMapping>() {
            @Override
            public int compare(FragmentMapping lhs, FragmentMapping rhs) {
                // Negating compareTo gives descending key order. With string keys, user/profile
                // sorts ahead of its prefix user and so is tried first.
                return -1 * lhs.getKey().compareTo(rhs.getKey());
            }
        });
    }

    /**
     * requestCode is -1 unless set, and -1 counts as a plain start in doOpen.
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
