/*
 * Holds the image and text views of one feature card, looked up by id once when the holder is
 * built so each bind needs no further lookups.
 */
package subscription;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlavia.torlevel.R;

public class FeatureViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TextView textView;

    public FeatureViewHolder(@NonNull View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.img);
        textView = itemView.findViewById(R.id.text);
    }
}
