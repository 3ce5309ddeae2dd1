/*
 * Holds a banner slide. createView inflates the item layout and keeps its image view, and bindView
 * loads the model's image into that stored view, so createView must run first on the same holder.
 */
package ui.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.image.GlideUtils;

import banner.BannerItemHolder;

import com.dordeno.dorritro.model.ModelConfig;
import com.selterel.garvotia.module.tool.music.R;

import java.util.List;

public class BannerHolder implements BannerItemHolder<ModelConfig> {
    public ImageView imageView;
    public List<ModelConfig> models;

    public BannerHolder(List<ModelConfig> models) {
        this.models = models;
    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_banner_item, null);
        imageView = view.findViewById(R.id.image); 
        return view;
    }

    @Override
    public void bindView(Context context, int position, ModelConfig data) {
        // Only one image view is kept, so each bind replaces the picture in the most recently
        // created view.
        GlideUtils.loadInto(imageView, data.getImage());
    }
}
