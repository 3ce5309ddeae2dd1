// Stand-in for the droidninja file-picker library's droidninja.filepicker.fragments.MediaDetailPickerFragment (the
// registry refuses the library): the picker's default detail page, a grid of the media with an empty text.
package droidninja.filepicker.fragments;

import android.view.View;

import com.selterel.tool.picker.viewcontract.AbsVivaPickerDetailFragment;

import droidninja.filepicker.R;

public class MediaDetailPickerFragment extends AbsVivaPickerDetailFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.picker_fragment_media_detail;
    }

    @Override
    public int getMainRecyclerViewId() {
        return R.id.rv_gallery_list;
    }

    @Override
    public View getEmptyView() {
        return getView() == null ? null : getView().findViewById(R.id.v_empty_layout);
    }
}
