/*
 * Shows media folders in a RecyclerView, one row per PhotoDirectory, and reports a tapped folder
 * to a callback. The adapter owns the folder list, the context and the listener. Each
 * FolderViewHolder reads these through the outer instance and binds a row by looking up its
 * position in the list. Binding sets the name, loads the first media item's path as the cover with
 * Glide, and counts the media whose type is not -1. A null or empty folder clears the cover and
 * shows zero. A click does nothing until the holder has been bound or when no listener is set.
 */
package app.picker.folder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.selterel.library.gallery.bean.Media;
import com.selterel.library.gallery.bean.PhotoDirectory;

import droidninja.filepicker.R;

import java.util.LinkedList;
import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "PhotoGridAdapter";
    public List<PhotoDirectory> directories;
    private Context context;

    private OnDirectoryClickListener listener;


    public FolderAdapter(Context ctx, List<PhotoDirectory> directories, OnDirectoryClickListener listener) {
        this.context = ctx;
        this.directories = directories;
        this.listener = listener;

        // A null list is replaced by an empty one, so getItemCount and bind never dereference
        // null.
        if (directories == null) {
            this.directories = new LinkedList<>();
        }

    }

    /**
     * Static accessors let the inner view holder read the outer adapter's context and listener.
     */
    public static Context getContext(FolderAdapter adapter) {
        return adapter.context;
    }

    public static OnDirectoryClickListener getListener(FolderAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getItemCount() {
        return directories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so one constant view type is enough.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        FolderViewHolder viewHolder = (FolderViewHolder) holder;
        viewHolder.bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vid_gallery_template_pop_item, parent, false));
    }

    public interface OnDirectoryClickListener {
        void onDirectoryClick(PhotoDirectory directory);
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {

        public ImageView coverImage;
        public TextView nameText;
        public TextView countText;
        public PhotoDirectory directory;

        public FolderViewHolder(View itemView) {
            super(itemView);
            // The click handler is attached once, when the holder is created. Because holders are
            // reused, it reports whichever directory was bound most recently.
            itemView.setOnClickListener(this::onItemClick);
            coverImage = (ImageView) itemView.findViewById(R.id.iv);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            countText = (TextView) itemView.findViewById(R.id.tv_number);
        }

        private void onItemClick(View view) {
            // With no listener, or in a holder that has not been bound yet, the click is ignored.
            if ((FolderAdapter.getListener(FolderAdapter.this)) != null && directory != null) {
                FolderAdapter.getListener(FolderAdapter.this).onDirectoryClick(directory);
            }
        }

        public void bind(int position) {
            directory = directories.get(position);
            nameText.setText(directory.getName());

            // Only media whose type is not -1 are counted. For example, five media with one of
            // type -1 shows 4.
            int cnt = 0;
            if (directory.getMedias() != null && directory.getMedias().size() > 0) {

                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.vid_gallery_folder_error); // 加载过程中的占位图

                // The folder's cover is the path of its first media item.
                Glide.with(getContext(FolderAdapter.this))
                        .load(directory.getMedias().get(0).getPath())
                        .apply(options)
                        .into(coverImage);
                for (Media media : directory.getMedias()) {

                    if (media.getMediaType() != -1) cnt++;

                }


                countText.setText(String.valueOf(cnt));
            } else {
                // Clearing the Glide request keeps a cover from an earlier folder from staying in
                // the reused ImageView.
                Glide.with(getContext(FolderAdapter.this))
                        .clear(coverImage);
                countText.setText(String.valueOf(0));
            }
        }
    }
}
