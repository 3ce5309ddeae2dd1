/*
 * ShareView rebuilds its channel row from keys each time setChannels runs, while icons and the
 * share target are resolved per item. iconProvider is read when an item binds, and shareBean and
 * shareHandler when it is tapped, not when they are set. UltimateActivity sets the title, icon
 * provider and channels first and the share bean only once the video is ready.
 */
package com.garvotia.mast.studio.share

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.image.GlideUtils
import app.share.layout.ViewShareBinding
import com.garvotia.mast.studio.R
import com.garvotia.mast.studio.share.ShareChannels.toChannelBeans
import share.channel.ShareBean
import share.channel.ShareChannelBean

/**
 * The share panel: a title over a row of channels (from their keys, in the given order); a tap
 * shares the panel's ShareBean to that channel through the share handler.
 */
class ShareView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** An icon (an image URL) for a channel, or null for the channel's own drawable. */
    interface ChannelIconProvider {
        fun getChannelIcon(shareChannelBean: ShareChannelBean): Any?
    }

    private val binding: ViewShareBinding
    /**
     * Read at tap time: while it is null, taps on channels do nothing, so it can be set after the
     * channels.
     */
    var shareBean: ShareBean? = null
    /**
     * Read on each bind; null, or a null answer, falls back to the channel's resId, and a later
     * change only shows on items bound afterwards.
     */
    var iconProvider: ChannelIconProvider? = null
    /**
     * Defaults to a ContextShareHandler on this view's context and may be replaced at any time
     * before a tap.
     */
    var shareHandler: BaseShareHandler = ContextShareHandler(context)

    init {
        orientation = VERTICAL
        // attachToParent true adds the inflated layout as this LinearLayout's child.
        binding = ViewShareBinding.inflate(LayoutInflater.from(context), this, true)
        binding.recyclerChannel.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    fun setTitle(title: CharSequence) {
        binding.tvTitle.text = title
    }

    fun setChannels(channelKeys: List<String>) {
        // Each call replaces the adapter with a new one, so the previous channel list is dropped.
        binding.recyclerChannel.adapter = ChannelAdapter(channelKeys.toChannelBeans())
    }

    private inner class ChannelAdapter(val channels: List<ShareChannelBean>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val item = LayoutInflater.from(parent.context).inflate(R.layout.mast_item_share_channel, parent, false)
            // A bare holder: views are found by id on every bind.
            return object : RecyclerView.ViewHolder(item) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val channel = channels[position]
            holder.itemView.findViewById<TextView>(R.id.tv_share_channel_name).text = channel.snsName
            GlideUtils.loadInto(
                holder.itemView.findViewById<ImageView>(R.id.iv_share_channel_icon),
                iconProvider?.getChannelIcon(channel) ?: channel.resId
            )
            // Set on every bind, so a recycled item shares to the channel it now shows.
            holder.itemView.setOnClickListener { _: View ->
                shareBean?.let { shareHandler.share(it, channel) }
            }
        }

        override fun getItemCount(): Int = channels.size
    }
}
