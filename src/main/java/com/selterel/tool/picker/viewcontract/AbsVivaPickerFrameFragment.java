/*
 * Hosts the detail grid fragment in a single-page ViewPager and turns its selection events into a
 * count and a completion flag for subclasses. initView copies the media type and selection key
 * from this fragment's arguments into the detail fragment's arguments, creates it from
 * mPickerDetailClass and registers itself as its listener. Each selection change reads the shared
 * PickerManager for that key and calls onImageSelected. returnData marks the host activity's
 * intent with an OK result and then triggers back navigation.
 */
package com.selterel.tool.picker.viewcontract;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.privatra.dorritro.library.commonutils.DimenUtils;
import app.gallery.config.picker.PickerManager;
import app.apk.TimeFormatUtils;

import app.picker.grid.PhotoPagerAdapter;

import droidninja.filepicker.fragments.BaseFragment;
import droidninja.filepicker.fragments.MediaDetailPickerFragment;

import java.util.List;

public abstract class AbsVivaPickerFrameFragment extends BaseFragment implements AbsVivaPickerDetailFragment.OnGalleryItemListener {

    public static final String RESULT_FLAG = AbsVivaPickerFrameFragment.class.getSimpleName();

    public ViewPager viewPager;
    public AbsVivaPickerDetailFragment detailFragment;


    /**
     * This class is instantiated in initView, so setPickerDetailClass only takes effect when
     * called before the view is created.
     */
    public Class<? extends AbsVivaPickerDetailFragment> mPickerDetailClass = MediaDetailPickerFragment.class;

    @LayoutRes
    public abstract int getLayoutResId();

    @NonNull
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    public abstract ViewPager getMainViewPager();

    public void initView(View view) {
        viewPager = getMainViewPager();

        PhotoPagerAdapter photoPagerAdapter = new PhotoPagerAdapter(getChildFragmentManager());

        int mMediaType = getMediaType();

        Bundle bundle = new Bundle();
        bundle.putInt("FILE_TYPE", mMediaType);
        bundle.putString("PICKER_MANAGER_KEY", getPickerManagerKey());
        // Fragment.instantiate creates the fragment by class name with the bundle as its
        // arguments, so the detail class needs a public no-argument constructor.
        detailFragment = (AbsVivaPickerDetailFragment) Fragment.instantiate(getActivity(), mPickerDetailClass.getName(), bundle);
        detailFragment.setOnGalleryItemListener(this);

        // The pager holds only this one page.
        photoPagerAdapter.addFragment(detailFragment, "所有图片");
        viewPager.setAdapter(photoPagerAdapter);
    }

    public void loadData() {
        if (detailFragment != null) {
            detailFragment.loadData();
        }
    }

    /**
     * Rapid repeats caught by DimenUtils.isFastClick are dropped. The completion flag is true when
     * a single video is selected, when at most one item may be picked, or when the selection has
     * reached the maximum. With a maximum of 9, three selections give (3, false) and nine give (9,
     * true).
     */
    @Override
    public void onItemSelected() {
        if (DimenUtils.isFastClick()){
            return;
        }
        if (getPickerManager() == null) {
            return;
        }
        if (isSelectSingleVideo()) {
            onImageSelected(getPickerManager().getSelected().size(), true);
            return;
        }

        if (getPickerManager().getMaxSelectedCount() == 1) {
            onImageSelected(getPickerManager().getSelected().size(), true);
            return;
        }

        if (getPickerManager().getMaxSelectedCount() == getPickerManager().getSelected().size()) {
            onImageSelected(getPickerManager().getSelected().size(), true);
        } else {
            onImageSelected(getPickerManager().getSelected().size(), false);
        }

    }

    public abstract void onImageSelected(int selectedMediasCount, boolean isShowCompleteText);

    /**
     * The single selected path counts as a video when TimeFormatUtils.contains finds none of these
     * image extensions in it.
     */
    private boolean isSelectSingleVideo() {
        if (getPickerManager().getSelected().size() != 1) {
            return false;
        }

        String path = getPickerManager().getSelected().get(0);
        String[] imageExtension = { "jpg", "jpeg", "png", "gif" };
        return !TimeFormatUtils.contains(imageExtension, path);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (detailFragment != null) {
            detailFragment = null;
        }

        viewPager = null;
    }

    /**
     * Requires an attached activity; the result goes into the activity's own intent under
     * RESULT_FLAG, and onBackPressed then triggers back navigation.
     */
    public final void returnData() {
        getActivity().getIntent().putExtra(RESULT_FLAG, Activity.RESULT_OK);
        getActivity().onBackPressed();
    }

    /**
     * Bundle.getInt yields 0 for a missing FILE_TYPE, and that value is passed on to the detail
     * fragment.
     */
    public final int getMediaType() {
        Bundle args = getArguments();
        if (args != null) {
            return args.getInt("FILE_TYPE");
        }
        return 1;
    }

    public final PickerManager getPickerManager() {
        return PickerManager.getInstance(getPickerManagerKey());
    }

    /**
     * A bundle without PICKER_MANAGER_KEY yields null here, unlike the detail fragment's lookup;
     * KEY_DEFAULT applies only when there are no arguments.
     */
    public final String getPickerManagerKey() {
        Bundle args = getArguments();
        if (args != null) {
            return args.getString("PICKER_MANAGER_KEY");
        }
        return "KEY_DEFAULT";
    }

    public final int getMaxSelectedSize() {
        return getPickerManager().getMaxSelectedCount();
    }

    public final List<String> getSelectedDataList() {
        return getPickerManager().getSelected();
    }

    public void setPickerDetailClass(Class<? extends AbsVivaPickerDetailFragment> detailClazz) {
        mPickerDetailClass = detailClazz;
    }

    /**
     * Ignores the loaded item count by default; subclasses can override it to react once the grid
     * has data.
     */
    @Override
    public void onDataReady(int dataCount) {

    }
}
