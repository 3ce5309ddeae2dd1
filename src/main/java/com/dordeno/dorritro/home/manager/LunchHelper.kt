/*
 * Fetches two image URLs through Glide in parallel on IO threads, then passes both bitmaps to the
 * callback on the main thread. A failed or timed-out load becomes null, so the callback must
 * accept either or both being null.
 */
package com.dordeno.dorritro.home.manager

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

fun loadImageAndShow(
    context: Context,
    imageUrl1: String,
    imageUrl2: String,
    action: (Bitmap?, Bitmap?) -> Unit
) {
    // Because the outer coroutine runs on Dispatchers.Main, the action always executes on the main
    // thread, even though the loads happen on IO.
    GlobalScope.launch(Dispatchers.Main) {
        val image1 = async(Dispatchers.IO) {
            try {
                // submit().get blocks this IO thread for up to 10 seconds; a timeout or any load
                // exception is caught and turned into null.
                Glide.with(context)
                    .asBitmap()
                    .load(imageUrl1)
                    .submit()
                    .get(10, TimeUnit.SECONDS)
            } catch (error: Exception) {
                null
            }
        }

        val image2 = async(Dispatchers.IO) {
            try {
                Glide.with(context)
                    .asBitmap()
                    .load(imageUrl2)
                    .submit()
                    .get(10, TimeUnit.SECONDS)
            } catch (error: Exception) {
                null
            }
        }
        // Both loads start before either await, so the wait is bounded by the slower one (about 10
        // seconds at most), not the sum of the two.
        action.invoke(image1.await(), image2.await())
    }
}
