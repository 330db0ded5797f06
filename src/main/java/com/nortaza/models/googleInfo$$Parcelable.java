/*
 * Parcels a googleInfo as an identity key followed by googleAuth and id, and reads it back in that
 * order. UserDetails passes its own IdentityCollection into write and read for each array entry,
 * so a repeated instance becomes a key back-reference. The wrapper methods and CREATOR start a
 * fresh collection when this object is parcelled on its own.
 */
package com.nortaza.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class googleInfo$$Parcelable implements Parcelable, ParcelWrapper<com.nortaza.models.googleInfo> {

    private com.nortaza.models.googleInfo info$$0;

    public  googleInfo$$Parcelable(com.nortaza.models.googleInfo info) {
        info$$0 = info;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(info$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(com.nortaza.models.googleInfo info, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means this instance has not been written yet; otherwise only its earlier key goes
        // into the parcel.
        int key = identityMap.getKey(info);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            parcel.writeInt(identityMap.put(info));
            // googleAuth comes before id here and in read, and the two orders must match.
            parcel.writeString(info.googleAuth);
            parcel.writeString(info.id);
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public com.nortaza.models.googleInfo getParcel() {
        return info$$0;
    }

    public static com.nortaza.models.googleInfo read(Parcel parcel, IdentityCollection identityMap) {
        int parcelKey = parcel.readInt();
        if (identityMap.containsKey(parcelKey)) {
            // A reserved key is an object still being read, which cannot be returned, so reading
            // stops with an exception.
            if (identityMap.isReserved(parcelKey)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.nortaza.models.googleInfo) identityMap.get(parcelKey);
        } else {
            // The instance is registered under a reserved key before its strings are read, then
            // stored again under the key from the parcel.
            int key = identityMap.reserve();
            com.nortaza.models.googleInfo info = new com.nortaza.models.googleInfo();
            identityMap.put(key, info);
            info.googleAuth = parcel.readString();
            info.id = parcel.readString();
            identityMap.put(parcelKey, info);
            return info;
        }
    }

    /**
     * Each standalone rebuild uses a fresh IdentityCollection, matching writeToParcel.
     */
    public static final Parcelable.Creator<googleInfo$$Parcelable> CREATOR = new Parcelable.Creator<googleInfo$$Parcelable>() {
        @Override public googleInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new googleInfo$$Parcelable(read(parcel, new IdentityCollection()));
        }
        @Override public googleInfo$$Parcelable[] newArray(int size) {
            return new googleInfo$$Parcelable[size];
        }

    };


}
