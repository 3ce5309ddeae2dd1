/*
 * Binds album video models to grid cells that show a rounded thumbnail, a delete icon, a progress
 * overlay for cloud items, an export result badge and a date. The adapter keeps its own list,
 * filled by setVideoList and updated in place by markAsMaking, and both trigger a full refresh.
 * Each bind reads the model's make flag to choose which views are visible. Thumbnail and delete
 * taps are forwarded to the AlbumClickListener with the bound position, and the thumbnail size is
 * computed once from the screen width in AlbumViewHolder.
 */
package app.personal.album;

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

import com.privatra.dorritro.library.commonutils.DimenUtils;
import com.privatra.dorritro.library.commonutils.ScreenUtils;
import app.image.GlideImageLoader;
import appcontext.AppContextHolder;
import logging.Logger;

import com.dordeno.dorritro.model.TemplateAlbumVideoModel;
import com.dordeno.dorritro.personal.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AlbumVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_EMPTY = 1;

    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MM.yyyy", Locale.US);

    private final Context context;
    /**
     * Owned list; getVideoList returns this same object, so changes made through it appear only
     * after the caller notifies the adapter.
     */
    private final List<TemplateAlbumVideoModel> videoList = new ArrayList<>();
    private AlbumClickListener clickListener;

    public AlbumVideoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the model, while onCreateViewHolder inflates the same layout
        // for every type.
        return videoList.get(position).getType();
    }

    public void markAsMaking(TemplateAlbumVideoModel data) {

        // indexOf relies on the model's equals; if data is not found it returns -1 and the get
        // below throws IndexOutOfBoundsException.
        int position = videoList.indexOf(data);

        videoList.get(position).setFileId(data.getFileId());
        videoList.get(position).setMakeFlag(3);

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_personal_album_video_item, parent, false);
        return new AlbumViewHolder(view);
    }

    public void setClickListener(AlbumClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public List<TemplateAlbumVideoModel> getVideoList() {
        return videoList;
    }

    /**
     * Copies the elements, so later changes to the argument list do not reach the adapter.
     */
    public void setVideoList(List<TemplateAlbumVideoModel> videoList) {
        this.videoList.clear();
        this.videoList.addAll(videoList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        TemplateAlbumVideoModel videoModel = videoList.get(position);

        final AlbumViewHolder albumViewHolder = (AlbumViewHolder) holder;

        // The corner radius is 6 dp converted to pixels.
        GlideImageLoader.loadRoundedDefault(
                albumViewHolder.thumbView,
                videoModel.getThumbPath(),
                DimenUtils.dpToPx(6.0F)
        );

        // Listeners are set again on every bind and capture this bind's position and model.
        albumViewHolder
                .thumbView
                .setOnClickListener(
                        new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onItemClick(position, videoModel);
                        }
                    }
                });
        albumViewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onDeleteClick(position, videoModel);
                }
            }
        });

        Logger.debug("makeFlag", "flag = " + videoModel.getMakeFlag());

        // Resets to the default state first because holders are recycled; without this, an overlay
        // from a previous item could remain.
        albumViewHolder.deleteView.setVisibility(View.VISIBLE);
        albumViewHolder.wrapperLayout.setVisibility(View.GONE);
        albumViewHolder.exportingText.setVisibility(View.GONE);

        // cloud items show a progress overlay while exporting or downloading
        if (videoModel.isCloudText() || videoModel.isCloud()) {
            // Flag 1 with neither a video path nor a no-watermark path means the export is still
            // running; once either path is set, flag 1 keeps the reset state above.
            if (videoModel.getMakeFlag() == 1 &&
                    TextUtils.isEmpty(videoModel.getVideoPath()) && TextUtils.isEmpty(videoModel.getVideoNoWaterMarkPath())) {
                albumViewHolder.deleteView.setVisibility(View.GONE);
                albumViewHolder.wrapperLayout.setVisibility(View.VISIBLE);
                albumViewHolder.exportingText.setVisibility(View.VISIBLE);
                albumViewHolder.exportingText.setText("Exporting...");
            } else if (videoModel.getMakeFlag() == 0
                    || videoModel.getMakeFlag() == 2
                    || videoModel.getMakeFlag() == 4
            ) {
                albumViewHolder.deleteView.setVisibility(View.VISIBLE);
                albumViewHolder.wrapperLayout.setVisibility(View.GONE);
                albumViewHolder.exportingText.setVisibility(View.GONE);
            } else if (videoModel.getMakeFlag() == 3) {
                // Flag 3, which markAsMaking sets, shows the Downloading overlay and hides delete.
                albumViewHolder.deleteView.setVisibility(View.GONE);
                albumViewHolder.wrapperLayout.setVisibility(View.VISIBLE);
                albumViewHolder.exportingText.setVisibility(View.VISIBLE);
                albumViewHolder.exportingText.setText("Downloading");
            }
        }

        // The export badge depends only on the flag and not on whether the item is in the cloud: 0
        // shows Exported in green, 2 shows Failed in red, and any other value hides it.
        if (videoModel.getMakeFlag() == 0) {
            albumViewHolder.exportStateContainer.setVisibility(View.VISIBLE);
            albumViewHolder.exportText.setText("Exported");
            albumViewHolder.exportText.setTextColor(Color.parseColor("#24D26A"));
            albumViewHolder.exportIcon.setImageResource(R.drawable.lorlavia_album_export_success);
        } else if (videoModel.getMakeFlag() == 2) {
            albumViewHolder.exportStateContainer.setVisibility(View.VISIBLE);
            albumViewHolder.exportText.setText("Failed");
            albumViewHolder.exportText.setTextColor(Color.parseColor("#DF5046"));
            albumViewHolder.exportIcon.setImageResource(R.drawable.lorlavia_album_export_fail);
        } else {
            albumViewHolder.exportStateContainer.setVisibility(View.GONE);
        }

        // fall back to the current time when no make time is stored
        long curTimMillis = System.currentTimeMillis();
        // Any stored make time of zero or below counts as missing.
        long finalMakeTime = videoModel.getMakeTime() > 0 ? videoModel.getMakeTime() : curTimMillis;

        // Formatted with the device's default locale as year-month-day, using a new formatter on
        // each bind.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(finalMakeTime));
        ((AlbumViewHolder) holder).dateText.setText(day);
    }

    public static class AlbumViewHolder extends RecyclerView.ViewHolder {
        /**
         * Computed once when the class loads: the screen width minus 48 dp, split into three
         * columns. For example, a 1080 px wide screen at 3x density gives (1080 - 144) / 3 = 312
         * px.
         */
        public static final int THUMB_SIZE = (ScreenUtils.getScreenWidth(AppContextHolder.getContext()) - DimenUtils.dpToPx(48.0F)) / 3;

        public ImageView thumbView;
        public ImageView deleteView;
        public FrameLayout wrapperLayout;
        public TextView exportingText;

        public LinearLayout exportStateContainer;
        public TextView exportText;

        public ImageView exportIcon;

        public TextView dateText;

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


            // The cast requires the thumbnail's parent in the layout to be a FrameLayout.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) thumbView.getLayoutParams();
            layoutParams.width = THUMB_SIZE;
            // Keeps a 104:184 width-to-height ratio, multiplying before dividing to limit integer
            // rounding, so a width of 312 px gives 184 * 312 / 104 = 552 px high.
            layoutParams.height = 184 * THUMB_SIZE / 104;

            thumbView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Receives the position captured at bind time together with that row's model.
     */
    public interface AlbumClickListener {
        void onItemClick(int position, TemplateAlbumVideoModel videoModel);

        void onDeleteClick(int position, TemplateAlbumVideoModel videoModel);
    }
}
