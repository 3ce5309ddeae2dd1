package update;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Music guide pop. DialogManager only holds a field of this type and never builds one.
 */
public class MusicGuideDialog extends Dialog {

    public MusicGuideDialog(@NonNull Context context) {
        super(context);
    }
}
