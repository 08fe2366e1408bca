// Stand-in for the Flybits concierge SDK (not served by any registry here): the called members only.
package com.flybits.concierge.smartrewards.utils

import android.graphics.Color
import android.graphics.drawable.GradientDrawable

object ColorHelper {
    @JvmStatic
    fun generateGradientDrawable(gradient: List<String>) =
        GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradient.map { Color.parseColor(it) }.toIntArray())

    @JvmStatic
    fun defaultBackgroundColor() = Color.WHITE
}
