/*
 * Shows a failure dialog after an export and picks its title, description, sample image and which
 * of four action buttons are visible. The content comes either from a numeric type plus a message,
 * via setDialogMessage, or from a config bean, via setDialogWithConfig. Callers set the content
 * and a listener before the view is built, because initView reads those fields once, in
 * onViewCreated. Each action button forwards to the CloudOperatorListener and then dismisses the
 * dialog; the close icon only dismisses. A second listener setter wraps a CloudExportStateListener
 * into the four-callback interface.
 */
package com.selterel.library.widget.component.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.image.GlideUtils;

import com.dordeno.dorritro.config.ExportErrorConfig;
import com.selterel.library.widget.R;

public class CloudExportStateDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * The config action string is searched with contains for each of these keywords, so a single
     * string naming several of them turns on several buttons.
     */
    public static final String ACTION_RESELECT = "reselect";
    public static final String ACTION_RETRY = "retry";

    public static final String ACTION_QUIT = "quit";
    public static final String ACTION_STILL = "still";

    /**
     * Codes passed to setDialogMessage; only the matching branch in initView changes button
     * visibility, so any other value leaves the buttons as the layout defines them.
     */
    public static final int DIALOG_TYPE_PROCESS_ERROR = 0;
    public static final int DIALOG_TYPE_NO_FACE_ERROR = 1;
    public static final int DIALOG_TYPE_NO_HAIR_ERROR = 2;
    public static final int DIALOG_TYPE_FORMAT_ERROR = 3;
    public static final int DIALOG_TYPE_FORCE_MAKE = 4;
    public static final int DIALOG_TYPE_SELECT_PICTURE_NO_FACE = 5;
    /**
     * Set only by setDialogWithConfig; initView then takes every text, image and button choice
     * from configInfo instead of message.
     */
    public static final int DIALOG_TYPE_CONFIG = 12263456;
    public static final int DIALOG_TYPE_LOCAL_EXPORT_ERROR = 1114112;

    private TextView stateTitle;
    private TextView stateDesc;
    private ImageView imageViewSample;
    private ImageView closeImg;
    private Button retryBtn;
    private Button reselectPhotoBtn;
    private Button quitBtn;
    private Button stillMakeBtn;
    private FrameLayout sampleContainer;

    private TextView failTip;

    /**
     * Replaced in initView by a string resource when null or empty; the config and
     * select-picture-no-face branches never show it.
     */
    private String message;

    /**
     * Stays 0, the process-error layout, if neither setter is called before the view is created.
     */
    private int dialogType;

    private CloudOperatorListener cloudOperatorListener;

    /**
     * Read only when dialogType is DIALOG_TYPE_CONFIG, and setDialogWithConfig refuses null, so
     * that branch always has a bean.
     */
    private ExportErrorConfig.ConfigBean configInfo;

    /**
     * Binds the views, wires click handling, and applies the visibility rules for the current
     * dialogType; it runs once per view creation, so setter calls made after that are not shown.
     */
    private void initView(View parentView) {
        stateTitle = parentView.findViewById(R.id.tv_export_fail_text);
        imageViewSample = parentView.findViewById(R.id.imageViewSample);
        stateDesc = parentView.findViewById(R.id.tv_export_fail_desc);

        closeImg = parentView.findViewById(R.id.iv_dialog_close);
        closeImg.setOnClickListener(this);

        sampleContainer = parentView.findViewById(R.id.fl_face_sample_container);

        reselectPhotoBtn = parentView.findViewById(R.id.btn_reselect_photo);
        reselectPhotoBtn.setOnClickListener(this);

        retryBtn = parentView.findViewById(R.id.btn_export_retry);
        retryBtn.setOnClickListener(this);

        quitBtn = parentView.findViewById(R.id.btn_quit);
        quitBtn.setOnClickListener(this);

        stillMakeBtn = parentView.findViewById(R.id.btn_still_make);
        stillMakeBtn.setOnClickListener(this);

        // The fallback is written back into the field, so it persists after the view is destroyed
        // and rebuilt.
        if (TextUtils.isEmpty(message)) {
            message = getResources().getString(R.string.str_export_fail_tip_desc);
        }

        if (dialogType == DIALOG_TYPE_CONFIG) {
            stateTitle.setText(configInfo.getTitle());
            stateDesc.setText(configInfo.getDes());

            // With no image URL the whole sample container is hidden instead of showing an empty
            // frame.
            if (TextUtils.isEmpty(configInfo.getImage())) {
                sampleContainer.setVisibility(View.GONE);
            } else {
                sampleContainer.setVisibility(View.VISIBLE);
                GlideUtils.loadInto(imageViewSample, configInfo.getImage());
            }

            // An empty action string falls back to showing only the reselect button.
            if (TextUtils.isEmpty(configInfo.getAction())) {
                reselectPhotoBtn.setVisibility(View.VISIBLE);
                retryBtn.setVisibility(View.GONE);
                quitBtn.setVisibility(View.GONE);
                stillMakeBtn.setVisibility(View.GONE);
            } else {
                // For example, an action string of "retry,quit" shows the retry and quit buttons
                // and hides reselect and still make.
                reselectPhotoBtn.setVisibility(configInfo.getAction().contains(ACTION_RESELECT) ? View.VISIBLE : View.GONE);
                retryBtn.setVisibility(configInfo.getAction().contains(ACTION_RETRY) ? View.VISIBLE : View.GONE);
                quitBtn.setVisibility(configInfo.getAction().contains(ACTION_QUIT) ? View.VISIBLE : View.GONE);
                stillMakeBtn.setVisibility(configInfo.getAction().contains(ACTION_STILL) ? View.VISIBLE : View.GONE);
            }
        } else if (dialogType == DIALOG_TYPE_LOCAL_EXPORT_ERROR) {
            // The local-export and process-error branches give the same result: only quit, no
            // sample, and the message as the description.
            reselectPhotoBtn.setVisibility(View.GONE);
            sampleContainer.setVisibility(View.GONE);
            retryBtn.setVisibility(View.GONE);
            quitBtn.setVisibility(View.VISIBLE);
            stillMakeBtn.setVisibility(View.GONE);

            stateDesc.setText(message);

        } else if (dialogType == DIALOG_TYPE_PROCESS_ERROR) {
            reselectPhotoBtn.setVisibility(View.GONE);
            sampleContainer.setVisibility(View.GONE);
            retryBtn.setVisibility(View.GONE);
            quitBtn.setVisibility(View.VISIBLE);
            stillMakeBtn.setVisibility(View.GONE);

            stateDesc.setText(message);

        } else if (dialogType == DIALOG_TYPE_NO_FACE_ERROR) {
            // The no-face and no-hair branches show the sample image with reselect as the only
            // action.
            reselectPhotoBtn.setVisibility(View.VISIBLE);
            sampleContainer.setVisibility(View.VISIBLE);
            retryBtn.setVisibility(View.GONE);
            quitBtn.setVisibility(View.GONE);
            stillMakeBtn.setVisibility(View.GONE);

            stateDesc.setText(message);

        } else if (dialogType == DIALOG_TYPE_NO_HAIR_ERROR) {
            reselectPhotoBtn.setVisibility(View.VISIBLE);
            sampleContainer.setVisibility(View.VISIBLE);
            retryBtn.setVisibility(View.GONE);
            quitBtn.setVisibility(View.GONE);
            stillMakeBtn.setVisibility(View.GONE);

            stateDesc.setText(message);

        } else if (dialogType == DIALOG_TYPE_FORMAT_ERROR) {
            // A format error offers reselect but hides the sample image.
            reselectPhotoBtn.setVisibility(View.VISIBLE);
            sampleContainer.setVisibility(View.GONE);
            retryBtn.setVisibility(View.GONE);
            quitBtn.setVisibility(View.GONE);
            stillMakeBtn.setVisibility(View.GONE);

            stateDesc.setText(message);
        } else if (dialogType == DIALOG_TYPE_FORCE_MAKE) {
            // Force-make offers only retry, which a wrapped CloudExportStateListener turns into
            // onConfirm.
            reselectPhotoBtn.setVisibility(View.GONE);
            sampleContainer.setVisibility(View.GONE);
            retryBtn.setVisibility(View.VISIBLE);
            quitBtn.setVisibility(View.GONE);
            stillMakeBtn.setVisibility(View.GONE);

            stateDesc.setText(message);
        } else if (dialogType == DIALOG_TYPE_SELECT_PICTURE_NO_FACE) {
            // The only branch with two actions; it also replaces the title and ignores message,
            // using fixed string resources for both texts.
            reselectPhotoBtn.setVisibility(View.VISIBLE);
            sampleContainer.setVisibility(View.VISIBLE);
            retryBtn.setVisibility(View.GONE);
            quitBtn.setVisibility(View.GONE);
            stillMakeBtn.setVisibility(View.VISIBLE);

            stateTitle.setText(getContext().getResources().getString(R.string.str_no_face_detected));
            stateDesc.setText(getContext().getResources().getString(R.string.str_no_face_detected_tip));
        }
    }


    @Override
    public void onClick(View view) {
        // Closing does not notify the listener; the action buttons notify first and then dismiss.
        if (view == closeImg) {
            dismiss();
        } else if (view == reselectPhotoBtn) {
            if (cloudOperatorListener != null) {
                cloudOperatorListener.onReselect();
            }
            // Dismissing with allowed state loss lets the button close the dialog even after the
            // host's state has been saved.
            dismissAllowingStateLoss();
        } else if (view == retryBtn) {
            if (cloudOperatorListener != null) {
                cloudOperatorListener.onRetry();
            }
            dismissAllowingStateLoss();
        } else if (view == quitBtn) {
            if (cloudOperatorListener != null) {
                cloudOperatorListener.onQuit();
            }
            dismissAllowingStateLoss();
        } else if (view == stillMakeBtn) {
            if (cloudOperatorListener != null) {
                cloudOperatorListener.onStillMake();
            }
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window background lets only the inflated layout's own background show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View parentView = inflater.inflate(R.layout.library_widget_cloud_export_state_dialog, container, false);
        return parentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are configured here, after inflation, so the type, message and config must already
        // be set.
        initView(view);
    }

    public void setCloudOperatorListener(CloudOperatorListener cloudOperatorListener) {
        this.cloudOperatorListener = cloudOperatorListener;
    }

    /**
     * Stores values only; the dialog is not redrawn if this is called after the view exists.
     */
    public void setDialogMessage(int type, String dialogMessage) {
        dialogType = type;
        message = dialogMessage;
    }

    public void setDialogWithConfig(ExportErrorConfig.ConfigBean configInfo) {
        // Rejects null so the config branch in initView can dereference the bean without checks.
        if (null == configInfo) {
            throw new RuntimeException("ExportErrorConfig.ConfigBean can not be null!");
        }

        this.dialogType = DIALOG_TYPE_CONFIG;
        this.configInfo = configInfo;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Removes this fragment from the manager before adding it again, and any exception
            // from either step is printed and swallowed instead of crashing the caller.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The gallery's listener: onConfirm goes on with the photos as they are (still make, retry),
     * onRemoveIncomplete drops the photos without a face (reselect), onCancel quits.
     */
    public void setCloudOperatorListener(CloudExportStateListener listener) {
        // Replaces any listener set earlier; both retry and still make reach onConfirm, so the
        // gallery listener cannot tell them apart.
        setCloudOperatorListener(new CloudOperatorListener() {
            @Override
            public void onRetry() {
                listener.onConfirm();
            }

            @Override
            public void onReselect() {
                listener.onRemoveIncomplete();
            }

            @Override
            public void onQuit() {
                listener.onCancel();
            }

            @Override
            public void onStillMake() {
                listener.onConfirm();
            }
        });
    }

    /** The gallery answers onConfirm/onRemoveIncomplete/onCancel; the editor's failed export, onReselect/onClose. */
    public interface CloudExportStateListener {
        /**
         * Default bodies chain the two callers' names: onRemoveIncomplete falls through to
         * onReselect and onCancel to onClose, so an editor-style implementation also receives the
         * gallery-style calls.
         */
        default void onConfirm() {
        }

        default void onRemoveIncomplete() {
            onReselect();
        }

        default void onCancel() {
            onClose();
        }

        /**
         * The only abstract method, so the interface can be implemented with a lambda.
         */
        void onDismiss();

        default void onShow() {
        }

        default void onReselect() {
        }

        default void onClose() {
        }
    }

    /**
     * Each method matches one action button and is called just before that button dismisses the
     * dialog.
     */
    public interface CloudOperatorListener {
        void onRetry();

        void onReselect();

        void onQuit();

        void onStillMake();
    }
}
