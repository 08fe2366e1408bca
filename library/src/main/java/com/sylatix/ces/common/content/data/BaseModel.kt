/*
 * Marks parcelable models that a ModelParser can return from its parse method.
 */
package com.sylatix.ces.common.content.data

import android.os.Parcelable

interface BaseModel : Parcelable
