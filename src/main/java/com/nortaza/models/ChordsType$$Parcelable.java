/*
 * Lets a ChordsType travel through an Android Parcel using Parceler's IdentityCollection. write
 * puts an identity key in the parcel and, for an object not seen before, its five fields in a
 * fixed order. read consumes them in the same order. A repeated key during reading returns the
 * instance already built for it.
 */
package com.nortaza.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ChordsType$$Parcelable
    implements Parcelable, ParcelWrapper<com.nortaza.models.ChordsType>
{

    /**
     * The wrapped instance, returned unchanged by getParcel.
     */
    private com.nortaza.models.ChordsType chordsType$$0;

    public ChordsType$$Parcelable(com.nortaza.models.ChordsType chordsType$$2) {
        chordsType$$0 = chordsType$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        com.nortaza.models.ChordsType$$Parcelable.write(chordsType$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.nortaza.models.ChordsType chordsType$$1, Parcel parcel$$1, int flags$$1, IdentityCollection identityMap$$1) {
        // getKey returns -1 for an object not yet written; an object already written gets only its
        // existing key.
        int identity$$1 = identityMap$$1 .getKey(chordsType$$1);
        if (identity$$1 != -1) {
            parcel$$1 .writeInt(identity$$1);
        } else {
            // The fields must stay in the order read uses: v, fullName, index, id, abbreviation.
            // Four are strings and index is an int.
            parcel$$1 .writeInt(identityMap$$1 .put(chordsType$$1));
            parcel$$1 .writeString(chordsType$$1 .v);
            parcel$$1 .writeString(chordsType$$1 .fullName);
            parcel$$1 .writeInt(chordsType$$1 .index);
            parcel$$1 .writeString(chordsType$$1 .id);
            parcel$$1 .writeString(chordsType$$1 .abbreviation);
        }
    }

    @Override
    public com.nortaza.models.ChordsType getParcel() {
        return chordsType$$0;
    }

    /**
     * Android looks up this static field to rebuild the wrapper from a parcel.
     */
    public static final Creator<com.nortaza.models.ChordsType$$Parcelable> CREATOR = new Creator<com.nortaza.models.ChordsType$$Parcelable>() {


        public com.nortaza.models.ChordsType$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new com.nortaza.models.ChordsType$$Parcelable(com.nortaza.models.ChordsType$$Parcelable.read(parcel$$2, new IdentityCollection()));
        }

        public com.nortaza.models.ChordsType$$Parcelable[] newArray(int size) {
            return new com.nortaza.models.ChordsType$$Parcelable[size] ;
        }

    }
    ;

    /**
     * A known key returns the cached instance. A reserved key throws, because that object is still
     * being built.
     */
    public static com.nortaza.models.ChordsType read(Parcel parcel$$3, IdentityCollection identityMap$$2) {
        int identity$$2 = parcel$$3 .readInt();
        if (identityMap$$2 .containsKey(identity$$2)) {
            if (identityMap$$2 .isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.nortaza.models.ChordsType) identityMap$$2 .get(identity$$2));
        }
        // The slot is reserved before the fields are read, and the object is stored under the
        // parcel's key afterwards.
        int reservation$$0 = identityMap$$2 .reserve();
        com.nortaza.models.ChordsType chordsType$$3 = new com.nortaza.models.ChordsType();
        identityMap$$2 .put(reservation$$0, chordsType$$3);
        chordsType$$3 .v = parcel$$3 .readString();
        chordsType$$3 .fullName = parcel$$3 .readString();
        chordsType$$3 .index = parcel$$3 .readInt();
        chordsType$$3 .id = parcel$$3 .readString();
        chordsType$$3 .abbreviation = parcel$$3 .readString();
        identityMap$$2 .put(identity$$2, chordsType$$3);
        return chordsType$$3;
    }

    @Override
    public int describeContents() {
        // Zero declares that the contents hold no file descriptors.
        return  0;
    }

}
