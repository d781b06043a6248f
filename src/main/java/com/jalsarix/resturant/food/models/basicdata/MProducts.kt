/*
 * Carries a store between screens as Parcelable or Serializable. The four fields are written to a
 * Parcel and read back by CREATOR in the same order.
 */
package com.jalsarix.resturant.food.models.basicdata

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * One store (takeaway) of a multi-store setup; picking it stores its id as "product_id".
 */
data class MProducts(
    var redoq_csd_client_product_Id: Int? = null,
    var store_Name: String? = null,
    var store_Address: String? = null,
    var store_Logo: String? = null
) : Parcelable, Serializable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeValue keeps a null id, which writeInt could not; reading it back with readValue and
        // a cast to Int? returns the null.
        dest.writeValue(redoq_csd_client_product_Id)
        dest.writeString(store_Name)
        dest.writeString(store_Address)
        dest.writeString(store_Logo)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MProducts> {
        /**
         * Reads must follow the write order exactly: id, then name, address and logo. Swapped
         * reads would silently mix up the three strings.
         */
        override fun createFromParcel(source: Parcel): MProducts = MProducts(
            source.readValue(Int::class.java.classLoader) as Int?,
            source.readString(), source.readString(), source.readString()
        )

        override fun newArray(size: Int): Array<MProducts?> = arrayOfNulls(size)
    }
}
