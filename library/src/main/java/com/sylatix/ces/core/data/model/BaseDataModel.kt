/*
 * Abstract base that joins the Flybits BaseTemplate with this library's BaseModel; both
 * constructors, empty and Parcel-based, just forward to BaseTemplate.
 */
package com.sylatix.ces.core.data.model

import android.os.Parcel

import com.flybits.concierge.models.BaseTemplate
import com.sylatix.ces.common.content.data.BaseModel

internal abstract class BaseDataModel : BaseTemplate, BaseModel {

    /***********************************************************/
    //region [ Constructors ]
    /***********************************************************/

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel)

    //endregion
}
