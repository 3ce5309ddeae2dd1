/*
 * Static front end over Glide. Each load method first resolves a RequestManager from the given
 * view, fragment, activity or context through getRequestManager, which gives null when the owning
 * activity is finishing or destroyed. It then turns an ImageOptions into RequestOptions via
 * buildRequestOptions and loads into an ImageView or a Target. When no manager is found nothing is
 * requested, and every exception is swallowed or only printed, so callers get no error signal.
 * setPaused pauses or resumes requests for a context.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import com.bumptech.glide.load.DecodeFormat;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class GlideImageLoader {
    private static final String TAG = "GlideUtils";

    /**
     * Cross-fade factory with cross-fade enabled, so the previous drawable fades out while the new
     * one fades in.
     */
    private static DrawableCrossFadeFactory defaultTransition() {
        return new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
    }

    /**
     * 清除指定ImageView上的图片加载请求
     * @param imageView 需要清除的ImageView
     */
    public static void clear(ImageView imageView) {
        // A null view is a no-op.
        if (imageView == null) {
            return;
        }
        try {
            // Glide.with throws when the view's activity is already destroyed; that exception is
            // ignored, so clearing then does nothing.
            Glide.with(imageView).clear(imageView);
        } catch (Exception ignore) {}
    }

    /**
     * The builder calls below mutate this unlocked RequestOptions instance, so their return values
     * are ignored. Every request built here prefers 16-bit RGB_565 decoding, 2 bytes per pixel
     * instead of 4, even when options is null.
     */
    @SuppressLint("CheckResult")
    private static RequestOptions buildRequestOptions(ImageOptions options) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.format(DecodeFormat.PREFER_RGB_565);
        if (options == null) {
            return requestOptions;
        }

        if (options.getDiskCacheStrategy() != null) {
            requestOptions.diskCacheStrategy(options.getDiskCacheStrategy());
        }

        // ImageOptions.NONE marks an unset value, so each resource or size is applied only when
        // set.
        if (options.getPlaceholderId() != ImageOptions.NONE) {
            requestOptions.placeholder(options.getPlaceholderId());
        }
        if (options.getErrorId() != ImageOptions.NONE) {
            requestOptions.error(options.getErrorId());
        }
        if (options.getTransformation() != null) {
            requestOptions.transform(options.getTransformation());
        }
        // A size override needs both dimensions; setting only width or only height is ignored.
        if (options.getWidth() != ImageOptions.NONE && options.getHeight() != ImageOptions.NONE) {
            requestOptions.override(options.getWidth(), options.getHeight());
        }
        return requestOptions;
    }

    public static boolean isActivityUnusable(Context context) {
        // A null context counts as unusable. A non-Activity context is always usable. An Activity
        // is unusable once finishing or destroyed.
        if (context != null) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public static void loadImageWithOptions(ImageView imageView, Object url, ImageOptions options) {
        try {
            // Forces bitmap decoding, so an animated GIF shows only its first frame.
            RequestManager manager = getRequestManager(imageView);
            if (manager != null) {
                manager
                        .asBitmap()
                        .load(url)
                        .apply(buildRequestOptions(options))
                        .into(imageView);
            }
        } catch (Exception e) {}
    }

    /**
     * 加载图片到ImageView
     */
    public static void loadImage(ImageView imageView, Object url) {
        // Uses a fresh ImageOptions from create(), so besides RGB_565 only what create() sets is
        // applied.
        try {
            RequestManager manager = getRequestManager(imageView);
            if (manager != null) {
                manager
                        .asBitmap()
                        .load(url)
                        .apply(buildRequestOptions(ImageOptions.create()))
                        .into(imageView);
            }
        } catch (Exception e) {}
    }

    public static void loadImageAdaptive(ImageView imageView, Object url, ImageOptions options) {
        try {
            RequestManager manager = getRequestManager(imageView);
            if (manager != null) {
                // Only a String ending in ".webp" is loaded as a bitmap. Anything else loads as a
                // drawable, so animated formats keep playing. The check is case-sensitive, so
                // "a.WEBP" takes the drawable branch, and a non-String model such as a Uri always
                // does.
                if (url instanceof  String && ((String) url).endsWith(".webp")) {
                    manager
                            .asBitmap()
                            .load(url)
                            .apply(buildRequestOptions(options))
                            .into(imageView);
                } else {
                    manager
                            .asDrawable()
                            .load(url)
                            .apply(buildRequestOptions(options))
                            .into(imageView);
                }
            }
        } catch (Exception e) {}
    }

    /**
     * 加载资源到ImageViewTarget上
     */
    public static void loadViewWithOptions(ImageView imageView, Object url, ImageOptions options) {
        try {
            RequestManager manager = getRequestManager(imageView);
            if (manager != null) {
                // Without asBitmap, Glide's default drawable type is used.
                manager
                        .load(url)
                        .apply(buildRequestOptions(options))
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadView(ImageView imageView, Object url) {
        try {
            RequestManager manager = getRequestManager(imageView);
            if (manager != null) {
                // No options at all are applied, so the RGB_565 preference from
                // buildRequestOptions is skipped here.
                manager
                        .load(url)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载Bitmap
     */
    public static void loadBitmapTarget(Object context, Object url, Target<Bitmap> target) {
        try {
            // context may be a View, Fragment, Activity or Context. Any other type, or an unusable
            // activity, yields null, and the target then receives no callback at all.
            RequestManager manager = getRequestManager(context);
            if (manager != null) {
                manager.asBitmap().load(url).into(target);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadBitmapTargetWithOptions(Object context, Object url, ImageOptions options, Target<Bitmap> target) {
        try {
            RequestManager manager = getRequestManager(context);
            if (manager != null) {
                manager
                        .asBitmap()
                        .load(url)
                        .apply(buildRequestOptions(options))
                        .into(target);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadDrawableTargetWithOptions(Object context, Object url, ImageOptions options, Target<Drawable> target) {
        try {
            RequestManager manager = getRequestManager(context);
            if (manager != null) {
                manager
                        .load(url)
                        .apply(buildRequestOptions(options))
                        .into(target);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadDrawableTarget(Object context, Object url, Target<Drawable> target) {
        try {
            RequestManager manager = getRequestManager(context);
            if (manager != null) {
                manager.load(url).into(target);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载圆角图片
     */
    public static void loadRounded(ImageView imageView, Object url, int roundingRadius) {
        // RoundedCorners becomes the only transformation, without the center crop that
        // loadRoundedWithOptions adds.
        try {
            RequestManager manager = getRequestManager(imageView);
            if (manager != null) {
                manager
                        .asDrawable()
                        .load(url)
                        .apply(buildRequestOptions(ImageOptions.create().transformation(new RoundedCorners(roundingRadius))))
                        .into(imageView);
            }
        } catch (Exception e) {
        }
    }

    public static void loadRoundedDefault(ImageView imageView, Object url, int roundingRadius) {
        // Null options are replaced by ImageOptions.create() inside loadRoundedWithOptions.
        loadRoundedWithOptions(imageView, url, roundingRadius, null);
    }

    public static void loadRoundedWithOptions(ImageView imageView, Object url, int roundingRadius, ImageOptions options) {
        try {
            RequestManager manager = getRequestManager(imageView);
            if (manager != null) {
                if (options == null) {
                    options = ImageOptions.create();
                }
                // The transform call replaces any transformation set in options. The crop runs
                // first so the corners, given in pixels, fall on the edges of the cropped image.
                manager
                        .load(url)
                        .apply(buildRequestOptions(options)
                                .transform(
                                        new CenterCrop(),
                                        new RoundedCorners(roundingRadius)
                                )
                        )
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载图片时显示占位图
     */
    public static void loadWithPlaceholder(ImageView imageView, Object url, int placeholderRes) {
        // The placeholder resource is shown in the view until the load completes.
        try {
            RequestManager manager = getRequestManager(imageView);
            if (manager != null) {
                manager.load(url)
                        .apply(buildRequestOptions(ImageOptions.create().placeholder(placeholderRes)))
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadBitmapWithPlaceholder(Object context, Object url, int placeholderRes, Target<Bitmap> target) {
        try {
            RequestManager manager = getRequestManager(context);
            if (manager != null) {
                manager.asBitmap().load(url)
                        .apply(buildRequestOptions(ImageOptions.create().placeholder(placeholderRes)))
                        .into(target);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadDrawableWithPlaceholder(Object context, Object url, int placeholderRes, Target<Drawable> target) {
        try {
            RequestManager manager = getRequestManager(context);
            if (manager != null) {
                manager.load(url)
                        .apply(buildRequestOptions(ImageOptions.create().placeholder(placeholderRes)))
                        .into(target);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载圆形图片
     */
    public static void loadCircle(ImageView imageView, Object url) {
        // CircleCrop replaces any default scale-type transformation, so the result is a circle
        // whatever the view's scaleType.
        try {
            RequestManager manager = getRequestManager(imageView);
            if (manager != null) {
                manager
                        .load(url)
                        .apply(buildRequestOptions(ImageOptions.create().transformation(new CircleCrop())))
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载模糊处理图片
     *
     * @param blurRadius 模糊半径，为null时默认25
     * @param sampling   采样率，为null时默认1
     */
    public static void loadBlurred(ImageView iv, Object url, Integer blurRadius, Integer sampling, ImageOptions imageOptions) {
        // The transformation is built before the manager lookup, so it is created even when
        // nothing is loaded. sampling scales the image down by that factor before blurring; for
        // example, 4 shrinks a 400-pixel-wide bitmap to 100.
        blurRadius = blurRadius == null ? 25 : blurRadius;
        sampling = sampling == null ? 1 : sampling;
        BlurTransformation transformation = new BlurTransformation(blurRadius, sampling);
        try {
            RequestManager manager = getRequestManager(iv);
            if (manager != null) {
                ImageOptions options = imageOptions == null ? ImageOptions.create() : imageOptions;
                // CenterCrop runs before the blur and replaces any transformation in imageOptions,
                // while its placeholder, error and size settings still apply.
                manager.load(url)
                        .apply(buildRequestOptions(options)
                                .transform(
                                        new CenterCrop(),
                                        transformation
                                )
                        )
                        .into(iv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static RequestManager getRequestManager(Object context) {
        try {
            // The order of checks matters. Activity is a Context, so it must be tested before the
            // plain Context branch, which covers contexts such as the application context. Null or
            // any other type falls through to return null.
            if (context instanceof View) {
                View view = (View) context;
                Context viewContext = view.getContext();
                // Only a view context that is itself an Activity is checked; a wrapper context
                // around an activity goes straight to Glide.with(view).
                if (viewContext instanceof Activity && isActivityUnusable((Activity) viewContext)) {
                    return null;
                }
                return Glide.with(view);
            } else if (context instanceof Fragment) {
                Fragment fragment = (Fragment) context;
                // A fragment not attached to an activity gets no manager, because Glide.with would
                // throw for it.
                if (fragment.getActivity() == null) {
                    return null;
                }
                if (isActivityUnusable(fragment.getActivity())) {
                    return null;
                }
                return Glide.with(fragment);
            } else if (context instanceof Activity) {
                if (isActivityUnusable((Activity) context)) {
                    return null;
                }
                return Glide.with((Activity) context);
            } else if (context instanceof Context) {
                return Glide.with((Context) context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void setPaused(Context context, boolean status) {
        if (context == null) {
            return;
        }
        // A finishing or destroyed activity is skipped because Glide.with would throw for a
        // destroyed one. true pauses and false resumes the requests of that context's manager.
        if (context instanceof Activity && isActivityUnusable(context)) {
            return;
        }

        if (status) {
            Glide.with(context).pauseRequests();
        } else {
            Glide.with(context).resumeRequests();
        }
    }
}
