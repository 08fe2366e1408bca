/*
 * Internal subclass of the Flybits SimpleButton whose only constructor forwards a Parcel, so
 * instances are created by unparcelling.
 */
package com.sylatix.ces.core.data.model

import android.os.Parcel

import com.flybits.concierge.smartrewards.model.SimpleButton

internal class SimpleButtonDataModel: SimpleButton {

    /***********************************************************/
    //region [ Constructors ]
    /***********************************************************/

    constructor(parcel: Parcel) : super(parcel)

    //endregion
}
