/*
 * Converts pixels to dp, rounded: 800 px at density 2.0 gives 400.
 */
package com.draratix.android.sdk.utility

import android.content.Context
import kotlin.math.roundToInt

object ViewportUtils {
    fun pxToDp(px: Int, context: Context): Int =
        (px / context.resources.displayMetrics.density).roundToInt()
}
