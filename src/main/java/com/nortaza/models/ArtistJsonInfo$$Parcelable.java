/*
 * Lets an ArtistJsonInfo travel through an Android Parcel using Parceler's IdentityCollection.
 * write puts an identity key in the parcel and, for an object not seen before, its fields in a
 * fixed order. read takes the same order, rebuilds the object, and returns the cached instance
 * when a key repeats. writeToParcel and CREATOR each start a fresh IdentityCollection, so shared
 * instances are tracked only within one parcel operation.
 */
package com.nortaza.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ArtistJsonInfo$$Parcelable
    implements Parcelable, ParcelWrapper<com.nortaza.models.ArtistJsonInfo>
{

    /**
     * The wrapped instance, returned unchanged by getParcel.
     */
    private com.nortaza.models.ArtistJsonInfo artistJsonInfo$$0;

    public ArtistJsonInfo$$Parcelable(com.nortaza.models.ArtistJsonInfo artistJsonInfo$$2) {
        artistJsonInfo$$0 = artistJsonInfo$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        com.nortaza.models.ArtistJsonInfo$$Parcelable.write(artistJsonInfo$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.nortaza.models.ArtistJsonInfo artistJsonInfo$$1, Parcel parcel$$1, int flags$$1, IdentityCollection identityMap$$1) {
        // getKey returns -1 for an object not yet written; an object already written gets only its
        // existing key.
        int identity$$1 = identityMap$$1 .getKey(artistJsonInfo$$1);
        if (identity$$1 != -1) {
            parcel$$1 .writeInt(identity$$1);
        } else {
            // put assigns the new key written here. The fields that follow must stay in the same
            // order that read consumes: createdAt, is_deleted, headerChar, hasPremiumSong,
            // artistId, artistName. The two booleans are written as 1 or 0.
            parcel$$1 .writeInt(identityMap$$1 .put(artistJsonInfo$$1));
            parcel$$1 .writeString(artistJsonInfo$$1 .createdAt);
            parcel$$1 .writeInt(artistJsonInfo$$1 .is_deleted ? 1 : 0);
            parcel$$1 .writeString(artistJsonInfo$$1 .headerChar);
            parcel$$1 .writeInt(artistJsonInfo$$1 .hasPremiumSong ? 1 : 0);
            parcel$$1 .writeString(artistJsonInfo$$1 .artistId);
            parcel$$1 .writeString(artistJsonInfo$$1 .artistName);
        }
    }

    @Override
    public com.nortaza.models.ArtistJsonInfo getParcel() {
        return artistJsonInfo$$0;
    }

    /**
     * Android looks up this static field to rebuild the wrapper from a parcel.
     */
    public static final Creator<com.nortaza.models.ArtistJsonInfo$$Parcelable> CREATOR = new Creator<com.nortaza.models.ArtistJsonInfo$$Parcelable>() {


        public com.nortaza.models.ArtistJsonInfo$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new com.nortaza.models.ArtistJsonInfo$$Parcelable(com.nortaza.models.ArtistJsonInfo$$Parcelable.read(parcel$$2, new IdentityCollection()));
        }

        public com.nortaza.models.ArtistJsonInfo$$Parcelable[] newArray(int size) {
            return new com.nortaza.models.ArtistJsonInfo$$Parcelable[size] ;
        }

    }
    ;

    /**
     * Reads the identity key first. A known key returns the instance already built for it. A new
     * key builds a fresh object from the field values that follow.
     */
    public static com.nortaza.models.ArtistJsonInfo read(Parcel parcel$$3, IdentityCollection identityMap$$2) {
        int identity$$2 = parcel$$3 .readInt();
        if (identityMap$$2 .containsKey(identity$$2)) {
            // A reserved key belongs to an object still being built, so a reference back to it
            // cannot be resolved and reading stops with an exception.
            if (identityMap$$2 .isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.nortaza.models.ArtistJsonInfo) identityMap$$2 .get(identity$$2));
        }
        // The slot is reserved before the fields are read. Once the fields are in, the object is
        // stored under the key read from the parcel, so later references to that key return this
        // same instance.
        int reservation$$0 = identityMap$$2 .reserve();
        com.nortaza.models.ArtistJsonInfo artistJsonInfo$$3 = new com.nortaza.models.ArtistJsonInfo();
        identityMap$$2 .put(reservation$$0, artistJsonInfo$$3);
        artistJsonInfo$$3 .createdAt = parcel$$3 .readString();
        // Any stored value other than 1 reads back as false.
        artistJsonInfo$$3 .is_deleted = parcel$$3 .readInt()==1;
        artistJsonInfo$$3 .headerChar = parcel$$3 .readString();
        artistJsonInfo$$3 .hasPremiumSong = parcel$$3 .readInt()==1;
        artistJsonInfo$$3 .artistId = parcel$$3 .readString();
        artistJsonInfo$$3 .artistName = parcel$$3 .readString();
        identityMap$$2 .put(identity$$2, artistJsonInfo$$3);
        return artistJsonInfo$$3;
    }

    @Override
    public int describeContents() {
        // Zero declares that the contents hold no file descriptors.
        return  0;
    }

}
