/*
 * Internal subclass of the Flybits LocalizedValue that adds no behavior. It is built either from a
 * Parcel or from entity and device default languages, and both are passed straight to the
 * superclass.
 */
package com.sylatix.ces.core.data.model

import android.os.Parcel

import com.flybits.android.kernel.models.LocalizedValue

internal class LocalizedDataField: LocalizedValue {

    /***********************************************************/
    //region [ Constructors ]
    /***********************************************************/

    constructor(parcel: Parcel) : super(parcel)

    constructor(entityDefaultLanguage: String, deviceDefaultLanguage: String) : super(
        entityDefaultLanguage,
        deviceDefaultLanguage
    )

    //endregion
}
