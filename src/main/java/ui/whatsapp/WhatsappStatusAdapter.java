/*
 * Grid adapter for local videos, with multi-selection held in the shared SelectionStore. Binding
 * shows each clip's duration, masks clips under ten seconds, loads a cover with Glide and sets
 * check marks from the store. Tapping a cell converts the whole data list to VideoEntity objects,
 * hands them to MultiDataCenterService under "keepStatus" and records an analytics event.
 * onItemSelect toggles the item in the store and swaps the marks.
 */
package ui.whatsapp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.request.RequestOptions;
import com.privatra.dorritro.library.commonutils.ClipboardUtils;
import com.dordeno.dorritro.multivideos.datacenter.MultiDataCenterService;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import app.apk.UserBehaviorStats;
import com.selterel.library.gallery.bean.Media;
import com.selterel.garvotia.module.service.multivideo.VideoEntity;

import droidninja.filepicker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import export.ExportUtils;

import lifecycle.ActivityUtils;

import appcontext.AppContextHolder;

public class WhatsappStatusAdapter extends adapter.SelectableAdapter<picker.VideoGridAdapter.VideoHolder, Media> {

 
    public WhatsappStatusAdapter(Context context) {
        super(context, "KEY_DEFAULT");
    }

    @Override
    public boolean isMultiSelect() {
        return true;
    }

    
    @Override
    public void onBindItem(picker.VideoGridAdapter.VideoHolder holder, int index, Media item, int select) {
        bindItemView(holder, index, item, select >= 0);
    }

    
    @Override
    public void bindItemView(picker.VideoGridAdapter.VideoHolder holder, int index, Media item, boolean select) {
        String url = item.getPath();
        // getDataList is read at click time, so the handler sees the list as it is then, not as it
        // was at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getDataList() == null || getDataList().isEmpty()) {
                    //empty data
                    return;
                }

                Bundle bundle = new Bundle();
                List<VideoEntity> videoEntityList = new ArrayList<>();
                // Every item is copied, not only the tapped one. Duration is truncated to int, and
                // the path serves as both file URL and share URL.
                for (Media media : getDataList()) {
                    VideoEntity videoEntity = new VideoEntity();
                    videoEntity.setThumbUrl(media.getThumbnailPath());
                    videoEntity.setDuration((int) media.getDuration());
                    videoEntity.setFileShareUrl(media.getPath());
                    videoEntity.setFileUrl(media.getPath());
                    videoEntity.setCreateTime(media.getModify());
                    videoEntity.setWidth(media.getWidth());
                    videoEntity.setHeight(media.getHeight());
                    videoEntityList.add(videoEntity);
                }

                MultiDataCenterService multiDataCenterService =
                        (MultiDataCenterService) ModuleServiceMgr.getService(MultiDataCenterService.class);
                multiDataCenterService.setOriginData("keepStatus", videoEntityList);
                // The cast comes before dividing to avoid integer division: 1920 high by 1080 wide
                // gives about 1.78, and a zero width yields Infinity or NaN.
                bundle.putFloat("thumbImageScale", (float) item.getHeight() / item.getWidth());

                HashMap<String, String> mapEvent = new HashMap<>();
                mapEvent.put("from", "menu");
                UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Whatsapp_Statusplay_Enter", mapEvent);

            }
        });

        holder.durationText.setVisibility(View.VISIBLE);
        holder.durationBg.setVisibility(View.VISIBLE);
        // Durations are in milliseconds: 9500 shows the mask and tags the view true, while exactly
        // 10000 does not.
        holder.illegalMask.setVisibility(item.getDuration() < 10 * 1000 ? View.VISIBLE : View.GONE); //super short
        holder.itemView.setTag(R.id.picker_item_illegal, item.getDuration() < 10 * 1000);
        holder.durationText.setText(ExportUtils.formatDuration((int) item.getDuration()));

        // The Glide load is skipped when the cover's context is no longer alive. The override
        // makes both sides getItemSize, and thumbnail(0.5f) shows a half-size preview first.
        if (ActivityUtils.isAlive(holder.coverView.getContext())) {
            RequestOptions options = new RequestOptions().centerCrop().override(getItemSize(), getItemSize());
            com.bumptech.glide.Glide.with(context)
                    .load(new File(url))
                    .apply(options)
                    .thumbnail(0.5f)
                    .into(holder.coverView);
        }
        holder.checkedView.setVisibility(SelectionStore.getInstance().contains(item) ? View.VISIBLE : View.GONE);
        holder.uncheckedView.setVisibility(SelectionStore.getInstance().contains(item) ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onItemSelect(picker.VideoGridAdapter.VideoHolder holder, int index, Media item, boolean select) {
        // Toggles membership: a stored item is removed and its marks swap to unchecked, otherwise
        // it is added and marked checked. Always returns true.
        boolean justcheck = true;
        if (SelectionStore.getInstance().contains(item)) {
            ClipboardUtils.hideView(holder.checkedView, justcheck);
            ClipboardUtils.showView(holder.uncheckedView, justcheck);
            SelectionStore.getInstance().remove(item);

        } else {
            ClipboardUtils.hideView(holder.uncheckedView, justcheck);
            ClipboardUtils.showView(holder.checkedView, justcheck);
            SelectionStore.getInstance().add(item);

        }
        return true;
    }

    @Override
    public View getSelectView(picker.VideoGridAdapter.VideoHolder holder) {
        return holder.selectView;
    }

    @Override
    public picker.VideoGridAdapter.VideoHolder createHolder(ViewGroup viewGroup, int viewType) {
        // Inflating against the parent with attachToRoot false gives correct layout params but
        // leaves attaching to the list.
        View view = LayoutInflater.from(context).inflate(R.layout.item_whatsapp_video_layout, viewGroup, false);
        return new picker.VideoGridAdapter.VideoHolder(view);
    }


}
