package com.selterel.garvotia.module.tool.editor.misc.preview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.MotionEvent

/**
 * When the animation ends, sends the held touch event to the root view as ACTION_UP, then recycles it.
 */
class TouchReplayAnimatorListener(
    private val event: MotionEvent,
    private val activity: TemplateWheelActivity
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        event.action = MotionEvent.ACTION_UP
        activity.rootGroup!!.dispatchTouchEvent(event)
        // Recycled once dispatched, so this listener owns the event and nothing may read it after
        // the animation ends.
        event.recycle()
    }
}
