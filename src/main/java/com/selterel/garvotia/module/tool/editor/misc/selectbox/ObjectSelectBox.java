/*
 * Draws a selection frame with corner handles around one editable object on a canvas, and turns
 * touches on them into move, scale, rotate and handle-tap callbacks. The owner sets the object
 * with setObject and a mode with setIconMode, calls draw each frame, and passes touch events to
 * onTouchEvent. Each draw first lays the frame and the mapped handles over the object's current
 * size, centre and rotation, so hit tests use the geometry from the last draw. The frame and every
 * handle share one TouchPlug.TouchListener, which forwards to the SelectBoxListener and adds the
 * current mode and object to handle taps.
 */
package com.selterel.garvotia.module.tool.editor.misc.selectbox;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import app.tool.editor.widget.view.select.box.plug.SelectFrame;
import app.tool.editor.widget.view.select.box.plug.SelectPlug;

import com.selterel.mobile.engineapi.api.subtitle.object.FakeObject;
import com.selterel.mobile.engineapi.api.subtitle.object.StickerFObject;
import com.selterel.mobile.engineapi.api.subtitle.object.SubtitleFObject;
import com.selterel.garvotia.module.tool.editor.R;

public class ObjectSelectBox {
    private SelectFrame box;
    /**
     * Holds at most one handle per corner; only handles placed here by setIconMode are positioned,
     * drawn and hit-tested.
     */
    private ArrayMap<TouchPlug.ShowLocation, SelectPlug> plugs = new ArrayMap<>();
    private IconMode iconMode;
    private FakeObject object;

    private SelectPlug textPlug;
    private SelectPlug rotatePlug;
    private SelectPlug deletePlug;
    private SelectPlug scalePlug;
    private SelectPlug rotateScalePlug;

    /**
     * The frame or handle that accepted ACTION_DOWN; it receives the rest of that gesture and is
     * cleared when the gesture ends.
     */
    private TouchPlug activePlug;

    private SelectBoxListener listener;

    private TouchPlug.TouchListener touchListener;

    public enum IconMode {
        Subtitle,
        Sticker,
        NULL
    }

    public interface SelectBoxListener {
        void onMove(float dx, float dy, boolean isFinish);

        void onScale(float dSize, boolean isFinish);

        void onRotate(float dDegree, boolean isFinish);

        void onPlugTouch(TouchPlug.ShowLocation showLocation, IconMode iconMode, FakeObject object);
    }

    public ObjectSelectBox(Context context, SelectBoxListener listener) {
        this.listener = listener;
        box = new SelectFrame(context);
        // Every plug and the frame share this listener; each call is dropped when the outer
        // listener is null, and onPlugTouch reads iconMode and object when the tap arrives, not
        // when this is built.
        touchListener = new TouchPlug.TouchListener() {
            @Override
            public void onMove(float dx, float dy, boolean isFinish) {
                if (listener != null) {
                    listener.onMove(dx, dy, isFinish);
                }
            }

            @Override
            public void onScale(float dSize, boolean isFinish) {
                if (listener != null) {
                    listener.onScale(dSize, isFinish);
                }
            }

            @Override
            public void onRotate(float dDegree, boolean isFinish) {
                if (listener != null) {
                    listener.onRotate(dDegree, isFinish);
                }
            }

            @Override
            public void onPlugTouch(TouchPlug.ShowLocation showLocation) {
                if (listener != null) {
                    listener.onPlugTouch(showLocation, iconMode, object);
                }
            }
        };
        box.setTouchListener(touchListener);

        Bitmap rotateIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.vid_edit_fake_layer_rotate);
        Bitmap textIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.vid_edit_fake_layer_text);
        Bitmap deleteIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.vid_edit_fake_layer_delete);
        // The scale icon serves both the scale handle and the combined rotate-and-scale handle.
        Bitmap scaleIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.vid_edit_fake_layer_scale);

        textPlug = new SelectPlug(textIcon, TouchPlug.ShowLocation.left_bottom, TouchPlug.TouchType.Click);
        rotatePlug = new SelectPlug(rotateIcon, TouchPlug.ShowLocation.right_bottom, TouchPlug.TouchType.Rotation);
        deletePlug = new SelectPlug(deleteIcon, TouchPlug.ShowLocation.right_top, TouchPlug.TouchType.Click);
        scalePlug = new SelectPlug(scaleIcon, TouchPlug.ShowLocation.left_bottom, TouchPlug.TouchType.Scale);
        rotateScalePlug = new SelectPlug(scaleIcon, TouchPlug.ShowLocation.right_bottom, TouchPlug.TouchType.Rotation_Scale);

        textPlug.setTouchListener(touchListener);
        rotatePlug.setTouchListener(touchListener);
        deletePlug.setTouchListener(touchListener);
        scalePlug.setTouchListener(touchListener);
        rotateScalePlug.setTouchListener(touchListener);

        // iconMode starts as null, so this call passes the equality check in setIconMode and sets
        // a real mode; otherwise the enum switches in draw and syncPlugs would throw once an
        // object is set.
        setIconMode(IconMode.NULL);
    }


    /**
     * Called only from draw, and does nothing without an object.
     */
    private void syncPlugs() {
        if (object != null) {
            switch (iconMode) {
                // Example: a 100 by 40 subtitle gets a 120 by 48 frame with the same centre and
                // rotation.
                case Subtitle:
                    // subtitles get a frame slightly larger than the text itself
                    box.update(object.getWidth() * 1.2F, object.getHeight() * 1.2F, object.getCenterX(), object.getCenterY(), object.getRotation());
                    break;
                case Sticker:
                    box.update(object.getWidth(), object.getHeight(), object.getCenterX(), object.getCenterY(), object.getRotation());
                    break;
            }
            // Each mapped handle moves to the frame corner computed above and takes the frame's
            // angle; in NULL mode the frame is not updated, but the map is empty then.
            SelectPlug leftTop = plugs.get(TouchPlug.ShowLocation.left_top);
            if (leftTop != null) {
                leftTop.position.x = box.leftTopPos.x;
                leftTop.position.y = box.leftTopPos.y;
                leftTop.rotation = box.angle;
            }
            SelectPlug rightTop = plugs.get(TouchPlug.ShowLocation.right_top);
            if (rightTop != null) {
                rightTop.position.x = box.rightTopPos.x;
                rightTop.position.y = box.rightTopPos.y;
                rightTop.rotation = box.angle;
            }
            SelectPlug leftBottom = plugs.get(TouchPlug.ShowLocation.left_bottom);
            if (leftBottom != null) {
                leftBottom.position.x = box.leftBottomPos.x;
                leftBottom.position.y = box.leftBottomPos.y;
                leftBottom.rotation = box.angle;
            }
            SelectPlug rightBottom = plugs.get(TouchPlug.ShowLocation.right_bottom);
            if (rightBottom != null) {
                rightBottom.position.x = box.rightBottomPos.x;
                rightBottom.position.y = box.rightBottomPos.y;
                rightBottom.rotation = box.angle;
            }
        }
    }

    public void setObject(FakeObject object) {
        this.object = object;
    }

    public void draw(@NonNull Canvas canvas) {
        if (object == null) return;
        syncPlugs();
        // Subtitle mode draws a SubtitleFObject only when its text is neither empty nor a single
        // space, so a blank subtitle shows no frame; Sticker mode draws only a StickerFObject;
        // other modes draw nothing.
        switch (iconMode) {
            case Subtitle:
                if (object instanceof SubtitleFObject) {
                    String text = ((SubtitleFObject) object).getText();
                    if (!TextUtils.isEmpty(text) && !" ".equals(text)) {
                        box.draw(canvas);
                        // Handles are drawn after the frame, in ShowLocation order, so they sit on
                        // top of it.
                        for (TouchPlug.ShowLocation location : TouchPlug.ShowLocation.values()) {
                            SelectPlug plug = plugs.get(location);
                            if (plug != null) {
                                plug.draw(canvas);
                            }
                        }
                    }
                }
                break;
            case Sticker:
                break;
            default:
                return;
        }
        if (object instanceof StickerFObject) {
            box.draw(canvas);
            for (TouchPlug.ShowLocation location : TouchPlug.ShowLocation.values()) {
                SelectPlug plug = plugs.get(location);
                if (plug != null) {
                    plug.draw(canvas);
                }
            }
        }
    }

    /**
     * Returns true only for an ACTION_DOWN that lands on a handle or the frame, which claims the
     * gesture; later events go to activePlug and return false.
     */
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float touchX = event.getX();
                float touchY = event.getY();
                if (object == null) {
                    return false;
                }

                // the corner plugs take the touch before the frame itself
                boolean plugHit = false;
                // Every handle sees the down event even after a hit; if several report a hit, the
                // last one in ShowLocation order becomes active.
                for (TouchPlug.ShowLocation location : TouchPlug.ShowLocation.values()) {
                    SelectPlug plug = plugs.get(location);
                    if (plug == null) continue;
                    if (plug.onTouch(event)) {
                        plugHit = true;
                        activePlug = plug;
                    }
                }
                if(!plugHit) {
                    boolean boxHint = box.onTouch(event);
                    if (boxHint) {
                        // The frame is itself a TouchPlug, so it takes the rest of the gesture the
                        // same way a handle does.
                        activePlug = box;
                        return true;
                    }
                } else {
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
                if (activePlug != null) {
                    activePlug.onTouch(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The ending event is forwarded before activePlug is cleared, so the active plug
                // also sees the end of the gesture.
                if (activePlug != null) {
                    activePlug.onTouch(event);
                }
                activePlug = null;
                break;
        }
        return false;
    }


    /**
     * Rebuilds the handle map only when the mode changes. Subtitle and Sticker both get the
     * rotate-and-scale handle at bottom right and the delete handle at top right; NULL leaves the
     * map empty, so nothing draws or takes touches.
     */
    public void setIconMode(IconMode iconMode) {
        if (this.iconMode == iconMode) return;
        this.iconMode = iconMode;
        plugs.clear();
        box.setIconMode(iconMode);
        switch (this.iconMode) {
            case Subtitle:
            case Sticker:
                // Each plug's location is set before it becomes the map key, so syncPlugs places
                // it on that corner.
                rotateScalePlug.setLocation(TouchPlug.ShowLocation.right_bottom);
                deletePlug.setLocation(TouchPlug.ShowLocation.right_top);
                plugs.put(rotateScalePlug.location, rotateScalePlug);
                plugs.put(deletePlug.location, deletePlug);
                break;
            case NULL:
                break;
        }
    }
}
