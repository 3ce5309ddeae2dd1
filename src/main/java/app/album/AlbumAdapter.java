/*
 * Shows a list of album videos in a RecyclerView, binding each model to one row layout with a
 * rounded thumbnail, a delete button, an optional overlay label, a result badge and a date. The
 * adapter owns its list: setItems replaces the contents and markItemDownloading edits one entry,
 * and both redraw every row. Taps on the thumbnail or the delete button go to the listener, if one
 * is set, with the row's position and model. What each row shows depends on the model's make flag
 * and its two cloud flags.
 */
package app.album;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import appcontext.AppContextHolder;
import app.image.GlideUtils;
import logging.Logger;

import com.privatra.dorritro.library.commonutils.ScreenUtils;
import com.privatra.dorritro.library.commonutils.DimenUtils;
import com.dordeno.dorritro.model.TemplateAlbumVideoModel;
import com.dordeno.dorritro.personal.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM.yyyy", Locale.US);

    /**
     * The adapter never replaces this list. getItems hands out this same instance, so a caller
     * that edits it must call a notify method itself for rows to update.
     */
    public final List<TemplateAlbumVideoModel> items = new ArrayList<>();
    public final Context context;
    /**
     * May stay null, in which case both click handlers do nothing.
     */
    public OnItemActionListener listener;

    public static final int VIEW_TYPE_VIDEO = 0;
    public static final int VIEW_TYPE_OTHER = 1;

    /**
     * Row tap callbacks. Each receives the position and model captured when the row was last
     * bound.
     */
    public interface OnItemActionListener {
        void onItemClicked(int position, TemplateAlbumVideoModel model);

        void onItemDeleted(int position, TemplateAlbumVideoModel model);
    }

    public AlbumAdapter(Context context) {
        this.context = context;
    }

    public List<TemplateAlbumVideoModel> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The returned type is reported to RecyclerView, but onCreateViewHolder inflates the same
        // layout for every type, so each row is an AlbumViewHolder.
        return items.get(position).getType();
    }

    public void markItemDownloading(TemplateAlbumVideoModel model) {
        // Finds the entry through indexOf, so it relies on the model's equals. If nothing matches,
        // index is -1 and get throws IndexOutOfBoundsException.
        int index = items.indexOf(model);
        items.get(index).setFileId(model.getFileId());
        // Flag 3 makes onBindViewHolder show the Downloading overlay and hide delete, but only for
        // a cloud item.
        items.get(index).setMakeFlag(3);
        notifyDataSetChanged();
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the argument do not
     * reach the adapter. A null argument makes addAll throw NullPointerException.
     */
    public void setItems(List<TemplateAlbumVideoModel> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TemplateAlbumVideoModel model = items.get(position);

        // This cast holds because onCreateViewHolder only ever creates AlbumViewHolder instances.
        AlbumViewHolder albumViewHolder = (AlbumViewHolder) holder;
        GlideUtils.loadRoundedCorners(albumViewHolder.thumbView, model.getThumbPath(), DimenUtils.dpToPx(6.0F));
        // Both handlers capture this call's position and model rather than looking them up when
        // tapped.
        albumViewHolder.thumbView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClicked(position, model);
                }
            }
        });
        albumViewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemDeleted(position, model);
                }
            }
        });

        Logger.debug("makeFlag", "flag = " + model.getMakeFlag());
        // Every row starts with delete shown and no overlay; only cloud items change that. Flag 1
        // shows "Exporting..." only while neither output path is set. Flags 0, 2 and 4 show delete
        // with no overlay. Flag 3 shows "Downloading".
        albumViewHolder.deleteView.setVisibility(View.VISIBLE);
        // Holders are recycled, so these resets are needed. Without them, a row that showed an
        // overlay for one item would keep it after being rebound to another.
        albumViewHolder.wrapperLayout.setVisibility(View.GONE);
        albumViewHolder.exportingText.setVisibility(View.GONE);
        // Non-cloud items skip this block and keep the reset state. A cloud item with flag 1 and
        // either video path set, or with a flag outside 0 to 4, matches no branch and keeps it
        // too. For example, flag 1 with only the watermark-free path set shows delete and no
        // overlay.
        if (model.isCloudText() || model.isCloud()) {
            if (model.getMakeFlag() == 1 && TextUtils.isEmpty(model.getVideoPath()) && TextUtils.isEmpty(model.getVideoNoWaterMarkPath())) {
                albumViewHolder.deleteView.setVisibility(View.GONE);
                albumViewHolder.wrapperLayout.setVisibility(View.VISIBLE);
                albumViewHolder.exportingText.setVisibility(View.VISIBLE);
                albumViewHolder.exportingText.setText("Exporting...");
            } else if (model.getMakeFlag() == 0 || model.getMakeFlag() == 2 || model.getMakeFlag() == 4) {
                albumViewHolder.deleteView.setVisibility(View.VISIBLE);
                albumViewHolder.wrapperLayout.setVisibility(View.GONE);
                albumViewHolder.exportingText.setVisibility(View.GONE);
            } else if (model.getMakeFlag() == 3) {
                albumViewHolder.deleteView.setVisibility(View.GONE);
                albumViewHolder.wrapperLayout.setVisibility(View.VISIBLE);
                albumViewHolder.exportingText.setVisibility(View.VISIBLE);
                albumViewHolder.exportingText.setText("Downloading");
            }
        }

        // This badge depends only on the flag, so non-cloud items get it too. Flag 0 gives a green
        // Exported label, 2 a red Failed label, and any other value hides the container. A cloud
        // item with flag 2 therefore shows delete, no overlay and the Failed badge.
        if (model.getMakeFlag() == 0) {
            albumViewHolder.exportStateContainer.setVisibility(View.VISIBLE);
            albumViewHolder.exportText.setText("Exported");
            albumViewHolder.exportText.setTextColor(Color.parseColor("#24D26A"));
            albumViewHolder.exportIcon.setImageResource(R.drawable.lorlavia_album_export_success);
        } else if (model.getMakeFlag() == 2) {
            albumViewHolder.exportStateContainer.setVisibility(View.VISIBLE);
            albumViewHolder.exportText.setText("Failed");
            albumViewHolder.exportText.setTextColor(Color.parseColor("#DF5046"));
            albumViewHolder.exportIcon.setImageResource(R.drawable.lorlavia_album_export_fail);
        } else {
            albumViewHolder.exportStateContainer.setVisibility(View.GONE);
        }
        // A make time of zero or less falls back to now, so such an item shows today's date. The
        // value is treated as epoch milliseconds and printed as year-month-day in the device
        // locale, with a new formatter on each bind.
        long makeTime = System.currentTimeMillis();
        if (model.getMakeTime() > 0) {
            makeTime = model.getMakeTime();
        }
        String timeStr = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(makeTime));
        albumViewHolder.dateText.setText(timeStr);


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // viewType is ignored and every row uses this one layout. Passing false leaves attaching
        // the view to RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.module_personal_album_video_item, parent, false);

        return new AlbumViewHolder(view);
    }

    /**
     * Looks up the row's views once and sizes the thumbnail. ITEM_WIDTH is computed when the class
     * loads, from the app context's screen width, so it does not follow later width changes, and
     * integer division drops any remainder. On a 1080 px screen at density 3, 48 dp is 144 px, so
     * ITEM_WIDTH is (1080 - 144) / 3 = 312.
     */
    public static class AlbumViewHolder extends RecyclerView.ViewHolder {

        // Screen width minus 48dp, split into three columns
        public static final int ITEM_WIDTH = (ScreenUtils.getScreenWidth(AppContextHolder.getContext()) - DimenUtils.dpToPx(48.0F)) / 3;

        public ImageView thumbView;
        public ImageView deleteView;
        public FrameLayout wrapperLayout;
        public TextView exportingText;

        public LinearLayout exportStateContainer;
        public TextView exportText;
        public ImageView exportIcon;
        public TextView dateText;

        /**
         * The layout-params cast below requires the thumbnail's parent in this layout to be a
         * FrameLayout; otherwise it throws ClassCastException.
         */
        public AlbumViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.iv_album_video_thumb);
            deleteView = itemView.findViewById(R.id.iv_album_delete);
            wrapperLayout = itemView.findViewById(R.id.fl_wrapper);
            exportingText = itemView.findViewById(R.id.tv_exporting_text);
            exportStateContainer = itemView.findViewById(R.id.ll_export_state_container);
            exportText = itemView.findViewById(R.id.tv_export_text);
            exportIcon = itemView.findViewById(R.id.iv_export_icon);
            dateText = itemView.findViewById(R.id.tv_date);

            // Thumbnails keep a 104:184 aspect ratio
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) thumbView.getLayoutParams();
            layoutParams.width = ITEM_WIDTH;
            // Multiplying before dividing keeps precision in integer math. A width of 312 gives
            // 312 * 184 / 104 = 552.
            layoutParams.height = layoutParams.width * 184 / 104;
            thumbView.setLayoutParams(layoutParams);
        }
    }
}
