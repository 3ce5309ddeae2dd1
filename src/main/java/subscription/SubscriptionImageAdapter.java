/*
 * RecyclerView adapter showing five subscription pictures repeated across 100 positions. The
 * constructor fills the image id list, and each bind picks an image by position modulo the list
 * size.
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

public class SubscriptionImageAdapter extends RecyclerView.Adapter<ImageViewHolder> {

    public final Context context;
    public final List<Integer> imageIds = new ArrayList<>();

    public SubscriptionImageAdapter(Context context) {
        this.context = context;
        imageIds.add(R.drawable.lorlavia_subscription_a_pic1);
        imageIds.add(R.drawable.lorlavia_subscription_a_pic2);
        imageIds.add(R.drawable.lorlavia_subscription_a_pic3);
        imageIds.add(R.drawable.lorlavia_subscription_a_pic4);
        imageIds.add(R.drawable.lorlavia_subscription_a_pic5);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        // Position 7 gives 7 % 5 = 2, the third picture; across positions 0 to 99 each picture
        // appears 20 times.
        Integer integer = imageIds.get(position % imageIds.size());
        holder.imageView.setImageResource(integer);
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with false lets the layout use the parent's params while RecyclerView
        // attaches the view itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.library_pay_cardview, parent, false);
        return new ImageViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // The count is fixed at 100 and not taken from the list; returning the list size would
        // show each picture once.
        return 100;
    }
}
