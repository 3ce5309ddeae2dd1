/*
 * Debug screen that takes a URL typed by the user and hands it to the IVidHybirdService module
 * service to open a page. buildView inflates the layout and registers this page as the button's
 * click listener, and onClick reads the text field when that button is pressed.
 */
package app.debug;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.privatra.dorritro.library.commonutils.ToastUtils;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.dordeno.dorritro.setting.R;
import com.selterel.garvotia.module.service.h5.IVidHybirdService;

public class DebugOpenUrlPage extends DebugPage {
    public Button openButton;
   public EditText urlInput;

   @Override
   public View buildView() {
       View view = LayoutInflater.from(context).inflate(R.layout.debug_open_url_layout,null);
       urlInput = view.findViewById(R.id.urlET);
       openButton = view.findViewById(R.id.openUrl);
       openButton.setOnClickListener(this);
       return view;
   }

    @Override
    public void onClick(View v) {
        if (v == openButton) {
            // Empty text shows a short toast instead of opening anything; otherwise the string is
            // passed unchanged under the bundle key "u".
            if (urlInput.getText() != null && !urlInput.getText().toString().isEmpty()) {
                IVidHybirdService ividHybridService = ModuleServiceMgr.getService(IVidHybirdService.class);
                Bundle bundle = new Bundle();
                bundle.putString("u", urlInput.getText().toString());
                ividHybridService.startPage(context,bundle);
            } else {
                ToastUtils.show(context, "请输入URL", Toast.LENGTH_SHORT);
            }
        }
    }
}
