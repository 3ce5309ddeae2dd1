/*
 * Supplies banner page views for BannerEvent data: createView inflates home_banner_item and keeps
 * its img view, and bindView later loads the event url into it with Glide.
 */
package home.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;


import com.dordeno.dorritro.home.R;

import com.bumptech.glide.Glide;

public class BannerItemHolder implements banner.BannerItemHolder<BannerEvent> {
    /**
     * imageView is only assigned in createView, so createView must run before bindView on the same
     * holder.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        // Inflated without a parent, so the root's layout_ attributes are ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.home_banner_item, null);
        imageView = view.findViewById(R.id.img);
        return view;
    }

    @Override
    public void bindView(final Context context, final int position, BannerEvent data) {
        // Null data returns early, so the view keeps whatever image it showed before.
        if (data == null) {
            return;
        }
        Glide.with(context).load(data.url).into(imageView);
    }

}
