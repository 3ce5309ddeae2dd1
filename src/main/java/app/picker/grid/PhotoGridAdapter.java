/*
 * Grid adapter for picking media, with an optional camera cell at the front. It keeps selection
 * state in a PickerManager looked up by key, not in the inherited selectedItems list. Creating
 * rows, binding them and finding the click target are handed to a MediaLoader, which gets the
 * items, the listener and a column width of a quarter of the screen. A click goes first to the
 * loader's handleClick. When that returns false, the adapter applies the single or multiple
 * selection rules, updates the checkbox background and refreshes the rows whose shown index may
 * have moved. The listener is told about each change that is accepted.
 */
package app.picker.grid;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import logging.Logger;
import app.gallery.widget.media.loader.DefaultMediaLoader;
import app.gallery.widget.media.loader.MediaLoader;

import app.gallery.config.picker.PickerManager;

import com.privatra.dorritro.library.commonutils.ToastUtils;
import com.selterel.library.gallery.bean.Media;

import droidninja.filepicker.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends  BaseMediaAdapter<PhotoGridAdapter.PhotoViewHolder, Media> {

    /**
     * View type of the camera cell, shown at position 0 when showCamera is set; every other
     * position uses VIEW_TYPE_ITEM.
     */
    public static final int VIEW_TYPE_CAMERA = 100;
    public static final int VIEW_TYPE_ITEM = 101;
    /**
     * Key that chooses which PickerManager instance holds this grid's selection state.
     */
    public String pickerKey;
    private Context context;
    private ItemSelectedListener listener;
    private boolean showCamera;
    private int itemSize;
    public MediaLoader<PhotoViewHolder, Media> mediaLoader;

    public int mediaType;
    private static final String TAG ="PhotoGridAdapter";
    private View.OnClickListener cameraClickListener;

    /**
     * Convenience constructor that uses picker key KEY_DEFAULT and media type 1.
     */
    public PhotoGridAdapter(Context ctx, RequestManager requestManager, ArrayList<Media> photos, ArrayList<String> selectedPhotos, boolean showCamera, ItemSelectedListener photoGridAdapterListener) {
        this(ctx, "KEY_DEFAULT",
         photos,  selectedPhotos, 1, showCamera,photoGridAdapterListener);
    }

    public PhotoGridAdapter(Context context, String pickerManagerKey, ArrayList<Media> photos, ArrayList<String> selectedPhotos, int mediaType, boolean showCamera, ItemSelectedListener listener) {
        super(photos,selectedPhotos);
        this.pickerKey = pickerManagerKey;
        this.context = context;
        this.mediaType = mediaType;
        this.showCamera = showCamera;
        this.listener = listener;
        // Column width in pixels for four columns. For example, a display 1080 px wide gives 270.
        itemSize = computeItemSize(context,4);
        // Only media types 1 and 7 are accepted, and both get the same loader. Any other value
        // throws.
        if(mediaType == 1){
            mediaLoader = new DefaultMediaLoader(context, pickerKey);
        }else if(mediaType == 7){
            mediaLoader = new DefaultMediaLoader(context, pickerKey);
        }else {
            throw new RuntimeException("Media Type not support!! must be one of [MEDIA_TYPE_IMAGE, MEDIA_TYPE_VIDEO, MEDIA_TYPE_WHATSAPP_STATUS ,MEDIA_TYPE_IMAGE_VIDEO]");
        }
        // The loader gets the same list object as the base class. The setItems override keeps the
        // two in step when the list is replaced.
        mediaLoader.setListener(listener);
        mediaLoader.setItems(photos);
        mediaLoader.setColumnSize(itemSize);
    }

    /**
     * a set of operations after a item click in the adapter
     */
    public static void handleItemClick(PhotoGridAdapter photoGridAdapter,  Media photo, PhotoViewHolder holder,
                                       int position){
        photoGridAdapter.toggleSelection(photo, holder, position);
    }


    private void bindMedia(final PhotoViewHolder holder,  int position, Media media) {
        mediaLoader.bind(holder,  position, media, -1);
    }

    private void bindMediaWithIndex(final PhotoViewHolder holder,  int position, Media media, int indexToShow) {
        mediaLoader.bind(holder,  position, media, indexToShow);
    }

    /**
     * used to get the view that can handle user click event
     */
    private View getClickableView(PhotoViewHolder holder){
        return mediaLoader.getClickableView(holder);
    }
    /**
     * width in pixels of one column of the screen
     */
    private int computeItemSize(Context context, int columnNum){
        WindowManager wm = (WindowManager)
                context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics ();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels/columnNum;
    }


    /**
     * refresh selected itmes properly on screen
     */
    private synchronized void refreshSelectedItems(int currentClickItemIndex ){
        if (currentClickItemIndex<0 )currentClickItemIndex = 0;

        for(int j = currentClickItemIndex; j < getPicker().getSelectedPaths().size();j ++ ) {
            String path = getPicker().getSelectedPaths().get(j);
            //search the selected items
            int totalCount = this.getItemCount();
            for(int i = 0; i < totalCount; i ++){
                if(path.equals(getItems().get(i).getPath())){
                    notifyItemChanged(i);
                    break;
                }
            }
        }

    }

    private void toggleSelection(Media photo, PhotoViewHolder holder, final int position) {

        // Whether the item is selected is read from the PickerManager by path, not from the
        // inherited selectedItems.
        final boolean isSelected = getPicker().getSelectedPaths().contains(photo.getPath());


        // When the loader handles the click itself, it returns true and all the selection rules
        // below are skipped. The listener is still notified at the end.
        if (!mediaLoader.handleClick(holder,position,photo, isSelected)) {
            // A row tagged as illegal shows a toast and changes nothing, and the listener is not
            // told.
            if (holder.itemView.getTag(R.id.picker_item_illegal) != null && (Boolean) holder.itemView.getTag(R.id.picker_item_illegal)) {
                ToastUtils.showToastResSafe(context,
                        R.string.str_gallery_item_illegal, Toast.LENGTH_SHORT);
                return;
            }
            //If is single choice, clear already selected items
            if(getPicker().getSelectionMode() == 1){
                getPicker().clearSelection();
                getPicker().setSelectionMode(1);
                getPicker().addPath(photo.getPath(),1);
                if(listener != null) {
                    listener.onItemSelected();
                }
                return;
            }

            if (isSelected) {

                // selected paths before the removal, used to refresh the shown indexes
                final ArrayList<String> beforeSelectedList = getPicker().getSelectedPaths();
                //find position of current position in all selected items
                int findIdx = beforeSelectedList.indexOf(photo.getPath());


                getPicker().removePath(photo.getPath(),  1);
                holder.checkboxText.setBackgroundResource(R.drawable.dorritro_picker_galary_checkbox_bg_n);
                // A path missing from the list gives -1, which is raised to 0 so that every
                // selected row is refreshed.
                if(findIdx<0 )findIdx = 0;

                // Each path from findIdx to the end of beforeSelectedList is matched to its item.
                // That row is notified with j as the payload, and onBindViewHolder hands j to the
                // loader as the index to show. With the camera cell, item i sits at adapter
                // position i + 1; for example, item 4 is position 5.
                for(int j = findIdx; j < beforeSelectedList.size();j ++ ){
                    String path = beforeSelectedList.get(j);
                    int totalCount = getItems().size();
                    for(int i = 0; i < totalCount; i ++){
                        if(path.equals(getItems().get(i).getPath())){
                            notifyItemChanged(showCamera ? i + 1 : i, j);
                            break;
                        }
                    }
                }

            } else {
                // When canSelectMore refuses, a toast is shown, nothing is added and the listener
                // is not notified.
                if (getPicker().canSelectMore()) {
                    getPicker().addPath(photo.getPath(),1);
                    holder.checkboxText.setBackgroundResource(R.drawable.dorritro_picker_galary_checkbox_bg);
                } else {
                    ToastUtils.showToastResSafe(context,
                            R.string.str_gallery_max_tip, Toast.LENGTH_SHORT);
                    return;
                }
            }

        }


        if(listener != null) {
            listener.onItemSelected();
        }
    }

    @Override
    public int getItemCount() {
        if(showCamera){

            // The camera cell adds one position in front of the items.
            return getItems().size() + 1;
        }else {
            return getItems().size();
        }

    }

    @Override
    public int getItemViewType(int position) {
        return showCamera && position == 0 ? VIEW_TYPE_CAMERA : VIEW_TYPE_ITEM;
    }

    @Override
    public void setItems(List<Media> items){
        super.setItems(items);
        // mediaLoader is null after release, so it is only updated while it exists.
        if(mediaLoader!= null){
            mediaLoader.setItems(items);
        }
    }

    public View getItemView(PhotoViewHolder holder){
        return holder.itemView;
    }

    /**
     * The PickerManager is looked up on every call rather than cached, so each call uses whatever
     * instance getInstance returns for pickerKey at that moment.
     */
    public final PickerManager getPicker() {
        return PickerManager.getInstance(pickerKey);
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, final int position) {
        super.onBindViewHolder(holder,position,null);
    }


    @Override
    public void onBindViewHolder(final PhotoViewHolder holder,  int position, List<Object> payloads) {
        int viewType = getItemViewType(position);
        if(viewType == VIEW_TYPE_ITEM) {
            // The item index moves back by one when the camera cell takes position 0.
            int idx = showCamera? position -1 : position;
            final Media media = getItems().get(idx);

            // With no payload, the row is fully bound. A payload from the deselect refresh carries
            // only the index to show.
            if (payloads == null || payloads.isEmpty()) {
                bindMedia(holder, position, media);
            }else{
                bindMediaWithIndex(holder,  position, media, (Integer) payloads.get(0));
            }

            // A new click listener is set on each bind and captures this bind's media and
            // position.
            getClickableView(holder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The time taken to handle the click is logged in milliseconds.
                    long t1 = System.currentTimeMillis();

                    handleItemClick(PhotoGridAdapter.this, media,holder, position);

                    long t2 = System.currentTimeMillis();
                    Logger.log(TAG,"onItemClick:"+(t2-t1));
                }
            });

        }else{
            // Camera cell: a fixed icon, no checkbox, and the click listener supplied from
            // outside, which may be null.
            holder.photoImage.setImageResource(R.drawable.ic_camera);
            holder.checkboxView.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(cameraClickListener);
        }
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View holders for both view types come from the loader.
        return mediaLoader.createViewHolder(parent, viewType);
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        public View checkboxNormal, checkboxHighlight;
        public TextView checkboxText;
        public View checkboxView ;
        public ImageView photoImage;
        public View shadowView, transparentBg;
        public TextView timeText;

        public PhotoViewHolder(View itemView) {
            super(itemView);

            checkboxView = itemView.findViewById(R.id.viewCheckbox);
            checkboxText = itemView.findViewById(R.id.textViewCheckbox);
            photoImage = itemView.findViewById(R.id.iv_photo);
            transparentBg = itemView.findViewById(R.id.transparent_bg);
            timeText =  itemView.findViewById(R.id.textViewTime);
            shadowView = itemView.findViewById(R.id.viewShadow);
            checkboxHighlight = itemView.findViewById(R.id.viewCheckboxH);
            checkboxNormal = itemView.findViewById(R.id.viewCheckboxN);

        }


    }


    /**
     * Drops the context, the listeners and the loader. After this the adapter cannot create or
     * bind rows, because the loader is gone.
     */
    public void release(){
        context = null;
        cameraClickListener = null;
        listener = null;
        if(mediaLoader!= null){
            mediaLoader.release();
        }
        mediaLoader = null;
    }



    public void setCameraClickListener(View.OnClickListener listener){
        this.cameraClickListener = listener;
    }







}
