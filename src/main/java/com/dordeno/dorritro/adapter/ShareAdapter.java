/*
 * Shows each share channel as one fixed-width cell: the constructor reads the ordered channel keys
 * from the config and derives a cell width from the given width, each new view is resized to that
 * width, and binding hands a key together with the whole config to ShareChannelViewHolder, which
 * also receives the click function when it is built.
 */
package com.dordeno.dorritro.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.dorritro.config.ShareChannelConfig;
import com.selterel.garvotia.module.tool.editor.R;

import java.util.List;

import app.share.channel.ShareChannelViewHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The share sheet's channels in the remote config's order; four fit in the given width, and a tap
 * hands the channel's key to the click function.
 */
public class ShareAdapter extends RecyclerView.Adapter<ShareChannelViewHolder> {
    private static final int VISIBLE_CHANNELS = 4;

    private final ShareChannelConfig config;
    private final List<String> channels;
    private final int itemWidth;
    private final Function1<? super String, Unit> clickListener;

    public ShareAdapter(ShareChannelConfig config, int width, Function1<? super String, Unit> clickListener) {
        this.config = config;
        // Read once here; getItemCount and onBindViewHolder both index this same list, so the item
        // count and positions follow it.
        this.channels = config.getOrders();
        // Integer division drops the remainder: a width of 1082 gives cells of 270 each, with 2
        // left over.
        this.itemWidth = width / VISIBLE_CHANNELS;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ShareChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_template_share_item, parent, false);
        // Inflating against the parent without attaching gives the view layout params from that
        // parent, so they are non-null here and the width can be overridden before the holder is
        // built.
        view.getLayoutParams().width = itemWidth;
        return new ShareChannelViewHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ShareChannelViewHolder holder, int position) {
        holder.bind(channels.get(position), config);
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }
}
