/*
 * Shows photo directories in a RecyclerView, one row per directory with its name, a thumbnail of
 * its first media file and a count of its media. The adapter owns the list and builds every row
 * with a single holder type. Each holder remembers the directory it was last bound to, so a tap on
 * a row reports that directory to the click listener.
 */
package app.gallery;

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

public class PhotoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "PhotoGridAdapter";

    public List<PhotoDirectory> directories;
    public Context context;

    public OnDirectoryClickListener listener;

    public PhotoGridAdapter(Context context, List<PhotoDirectory> directories, OnDirectoryClickListener listener) {
        this.context = context;
        this.directories = directories;
        this.listener = listener;

        // A null list is replaced with an empty one, so getItemCount and bind never dereference
        // null.
        if(null == directories) {
            this.directories = new LinkedList<>();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.vid_gallery_template_pop_item, parent, false);
        return new DirectoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((DirectoryViewHolder) holder).bind(position);
    }

    @Override
    public int getItemCount() {
        return directories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row has the same view type, so RecyclerView may reuse any holder for any position.
        return 1;
    }

    public class DirectoryViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView, countView;

        public ImageView imageView;

        public PhotoDirectory directory;


        public DirectoryViewHolder(View itemView) {
            super(itemView);
            // The click listener is set once per holder, and which directory it reports depends on
            // the directory field that bind assigns.
            itemView.setOnClickListener(v -> onItemClick(v));
            imageView = itemView.findViewById(R.id.iv);
            nameView = itemView.findViewById(R.id.tv_name);
            countView = itemView.findViewById(R.id.tv_number);

        }

        private void onItemClick(View v) {
            if(null != listener) {
                // A holder tapped before its first bind has no directory, so nothing is reported.
                if(null != directory) {
                    listener.onDirectoryClick(directory);
                }
            }
        }

        public void bind(int i) {
            directory = directories.get(i);
            nameView.setText(directory.getName());
            if(null != directory.getMedias() && directory.getMedias().size() > 0) {
                RequestOptions options = new RequestOptions().error(R.drawable.vid_gallery_folder_error);
                // Glide loads the first media path and shows the folder error drawable if the load
                // fails.
                Glide.with(context).load(directory.getMedias().get(0).getPath()).apply(options).into(imageView);


                // count only media whose type is not -1
                int size = 0;
                for(Media media : directory.getMedias()) {
                    if(media.getMediaType() != -1) {
                        size++;
                    }
                }
                countView.setText(String.valueOf(size));
            } else {
                // The image is cleared because a recycled holder may still show another
                // directory's thumbnail.
                Glide.with(context).clear(imageView);
                countView.setText(String.valueOf(0));
            }
        }
    }

    public interface OnDirectoryClickListener {
        void onDirectoryClick(PhotoDirectory directory);
    }
}
