/*
 * RecyclerView adapter showing four feature cards, each an icon with a caption, repeated across 80
 * positions so each card appears 20 times. The constructor fills the icon and text lists in
 * matching order, and binding picks from both with the same position modulo list size.
 */
package subscription;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlavia.torlevel.R;

import java.util.ArrayList;
import java.util.List;

public class FeatureCardAdapter extends RecyclerView.Adapter<FeatureViewHolder> {

    public final Context context;
    public final List<Integer> iconIds = new ArrayList<>();
    public final List<Integer> textIds = new ArrayList<>();

    public FeatureCardAdapter(Context context) {
        this.context = context;
        iconIds.add(R.drawable.lorlavia_subscription_f_unlock);
        iconIds.add(R.drawable.lorlavia_subscription_f_download);
        iconIds.add(R.drawable.lorlavia_subscription_f_no_ads);
        iconIds.add(R.drawable.lorlavia_subscription_f_no_watermark);
        textIds.add(R.string.str_unlock_all_pro_templates);
        textIds.add(R.string.str_unlimited_video_downloads);
        textIds.add(R.string.str_no_ads);
        textIds.add(R.string.str_no_watermark);
    }

    @Override
    public void onBindViewHolder(@NonNull FeatureViewHolder holder, int position) {
        // Position 6 gives 6 % 4 = 2, the third icon and third caption; the two lists must keep
        // the same length and order or icons and captions fall out of step.
        Integer icon = iconIds.get(position % iconIds.size());
        Integer text = textIds.get(position % textIds.size());
        holder.imageView.setImageResource(icon);
        holder.textView.setText(text);
    }

    @NonNull
    @Override
    public FeatureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with false lets the layout use the parent's params while RecyclerView
        // attaches the view itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.library_pay_cardview_f, parent, false);
        return new FeatureViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // Fixed at 80 and not tied to the list sizes; returning a list size would show each card
        // once.
        return 80;
    }
}
