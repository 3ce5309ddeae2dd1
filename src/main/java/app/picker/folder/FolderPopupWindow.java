/*
 * Shows the folder list in a full-width popup, built from a layout that holds a RecyclerView, and
 * passes the chosen folder to an OnFolderSelectListener. The constructor sizes the window first.
 * It then creates a FolderAdapter whose click callback goes to onFolderSelected, which notifies
 * the listener and closes the popup.
 */
package app.picker.folder;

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

public class FolderPopupWindow extends PopupWindow {


    public OnFolderSelectListener listener;
    public FolderAdapter adapter;
    public List<PhotoDirectory> directories;
    public RecyclerView recyclerView;

    public FolderPopupWindow(@NonNull Context context, List<PhotoDirectory> directories, OnFolderSelectListener onItemClickListener) {
        super(View.inflate(context, R.layout.lorlavia_picker_gallery_pop, null));
        this.listener = onItemClickListener;
        this.directories = directories;
        setWidth(ScreenUtils.getScreenWidth(context));
        // Height is the screen height minus the status bar and 56dp. For example, a 2000 px screen
        // with a 60 px status bar and 56dp at density 3 (168 px) gives 1772 px.
        setHeight(ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context) - DimenUtils.dpToPx(context, 56.0F));
        recyclerView = (RecyclerView) getContentView().findViewById(R.id.rv);
        adapter = new FolderAdapter(context, directories, p -> onFolderSelected(p));
        recyclerView.setAdapter(adapter);
    }

    private void onFolderSelected(PhotoDirectory photoDirectory) {
        if(listener != null){

            listener.onFolderSelected(photoDirectory);

        }
        // The popup closes after every selection, even when no listener is set.
        dismiss();
    }

    public interface OnFolderSelectListener{
        void onFolderSelected(PhotoDirectory photoDirectory);
    }

}
