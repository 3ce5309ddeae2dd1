package update;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.dordeno.dorritro.home.R;

/**
 * Community choice pop. checkFaceBook is kept as given; the dialog shows one button that closes it.
 */
public class CommunitySelectDialog extends Dialog {

    public boolean checkFaceBook;

    public CommunitySelectDialog(@NonNull Context context, boolean checkFaceBook) {
        super(context);
        this.checkFaceBook = checkFaceBook;
        Button btnClose = new Button(context);
        btnClose.setText(R.string.str_cancel);
        setContentView(btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
