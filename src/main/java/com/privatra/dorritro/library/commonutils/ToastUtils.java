/*
 * Shows short on-screen messages, mostly as toasts built from a custom layout that holds a
 * type-specific icon and the text. The many show overloads all lead into showTypedToastText,
 * showToastResSafe or showToastRes. Untyped calls use the NOTIFICATION type, and resource-id calls
 * first resolve the string from the given context or from AppContextHolder. The static toast field
 * holds the latest toast from any path; cancelToast cancels it and showToastRes reuses it for
 * plain text toasts. Most exceptions raised while building or showing are caught and dropped.
 */
package com.privatra.dorritro.library.commonutils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import appcontext.AppContextHolder;

import com.privatra.dorritro.library.commonutils.DimenUtils;

import com.dordeno.dorritro.library.commonutils.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class ToastUtils {
    /**
     * Written only by showToastRes, which stores the last non-empty message it showed.
     */
    public static String lastMessage = "";
    /**
     * Shared by all paths: showTypedToastText replaces it with each new custom toast, showToastRes
     * reuses or replaces it, and cancelToast cancels it.
     */
    public static Toast toast;
    /**
     * Thread of the latest showTypedToastText call that passed the null and empty checks; it is
     * held weakly so this field does not keep the thread alive.
     */
    public static WeakReference<Thread> lastThread;

    /**
     * Uses AppContextHolder, so no caller context is needed.
     */
    public static void showDefaultToast(int resId) {
        showToastText(AppContextHolder.getContext(), AppContextHolder.getContext().getString(resId), Toast.LENGTH_SHORT);
    }

    /**
     * Same as showDefaultToast, but with a chosen icon type; the duration is always short.
     */
    public static void showTypedDefaultToast(int resId, ToastType type) {
        showTypedToastText(AppContextHolder.getContext(), AppContextHolder.getContext().getString(resId), Toast.LENGTH_SHORT, type);
    }


    /**
     * A null context does nothing, and a missing resource or any other exception is printed and
     * swallowed.
     */
    public static void showToastResSafe(Context context, int resId, int duration) {
        if (context != null) {
            try {
                String message = context.getString(resId);
                showToastText(context, message, duration);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Typed counterpart of showToastResSafe, with the same handling of null input and errors.
     */
    public static void showTypedToastRes(Context context, int resId, int duration, ToastType type) {
        if (context != null) {
            try {
                String message = context.getString(resId);
                showTypedToastText(context, message, duration, type);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Shows a plain system text toast instead of the custom layout. It has no null check, but the
     * outer catch silently absorbs a null context along with any other exception.
     */
    public static void showToastRes(Context context, int resId, int duration) {
        try {
            String message = context.getString(resId);

            if (TextUtils.isEmpty(message)) {
                return;
            }

            lastMessage = message;

            // Reuses the shared toast when there is one, setting new text on it instead of
            // creating another toast.
            if (toast == null) {
                toast = Toast.makeText(context, message, duration);
            } else {
                try {
                    toast.setText(message);
                } catch (RuntimeException e) {
                    // The shared toast holds a custom view, so a plain text toast is built instead.
                    toast = Toast.makeText(context, message, duration);
                }
            }

            if (toast != null) {
                toast.show();
            }
        } catch (Exception e) {
        }
    }

    public static void showToastMessage(Context context, String message) {
        showToastText(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToastText(Context context, String message, int duration) {
        showTypedToastText(context, message, duration, ToastType.NOTIFICATION);
    }

    /**
     * Central path for custom toasts. A null context or an empty message returns early without
     * changing any field.
     */
    public static void showTypedToastText(Context context, String message, int duration, ToastType type) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }

        Thread curThread = Thread.currentThread();

        try {
            // Built on the application context, so the toast does not reference the caller's
            // context. Each call creates a new toast and overwrites the shared field.
            toast = buildToast(context.getApplicationContext(), message, type);

            if (toast != null) {
                toast.setDuration(duration);
                toast.show();
            }

        } catch (Exception ex) {

        }

        // Set after the try, so it is recorded even when building or showing failed.
        lastThread = new WeakReference<>(curThread);
    }

    /**
     * Inflates the custom layout and picks the icon by type; NOTIFICATION, null or any unmatched
     * type gets the notice icon. The toast spans the width with a y offset of minus 50dp.
     */
    private static Toast buildToast(Context context, String message, ToastType type) {
        //加载Toast布局
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.lorlavia_base_layout_custom_toast, null);
        //初始化布局控件
        ImageView imImg = layout.findViewById(R.id.imageLeft);
        if (type == ToastType.SUCCESS) {
            imImg.setImageResource(R.drawable.mast_toast_success_n);
        } else if (type == ToastType.FAILED) {
            imImg.setImageResource(R.drawable.mast_toast_failed_n);
        } else if (type == ToastType.NO_NETWORK) {
            imImg.setImageResource(R.drawable.mast_toast_no_network);
        } else {
            imImg.setImageResource(R.drawable.mast_toast_notice_n);
        }

        TextView toastTv = layout.findViewById(R.id.pay_txt);

        //为控件设置属性
        toastTv.setText(message);

        //Toast的初始化
        Toast toast = new Toast(context);

        toast.setGravity(Gravity.FILL_HORIZONTAL, 0, -DimenUtils.dp2px(context, 50.0F));
        toast.setView(layout);
        return toast;
    }

    /**
     * Uses reflection to reach Toast's private mTN holder and its mParams window parameters, and
     * ends by setting windowAnimations to the custom_toast style. If those fields are absent, the
     * exception is printed and the animation is left unchanged.
     */
    private static void setToastAnimation(Toast toast) {
        Field mTN = null;
        try {
            mTN = toast.getClass().getDeclaredField("mTN");
            mTN.setAccessible(true);
            Object tn = mTN.get(toast);
            Field mParams = tn.getClass().getDeclaredField("mParams");
            if (mParams != null) {
                mParams.setAccessible(true);
                Object params = mParams.get(tn);
                if (params != null && params instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) params;
                    layoutParams.windowAnimations = -1;
                }
                WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) mParams.get(tn);
                layoutParams.windowAnimations = R.style.custom_toast;
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    /**
     * The overloads from here on only delegate. String overloads without a type use NOTIFICATION,
     * and overloads taking a context and a resource id go to the null-checked showToastResSafe or
     * showTypedToastRes.
     */
    public static void show(Context context, String message) {
        showToastMessage(context, message);
    }

    public static void show(Context context, String message, int duration) {
        showToastText(context, message, duration);
    }

    public static void show(Context context, String message, int duration, ToastType type) {
        showTypedToastText(context, message, duration, type);
    }

    public static void showToast(int resId) {
        showDefaultToast(resId);
    }

    public static void showToast(Context context, String message) {
        showToastMessage(context, message);
    }

    public static void showToast(Context context, int resId, int duration) {
        showToastResSafe(context, resId, duration);
    }

    public static void showToast(Context context, String message, int duration, ToastType type) {
        showTypedToastText(context, message, duration, type);
    }

    /**
     * Overloads that take only a resource id use the context from AppContextHolder.
     */
    public static void showRes(int resId) {
        showDefaultToast(resId);
    }

    public static void showRes(int resId, ToastType type) {
        showTypedDefaultToast(resId, type);
    }

    public static void showRes(Context context, int resId, int duration) {
        showToastResSafe(context, resId, duration);
    }

    public static void showResToast(int resId) {
        showDefaultToast(resId);
    }

    public static void showResTypedToast(Context context, int resId, int duration, ToastType type) {
        showTypedToastRes(context, resId, duration, type);
    }

    public static void showText(Context context, String message, int duration) {
        showToastText(context, message, duration);
    }

    public static void showMessage(Context context, String message, int duration) {
        showToastText(context, message, duration);
    }

    public static void showToastWithDuration(Context context, String message, int duration) {
        showToastText(context, message, duration);
    }

    public static void showTypedToast(Context context, String message, int duration, ToastType type) {
        showTypedToastText(context, message, duration, type);
    }

    public static void showNotification(Context context, String message, int duration, ToastType type) {
        showTypedToastText(context, message, duration, type);
    }

    /**
     * Cancels only the toast currently in the shared field; toasts replaced by later calls are not
     * affected.
     */
    public static void cancelToast() {
        try {
            if (toast != null) {
                toast.cancel();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Chooses the icon in buildToast; untyped calls pass NOTIFICATION.
     */
    public enum ToastType {
        SUCCESS,
        FAILED,
        NOTIFICATION,
        NO_NETWORK,
    }
}
