/*
 * Internal subclass of the Flybits ActionButton whose only constructor forwards a Parcel, so
 * instances come from unparcelling rather than direct construction.
 */
package com.sylatix.ces.core.data.model

import android.os.Parcel

import com.flybits.concierge.smartrewards.model.ActionButton

internal class ActionButtonDataModel: ActionButton {

    /***********************************************************/
    //region [ Constructors ]
    /***********************************************************/

    constructor(parcel: Parcel) : super(parcel)

    //endregion
}
