/*
 * Feedback screen, reached through the router, where the user enters a contact and a description
 * and submits them. The send button is enabled only visually: text watchers set its alpha to 1
 * when both fields hold text. sendSuggestions treats any lower alpha as disabled, validates the
 * contact, tags the description when the log box is ticked, and posts it with a JSON block of
 * device info. A successful submit closes the hosting activity after a short delay. A ticked box
 * also starts a log upload.
 */
package com.dordeno.dorritro.home.page;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.privatra.dorritro.library.commonutils.AppConfig;
import com.privatra.dorritro.library.commonutils.DeviceUtils;
import com.privatra.dorritro.library.commonutils.NetworkUtils;
import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import com.privatra.dorritro.library.commonutils.ToastUtils;
import com.dordeno.dorritro.base.BaseFragment;
import com.dordeno.dorritro.home.R;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.lorlavia.lib.annotation.LeafType;
import com.lorlavia.mobile.common.service.RetrofitCallback;
import com.lorlavia.mobile.common.service.logupload.ILogUploadService;
import com.selterel.garvotia.retrofit.entity.EmptyEntity;
import com.selterel.widget.loadingview.LoadingView;

import appcontext.AppContextHolder;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import routing.RouterBranch;
import routing.RouteService;

import appinfo.AppInfoProvider;

import app.template.TemplateProxy2;

/**
 * 反馈
 */
@RouteService(leafType = LeafType.FRAGMENT, scheme = "home/FragmentFeedback", branch = @RouterBranch(name = "com.dordeno.dorritro.home.RouterMapHome"))
public class  FragmentFeedback extends BaseFragment {

    private EditText etEmail;
    private EditText etContent;
    private View tvSendView;
    private CheckBox mCheckBox;

    @Override
    public String returnPageName() {
        return "\u53cd\u9988\u9875\u9762";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        // Set as a side effect of supplying the layout id. ADJUST_RESIZE shrinks the window when
        // the keyboard opens, so the fields and the send button stay above it.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return R.layout.fragment_home_feedback;
    }

    @Override
    public void afterInject() {
        // initView returns without doing anything if getView() is still null at this point. In
        // that case the fields, including mCheckBox, stay unset.
        initView();
    }

    /**
     * Builds the info string sent with each feedback. auid and Nickname are always empty, lang and
     * community both carry the app language, and channel holds the current page name.
     */
    private String genSysInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("auid", "");
            info.put("Nickname", "");
            info.put("lang", AppInfoProvider.getLanguage());
            info.put("community", AppInfoProvider.getLanguage());
            info.put("channel", AppConfig.sCurrentPageName);
            info.put("country", Locale.getDefault().getCountry());
            info.put("system", DeviceUtils.getSystemVersion());
            info.put("brand", DeviceUtils.getBrand());
            info.put("model", DeviceUtils.getModel());
            info.put("network", DeviceUtils.getNetworkType(mActivity));
            info.put("ip", DeviceUtils.getIpAddress(mActivity));
            info.put("DeviceID", AppInfoProvider.getDeviceId());
            info.put("AppKey", AppInfoProvider.getAppKey());
        } catch (JSONException e) {
            // On JSONException the fields put so far are kept and still returned, so the method
            // never returns null.
            e.printStackTrace();
        }

        return info.toString();
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        if (getView() == null) {
            return;
        }

        getView().findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callActivityBack();
            }
        });
        etEmail = getView().findViewById(R.id.etEmail);
        etContent = getView().findViewById(R.id.etContent);
        tvSendView = getView().findViewById(R.id.tvSendView);
        TextView tvDeviceId = getView().findViewById(R.id.tv_device_id);
        // Shows the device id stored in preferences under "device_id". If nothing is stored, the
        // label is followed by an empty value.
        tvDeviceId.setText("Deviceid: " + PreferenceUtils.getString(getActivity(), "device_id", ""));


        // get string res
        String number = getResources().getString(R.string.str_feedback_mobile_number_simple);

        // set custom text size
        SpannableString spannable = new SpannableString(number);
        // The second argument makes 12 a size in dp rather than pixels, so the hint scales with
        // screen density.
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(12, true);
        int spanLength = spannable.length();
        // The span covers the whole hint, from index 0 to its length.
        spannable.setSpan(span, 0, spanLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // add to textview
        etEmail.setHint(new SpannedString(spannable));


        tvSendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSuggestions();
            }
        });
        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each watcher checks the field being edited untrimmed and the other field
                // trimmed. For example, typing into email while the content holds only spaces
                // keeps the alpha at 0.4.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    tvSendView.setAlpha(1f);
                } else {
                    tvSendView.setAlpha(0.4f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the email watcher, so the button's state depends on whichever field was
                // edited last.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(etEmail.getText().toString().trim())) {
                    tvSendView.setAlpha(1f);
                } else {
                    tvSendView.setAlpha(0.4f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // mCheckBox is assigned here. sendSuggestions and uploadLog both read it, so they require
        // initView to have run fully.
        mCheckBox = getView().findViewById(R.id.agree_check_box);
    }

    private void requestAddFeedback(final String contact, final String desc) {
        // The dialog is shown before the network check, so the no-network path has to dismiss it
        // itself before returning.
        LoadingView.showDialog(FragmentFeedback.this);
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) {
            LoadingView.dismissDialog();
            ToastUtils.showTypedToast(AppContextHolder.getContext(), AppContextHolder.getContext().getResources().getString(R.string.str_no_network_tips),
                    Toast.LENGTH_SHORT, ToastUtils.ToastType.NO_NETWORK);
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("contact", contact);
        map.put("description", desc);
        // genSysInfo runs at submit time, so the network type and IP reflect the moment of
        // sending.
        map.put("info", genSysInfo());

        TemplateProxy2.submitFeedback(map, new RetrofitCallback<EmptyEntity>() {

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                // The error toast formats the server's numeric code into the message. For example,
                // code 500 is shown as "500".
                ToastUtils.showTypedToast(mActivity,
                        String.format(getResources()
                                .getString(R.string.str_suggestion_commit_error), String.valueOf(code)),
                        Toast.LENGTH_LONG, ToastUtils.ToastType.FAILED);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Dismisses the loading dialog once the request ends; onSuccess also dismisses it
                // directly.
                LoadingView.dismissDialog();
            }

            @Override
            public void onSuccess(EmptyEntity retEntity) {
                LoadingView.dismissDialog();
                ToastUtils.showResTypedToast(mActivity,
                        R.string.str_suggestion_commit_success,
                        Toast.LENGTH_SHORT, ToastUtils.ToastType.SUCCESS);
                // Finishes the hosting activity 500 ms later, posted on a view of this fragment.
                // The check skips finishing when mActivity is null or already finishing.
                etContent.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mActivity != null && !mActivity.isFinishing()) {
                            mActivity.finish();
                        }
                    }
                }, 500);
            }
        });
    }


    private void sendSuggestions() {
        // Alpha doubles as the enabled flag. A value below 1 means a field was empty at the last
        // edit, so the tap is ignored.
        if (tvSendView.getAlpha() < 1) {
            return;
        }

        String contact = etEmail.getText().toString().trim();
        String strDesc = etContent.getText().toString().trim();
        // contact must be digits only or an e-mail address
        Pattern p = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
        Matcher m = p.matcher(contact);
        if (TextUtils.isEmpty(contact) ||
                (!TextUtils.isDigitsOnly(contact) && !m.matches())) {
            ToastUtils.showResTypedToast(mActivity, R.string.str_suggestion_contact_error,
                    Toast.LENGTH_SHORT, ToastUtils.ToastType.FAILED);
            return;
        }
        if (TextUtils.isEmpty(strDesc)) {
            ToastUtils.showResTypedToast(mActivity, R.string.str_suggestion_content_empty,
                    Toast.LENGTH_SHORT, ToastUtils.ToastType.FAILED);
            return;
        }

        if (mCheckBox.isChecked()) {
            // The "[Log]" prefix marks, in the description itself, that logs were requested with
            // this feedback.
            strDesc = "[Log]" + strDesc;
        }

        requestAddFeedback(contact, strDesc);

        // The log upload starts right after the feedback request is issued. It does not wait for
        // the result and runs even when the request stopped early for lack of network.
        uploadLog();
    }

    private void uploadLog() {
        if (mCheckBox.isChecked()) {
            ILogUploadService feedBackService = ModuleServiceMgr.getService(ILogUploadService.class);
            if (feedBackService != null) {
                // Passes the current time, the tag "feedback" and 30. Nothing happens if the log
                // upload service isn't registered.
                feedBackService.upload(Calendar.getInstance().getTime(), "feedback", 30);
            }
        }
    }
}
