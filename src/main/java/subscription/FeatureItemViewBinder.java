/*
 * Banner item holder that inflates a card with an image and a text, keeps those views in fields,
 * and fills them from a FeatureItem's resource ids.
 */
package subscription;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorlavia.torlevel.R;

import banner.BannerItemHolder;

public class FeatureItemViewBinder implements BannerItemHolder<FeatureItem> {
    public ImageView imageView;
    public TextView textView;

    @Override
    public View createView(Context applicationContext) {
        // Inflated without a parent, so the root's layout params are not applied here.
        View view = LayoutInflater.from(applicationContext).inflate(R.layout.library_pay_cardview_g, null);
        imageView = view.findViewById(R.id.img);
        textView = view.findViewById(R.id.text);
        return view;
    }

    @Override
    public void bindView(Context applicationContext, int position, @Nullable FeatureItem data) {
        // Relies on createView having stored the views first; a null item leaves them unchanged.
        if (data != null) {
            imageView.setImageResource(data.icon);
            textView.setText(data.text);
        }
    }
}
