/*
 * Wraps Glide image loading in static helpers that pick a RequestManager for a view, fragment,
 * activity or context, turn an ImageOptions into RequestOptions, and start a request into an
 * ImageView or a Target. Each load helper first calls getRequestManager. That returns null for a
 * finishing or destroyed activity or a fragment with no activity, and the helper then does
 * nothing. buildOptions treats UNSET (-1) fields as "keep Glide's default" and always asks for
 * RGB_565 decoding. The load helpers catch exceptions thrown while starting a request, some
 * silently and some by printing them, so callers never see such a failure.
 */
package app.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import jp.wasabeef.glide.transformations.BlurTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

public class GlideUtils {

    public static final String TAG = "GlideUtils";

    /**
     * Cancels any pending load for this view and releases its resource. A null view is ignored,
     * and exceptions from Glide.with, such as the one thrown for a destroyed activity, are
     * swallowed.
     */
    public static void clear(ImageView imageView) {
        if (imageView == null) return;
        try {
            Glide.with(imageView).clear(imageView);
        } catch (Exception ignored) {
        }
    }

    /**
     * Cross-fading is enabled, so the previous drawable fades out while the new one fades in,
     * rather than the new one simply drawing over it.
     */
    public static DrawableCrossFadeFactory defaultTransitionOptions() {
        return new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
    }

    /**
     * Starts from RGB_565 decoding (2 bytes per pixel instead of 4) and layers each set option on
     * top, so null options yield only that format. A freshly built RequestOptions changes itself
     * in place, which is why return values are not reassigned and the CheckResult lint is
     * suppressed.
     */
    @SuppressLint("CheckResult")
    public static RequestOptions buildOptions(ImageOptions options) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.format(DecodeFormat.PREFER_RGB_565);
        if (options == null) return requestOptions;
        if (options.getDiskCacheStrategy() != null)
            requestOptions.diskCacheStrategy(options.getDiskCacheStrategy());
        if (options.getPlaceholderId() != -1)
            requestOptions.placeholder(options.getPlaceholderId());
        if (options.getErrorId() != -1)
            requestOptions.error(options.getErrorId());
        if (options.getTransformation() != null)
            requestOptions.transform(options.getTransformation());

        // The override applies only when both sides are set: setOverrideSize(200, -1) leaves
        // sizing to the view.
        if (options.getOverrideWidth() != -1 && options.getOverrideHeight() != -1)
            requestOptions.override(options.getOverrideWidth(), options.getOverrideHeight());
        return requestOptions;
    }

    /**
     * A null context or a finishing or destroyed Activity counts as unusable; any other Context,
     * such as the Application, counts as alive.
     */
    public static boolean isDestroyed(Context context) {
        if (context == null) return true;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) return true;
        }
        return false;
    }

    /**
     * Always decodes to a Bitmap, so an animated source shows only its first frame.
     */
    public static void loadWithOptions(ImageView imageView, Object url, ImageOptions options) {
        try {
            // Fetch the correct Request Manager
            RequestManager requestManager = getRequestManager(imageView);
            if (requestManager == null) return;
            requestManager
                    .asBitmap()
                    .load(url)
                    .apply(buildOptions(options))
                    .into(imageView);
        } catch (Exception ignored) {
        }
    }

    /**
     * The same bitmap load as loadWithOptions but with fresh options, so only the static default
     * placeholder and error ids apply.
     */
    public static void load(ImageView imageView, Object url) {
        try {
            // Fetch the correct Request Manager
            RequestManager requestManager = getRequestManager(imageView);
            if (requestManager == null) return;
            requestManager
                    .asBitmap()
                    .load(url)
                    .apply(buildOptions(ImageOptions.create()))
                    .into(imageView);
        } catch (Exception ignored) {
        }

    }

    public static void loadWithFormat(ImageView imageView, Object url, ImageOptions options) {
        try {
            // Fetch the correct Request Manager
            RequestManager requestManager = getRequestManager(imageView);
            if (requestManager == null) return;
            // The suffix check is case-sensitive: "a/pic.webp" goes through asBitmap, while
            // "a/pic.gif", "a/pic.WEBP" or a non-String model such as a Uri goes through
            // asDrawable, which keeps GIFs animated.
            if (url instanceof String && ((String) url).endsWith(".webp")) {
                requestManager
                        .asBitmap()
                        .load(url)
                        .apply(buildOptions(options))
                        .into(imageView);
            } else {
                requestManager
                        .asDrawable()
                        .load(url)
                        .apply(buildOptions(options))
                        .into(imageView);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The result goes to simpleTarget rather than to a view; object only chooses whose lifecycle
     * the request follows, and i is the placeholder resource shown on the target while loading.
     */
    public static void loadBitmapWithPlaceholder(Object object, Object model, int i, Target<Bitmap> simpleTarget) {
        try {

            RequestManager requestManager = getRequestManager(object);
            if (requestManager == null) return;
            requestManager
                    .asBitmap()
                    .load(model)
                    .apply(buildOptions(ImageOptions.create().setPlaceholderId(i)))
                    .into(simpleTarget);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Null options still get RGB_565 decoding through buildOptions.
     */
    public static void loadBitmapWithOptions(Object object, Object model, ImageOptions options, Target<Bitmap> simpleTarget) {
        try {
            RequestManager requestManager = getRequestManager(object);
            if (requestManager == null) return;
            requestManager
                    .asBitmap()
                    .load(model)
                    .apply(buildOptions(options))
                    .into(simpleTarget);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No options are applied, so not even the RGB_565 preference from buildOptions.
     */
    public static void loadBitmap(Object object, Object model, Target<Bitmap> simpleTarget) {
        try {
            RequestManager requestManager = getRequestManager(object);
            if (requestManager == null) return;
            requestManager
                    .asBitmap()
                    .load(model)
                    .into(simpleTarget);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadBlurred(ImageView imageView, final Object url, Integer radius, Integer sample, ImageOptions options) {

        // A null radius falls back to 25 and a null sample to 1, meaning the blur runs at full
        // resolution with no downsampling first.
        radius = radius == null ? 25 : radius;
        sample = sample == null ? 1 : sample;
        BlurTransformation blurTransformation = new BlurTransformation(radius, sample);

        try {
            RequestManager requestManager = getRequestManager(imageView);
            if (requestManager == null) return;
            if (options == null) options = ImageOptions.create();

            // CenterCrop runs before the blur, so the blur works on the cropped bitmap sized for
            // the view.
            requestManager
                    .load(url)
                    .apply(buildOptions(options).transform(new CenterCrop(), blurTransformation))
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * CircleCrop cuts the decoded bitmap to a circle inscribed in its shorter side.
     */
    public static void loadCircle(final ImageView imageView, final Object url) {
        try {
            RequestManager requestManager = getRequestManager(imageView);
            if (requestManager == null) return;
            requestManager
                    .load(url)
                    .apply(buildOptions(ImageOptions.create().setTransformation(new CircleCrop())))
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Plain load() decodes to a Drawable, so unlike the bitmap target helpers an animated GIF
     * reaches the target animated.
     */
    public static void loadDrawableWithPlaceholder(Object object, Object model, int i, Target<Drawable> simpleTarget) {
        try {
            RequestManager requestManager = getRequestManager(object);
            if (requestManager == null) return;
            requestManager
                    .load(model)
                    .apply(buildOptions(ImageOptions.create().setPlaceholderId(i)))
                    .into(simpleTarget);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadDrawableWithOptions(Object object, Object model, ImageOptions options, Target<Drawable> simpleTarget) {
        try {
            RequestManager requestManager = getRequestManager(object);
            if (requestManager == null) return;
            requestManager
                    .load(model)
                    .apply(buildOptions(options))
                    .into(simpleTarget);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadDrawable(Object object, Object model, Target<Drawable> simpleTarget) {
        try {
            RequestManager requestManager = getRequestManager(object);
            if (requestManager == null) return;
            requestManager
                    .load(model)
                    .into(simpleTarget);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips buildOptions entirely, so Glide's own defaults apply.
     */
    public static void loadInto(ImageView imageView, Object url) {
        try {
            RequestManager requestManager = getRequestManager(imageView);
            if (requestManager == null) return;
            requestManager
                    .load(url)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadWithPlaceholder(ImageView imageView, Object url, int placeHolder) {
        try {
            RequestManager requestManager = getRequestManager(imageView);
            if (requestManager == null) return;
            requestManager
                    .load(url)
                    .apply(buildOptions(ImageOptions.create().setPlaceholderId(placeHolder)))
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike loadWithOptions, this decodes to a Drawable, so animated images keep playing.
     */
    public static void loadWithOptionsOnly(ImageView imageView, Object url, ImageOptions options) {
        try {
            RequestManager requestManager = getRequestManager(imageView);
            if (requestManager == null) return;

            requestManager
                    .load(url)
                    .apply(buildOptions(options))
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No CenterCrop here; corners is a radius in pixels on the decoded bitmap, which may then be
     * scaled to fit the view.
     */
    public static void loadRoundedCornersDrawable(ImageView imageView, Object url, int corners) {
        try {
            RequestManager requestManager = getRequestManager(imageView);
            if (requestManager == null) return;
            requestManager
                    .asDrawable()
                    .load(url)
                    .apply(buildOptions(ImageOptions.create().setTransformation(new RoundedCorners(corners))))
                    .into(imageView);
        } catch (Exception ignored) {
        }
    }

    /**
     * Passes null options, which loadRoundedCornersWithOptions replaces with a fresh ImageOptions.
     */
    public static void loadRoundedCorners(ImageView imageView, Object url, int corners) {
        loadRoundedCornersWithOptions(imageView,url,corners,null);
    }

    //可自己指定圆角效果
    public static void loadRoundedCornersWithOptions(ImageView imageView, Object url, int corners,ImageOptions options) {
        try {
            RequestManager requestManager = getRequestManager(imageView);
            if (requestManager == null) return;
            if (options == null) options = ImageOptions.create();
            // CenterCrop first makes the bitmap match the view's size, so corners = 16 gives
            // 16-pixel corners at the visible edges rather than on a larger source that is later
            // scaled down.
            requestManager
                    .load(url)
                    .apply(buildOptions(options)
                            .transform(new CenterCrop(),new RoundedCorners(corners)))
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the request to the object's lifecycle. Returns null for an unsupported type, a
     * fragment with no activity, a finishing or destroyed activity, or when Glide throws.
     */
    public static RequestManager getRequestManager(Object object) {
        try {
            RequestManager requestManager = null;
            if (object instanceof View) {
                Context context = ((View) object).getContext();
                if (context instanceof Activity && isDestroyed((Activity) context))
                    return null;
                requestManager = Glide.with((View) object);
            } else if (object instanceof Fragment) {
                if (((Fragment) object).getActivity() == null) return null;
                if (isDestroyed(((Fragment) object).getActivity())) return null;
                requestManager = Glide.with((Fragment) object);
            } else if (object instanceof Activity) {
                if (isDestroyed((Activity) object))
                    return null;
                requestManager = Glide.with((Activity) object);
            } else if (object instanceof Context) {
                requestManager = Glide.with((Context) object);
            }
            return requestManager;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Pauses or resumes the in-progress requests of this context's RequestManager; does nothing
     * for a null context or a finishing or destroyed activity.
     */
    public static void setRequestsEnabled(Context context, boolean enabled) {
        if (context == null) return;
        if (context instanceof Activity && isDestroyed(context)) return;
        if (enabled) {
            Glide.with(context).resumeRequests();
        } else {
            Glide.with(context).pauseRequests();
        }
    }
}
