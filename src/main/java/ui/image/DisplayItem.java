/*
 * Keeps mutable state for one displayed image cell: layout values, selection and press flags,
 * style, clip and an arbitrary payload. All of it is read and written through plain accessors with
 * no validation. Some accessors share a field: getIndex and getPosition both read position,
 * setPositionIndex writes it like setPosition, getClipRegion returns clipRect like getClipRect,
 * and setGravityIndex writes gravity like setGravity.
 */
package ui.image;

import android.graphics.Rect;
import android.graphics.RectF;

public class DisplayItem {
    /**
     * Flags start false and int fields start at 0 until set.
     */
    public boolean visible = false;

    
    /**
     * Null until setStyle is called, so readers must handle a missing style.
     */
    public ImageStyle style;

    
    /**
     * Stored by reference, so later changes to the Rect passed to setClipRect show up here.
     */
    public Rect clipRect;

    
    /**
     * Any object; callers must cast it back to the type they stored.
     */
    public Object payload;


    
    public boolean checked = false;

    public int rowIndex = 0;

    public int position = 0;

    /**
     * Stored by reference like clipRect; mutating the passed RectF changes these bounds.
     */
    public RectF bounds;

    public int viewType;

    public String subtitle;

    public int width;

    public int height;

    public long timestamp;

    public boolean loading = false;

    public int padding = 0;

    public boolean pressed = false;

    /**
     * Starts at 0, not 1, until setScale is called.
     */
    public float scale;

    public String tag;

    /**
     * Starts empty rather than null, unlike subtitle and tag.
     */
    public String label = "";

    public int gravity = 0;

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setClipRect(Rect clipRect) {
        this.clipRect = clipRect;
    }

    public void setStyle(ImageStyle style) {
        this.style = style;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setBounds(RectF bounds) {
        this.bounds = bounds;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public Rect getClipRect() {
        return clipRect;
    }

    public Object getPayload() {
        return payload;
    }

    public float getScale() {
        return scale;
    }

    public String getTag() {
        return tag;
    }

    public String getLabel() {
        return label;
    }

    public int getGravity() {
        return gravity;
    }

    public Rect getClipRegion() {
        return clipRect;
    }

    public ImageStyle getStyle() {
        return style;
    }

    public int getPadding() {
        return padding;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public RectF getBounds() {
        return bounds;
    }

    public int getViewType() {
        return viewType;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getIndex() {
        return position;
    }

    public boolean isChecked() {
        return checked;
    }

    
    public boolean isVisible() {
        return visible;
    }

    
    public boolean isPressed() {
        return pressed;
    }

    
    public boolean isLoading() {
        return loading;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setPositionIndex(int position) {
        this.position = position;
    }

    public void setGravityIndex(int gravity) {
        this.gravity = gravity;
    }
}
