/*
 * Holds one permission group for BridgeActivity: its name, the last grant result and the member
 * permission strings. It is Parcelable so that groups can be kept in saved state. writeToParcel
 * and the Parcel constructor must handle name, grantResult and the list in the same order.
 */
package com.dallevex.permissions.bridge

import android.os.Parcel
import android.os.Parcelable

data class Permission(var name: String,
                      var grantResult: Int = 0,
                      val permissions: MutableList<String> = mutableListOf()) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readInt(),
            parcel.createStringArrayList() ?: mutableListOf()) {
    }

    /**
     * Keeps the list free of duplicates; repeated names are ignored.
     */
    fun addPermission(permission: String) {
        if (permissions.contains(permission)) {
            return
        }
        permissions.add(permission)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(grantResult)
        parcel.writeStringList(permissions)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Permission> {
        override fun createFromParcel(parcel: Parcel): Permission {
            return Permission(parcel)
        }

        override fun newArray(size: Int): Array<Permission?> {
            return arrayOfNulls(size)
        }
    }
}
