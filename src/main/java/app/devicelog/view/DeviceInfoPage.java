/*
 * Binds the device-info layout to a DeviceInfoRequest. The constructor looks up the views,
 * forwards clicks on the date row, upload button and title to the request, and fills the device id
 * from preferences. setRequest must run before any click is handled, because every listener
 * dereferences the request field.
 */
package app.devicelog.view;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.devicelog.DeviceInfoView;

import com.privatra.dorritro.library.commonutils.PreferenceUtils;

import com.dordeno.dorritro.setting.R;
import com.dordeno.dorritro.wiget.DorriTroTitleView;

public class DeviceInfoPage implements DeviceInfoView {

    /**
     * Holds views looked up once from the inflated layout; each cast assumes the layout declares
     * that id with a matching view type.
     */
    public class ViewRefs {
        private RelativeLayout selectDateLayout;
        private TextView uploadDateText;
        private TextView uploadLogButton;
        private DorriTroTitleView titleView;
        private TextView deviceIdText;

        private ViewRefs(View view) {
            selectDateLayout = (RelativeLayout) view.findViewById(R.id.selectDateLayout);
            uploadLogButton = (TextView) view.findViewById(R.id.uploadLog);
            uploadDateText = (TextView) view.findViewById(R.id.uploadDate);
            titleView = (DorriTroTitleView) view.findViewById(R.id.titleView);
            deviceIdText = (TextView) view.findViewById(R.id.deviceId);
        }
    }

    private ViewRefs views;
    private DeviceInfoRequest request;


    public DeviceInfoPage(View view) {
        views = new ViewRefs(view);

        views.selectDateLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                request.selectDate();
            }
        });

        views.uploadLogButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                request.uploadLog();
            }
        });

        views.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the title bar closes the hosting activity.
                request.getActivity().finish();
            }
        });

        // A fresh ColorDrawable replaces the title background so its alpha can be set to 0, making
        // the bar and its bottom line fully transparent.
        views.titleView.setBackground(new ColorDrawable());
        views.titleView.getBackground().setAlpha(0);
        views.titleView.getBottomLine().setAlpha(0f);

        // Falls back to an empty string when no device id is stored, so the field shows blank
        // text.
        String deviceId = PreferenceUtils.getString(view.getContext(), "device_id", "");
        views.deviceIdText.setText(deviceId);
        views.deviceIdText.setTextIsSelectable(true);
    }

    @Override
    public void showDeviceId(String date) {
        // Writes the given value into the upload date text view; the device id text is set only by
        // the constructor.
        views.uploadDateText.setText(date);
    }

    @Override
    public void setRequest(DeviceInfoRequest request) {
        this.request = request;
    }

}
