/*
 * Exposes two Flybits ColorHelper functions by direct delegation: building a gradient drawable
 * from a list of strings, and the default background color.
 */
package com.sylatix.ces.core.data.model

import android.graphics.drawable.GradientDrawable

import com.flybits.concierge.smartrewards.utils.ColorHelper

internal object ColorUtil {

    fun generateGradientDrawable(gradient: List<String>): GradientDrawable {
        return ColorHelper.generateGradientDrawable(gradient)
    }

    fun defaultBackgroundColor(): Int {
        return ColorHelper.defaultBackgroundColor()
    }
}
