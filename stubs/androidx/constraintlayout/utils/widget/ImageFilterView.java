// Stand-in for constraintlayout 2.x's ImageFilterView (constraintlayout 2.x resources do not link here;
// 1.1.3 is on the classpath): a plain image view, as fragment_home_template_list (id ivEmpty) uses it.
package androidx.constraintlayout.utils.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ImageFilterView extends AppCompatImageView {

    public ImageFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
