/*
 * Holds a source rectangle, a target rectangle, and a start and an end scale, all stored as
 * passed; the RectF objects are kept by reference, so changing them later also changes this
 * transition.
 */
package app.export;

import android.graphics.RectF;

public class RectTransition {
    public RectF sourceRect;
    public RectF targetRect;
    public float startScale;
    public float endScale;

    public RectTransition(RectF sourceRect, RectF targetRect, float startScale, float endScale) {
        this.sourceRect = sourceRect;
        this.targetRect = targetRect;
        this.startScale = startScale;
        this.endScale = endScale;
    }

    public RectF getSourceRect() {
        return sourceRect;
    }

    public float getEndScale() {
        return endScale;
    }

    public RectF getTargetRect() {
        return targetRect;
    }

    public float getStartScale() {
        return startScale;
    }
}
