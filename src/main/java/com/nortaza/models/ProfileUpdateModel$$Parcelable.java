/*
 * Lets a ProfileUpdateModel travel through an Android Parcel using the Parceler library's identity
 * scheme. writeToParcel and the CREATOR each start a fresh IdentityCollection and hand off to the
 * static write and read methods, which must stay in lockstep. Each record is an identity int,
 * followed by success as an int and message as a string only the first time that instance is met
 * in the pass. When read meets an identity it has already built, it returns that earlier instance
 * and consumes no fields.
 */
package com.nortaza.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ProfileUpdateModel$$Parcelable
    implements Parcelable, ParcelWrapper<com.nortaza.models.ProfileUpdateModel>
{

    /**
     * The wrapped model, stored exactly as passed to the constructor; getParcel hands back this
     * same reference.
     */
    private com.nortaza.models.ProfileUpdateModel profileUpdateModel$$0;
    public final static Parcelable.Creator<ProfileUpdateModel$$Parcelable> CREATOR = new Creator<ProfileUpdateModel$$Parcelable>() {


        @Override
        public com.nortaza.models.ProfileUpdateModel$$Parcelable createFromParcel(Parcel parcel$$0) {
            // Each incoming parcel gets its own IdentityCollection, so identity keys from one
            // payload never resolve against another.
            return new com.nortaza.models.ProfileUpdateModel$$Parcelable (read(parcel$$0, new IdentityCollection()));
        }

        @Override
        public com.nortaza.models.ProfileUpdateModel$$Parcelable[] newArray(int size) {
            return new com.nortaza.models.ProfileUpdateModel$$Parcelable[size] ;
        }

    }
    ;

    public ProfileUpdateModel$$Parcelable(com.nortaza.models.ProfileUpdateModel profileUpdateModel$$2) {
        profileUpdateModel$$0 = profileUpdateModel$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$2, int flags) {
        write(profileUpdateModel$$0, parcel$$2, flags, new IdentityCollection());
    }

    public static void write(com.nortaza.models.ProfileUpdateModel profileUpdateModel$$1, Parcel parcel$$3, int flags, IdentityCollection identityMap$$0) {
        // getKey gives -1 for an instance not yet written in this pass; any other value is written
        // alone, so an object is written in full only once.
        int identity$$0 = identityMap$$0 .getKey(profileUpdateModel$$1)
        ;
        if (identity$$0 != -1) {
            parcel$$3 .writeInt(identity$$0);
        } else {
            parcel$$3 .writeInt(identityMap$$0 .put(profileUpdateModel$$1));
            parcel$$3 .writeInt(profileUpdateModel$$1 .success);
            parcel$$3 .writeString(profileUpdateModel$$1 .message);
        }
    }

    @Override
    public com.nortaza.models.ProfileUpdateModel getParcel() {
        return profileUpdateModel$$0;
    }

    public static com.nortaza.models.ProfileUpdateModel read(Parcel parcel$$5, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$5 .readInt()
        ;
        if (identityMap$$1 .containsKey(identity$$1)) {
            // A key that is present but still only reserved belongs to an object whose fields are
            // still being read, meaning it refers back to itself; that cannot be resolved here, so
            // deserialization stops.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.nortaza.models.ProfileUpdateModel) identityMap$$1 .get(identity$$1));
        }
        // The blank instance is placed in a reserved slot before its fields are read, then also
        // stored under the identity read from the parcel so later references to that identity
        // return it.
        int identity$$2 = identityMap$$1 .reserve();
        com.nortaza.models.ProfileUpdateModel profileUpdateModel$$3 = new com.nortaza.models.ProfileUpdateModel();
        identityMap$$1 .put(identity$$2, profileUpdateModel$$3);
        // Fields are read in the order write emits them, success and then message; reordering one
        // side without the other misreads the parcel.
        profileUpdateModel$$3 .success = parcel$$5 .readInt();
        profileUpdateModel$$3 .message = parcel$$5 .readString();
        identityMap$$1 .put(identity$$1, profileUpdateModel$$3);
        return profileUpdateModel$$3;
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
