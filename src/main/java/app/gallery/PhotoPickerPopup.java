/*
 * Shows the directory list in a full-width popup window. A tap on a row becomes one selection
 * callback, and then the popup closes. The list is passed straight to PhotoGridAdapter, which
 * builds the rows and sends row taps back to handleSelection.
 */
package app.gallery;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privatra.dorritro.library.commonutils.DimenUtils;
import com.privatra.dorritro.library.commonutils.ScreenUtils;
import com.selterel.library.gallery.bean.PhotoDirectory;

import droidninja.filepicker.R;

import java.util.List;

public class PhotoPickerPopup extends PopupWindow {

    public RecyclerView recyclerView;

    public List<PhotoDirectory> directories;

    public OnDirectorySelectedListener listener;

    public PhotoGridAdapter adapter;

    public PhotoPickerPopup(@NonNull Context context, List<PhotoDirectory> directories, OnDirectorySelectedListener listener) {
        super(View.inflate(context, R.layout.lorlavia_picker_gallery_pop, null));

        this.listener = listener;
        this.directories = directories;

        setWidth(ScreenUtils.getScreenWidth(context));
        // The height is the screen height minus the status bar and minus 56 dp converted to
        // pixels.
        setHeight(ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context) - DimenUtils.dpToPx(context, 56.0F));

        recyclerView = getContentView().findViewById(R.id.rv);
        adapter = new PhotoGridAdapter(context, this.directories, directory -> {
            handleSelection(directory);
        });

        recyclerView.setAdapter(adapter);
    }

    private void handleSelection(PhotoDirectory directory) {
        if(null != listener) {
            listener.onDirectorySelected(directory);
        }
        // The popup closes after every selection, even when no listener was given.
        dismiss();
    }

    public interface OnDirectorySelectedListener {
        void onDirectorySelected(PhotoDirectory directory);
    }
}
