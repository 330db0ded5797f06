/*
 * Lets an ArtistResponseModel, including its artist list, travel through an Android Parcel using
 * Parceler's IdentityCollection. write puts an identity key in the parcel, then the scalar fields,
 * then the list as a length followed by each entry. Each entry is written through
 * ArtistJsonInfo$$Parcelable with the same identity map. read consumes the same sequence and
 * rebuilds the object. Because one map is shared for the whole operation, an artist instance that
 * appears twice is written in full once and read back as one shared object.
 */
package com.nortaza.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ArtistResponseModel$$Parcelable
    implements Parcelable, ParcelWrapper<com.nortaza.models.ArtistResponseModel>
{

    /**
     * The wrapped instance, returned unchanged by getParcel.
     */
    private com.nortaza.models.ArtistResponseModel artistResponseModel$$0;

    public ArtistResponseModel$$Parcelable(com.nortaza.models.ArtistResponseModel artistResponseModel$$2) {
        artistResponseModel$$0 = artistResponseModel$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        com.nortaza.models.ArtistResponseModel$$Parcelable.write(artistResponseModel$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.nortaza.models.ArtistResponseModel artistResponseModel$$1, Parcel parcel$$1, int flags$$1, IdentityCollection identityMap$$1) {
        // getKey returns -1 for an object not yet written; an object already written gets only its
        // existing key.
        int identity$$1 = identityMap$$1 .getKey(artistResponseModel$$1);
        if (identity$$1 != -1) {
            parcel$$1 .writeInt(identity$$1);
        } else {
            // The scalar fields must stay in the order read consumes them:
            // currentTranscoderVersion, success, lastId, latestTime, message. The list comes after
            // them.
            parcel$$1 .writeInt(identityMap$$1 .put(artistResponseModel$$1));
            parcel$$1 .writeString(artistResponseModel$$1 .currentTranscoderVersion);
            parcel$$1 .writeInt(artistResponseModel$$1 .success);
            parcel$$1 .writeString(artistResponseModel$$1 .lastId);
            parcel$$1 .writeLong(artistResponseModel$$1 .latestTime);
            parcel$$1 .writeString(artistResponseModel$$1 .message);
            // A null list is written as -1, and read turns any negative length back into null. An
            // empty list is written as 0 and comes back as an empty list, so the two cases stay
            // distinct.
            if (artistResponseModel$$1 .artistList == null) {
                parcel$$1 .writeInt(-1);
            } else {
                // For example, a list of three artists writes 3 and then three artist records. If
                // the same artist object appears twice, the second occurrence is written as its
                // key alone.
                parcel$$1 .writeInt(artistResponseModel$$1 .artistList.size());
                for (com.nortaza.models.ArtistJsonInfo artistJsonInfo$$1 : artistResponseModel$$1 .artistList) {
                    com.nortaza.models.ArtistJsonInfo$$Parcelable.write(artistJsonInfo$$1, parcel$$1, flags$$1, identityMap$$1);
                }
            }
        }
    }

    @Override
    public com.nortaza.models.ArtistResponseModel getParcel() {
        return artistResponseModel$$0;
    }

    /**
     * Android looks up this static field to rebuild the wrapper from a parcel.
     */
    public static final Creator<com.nortaza.models.ArtistResponseModel$$Parcelable> CREATOR = new Creator<com.nortaza.models.ArtistResponseModel$$Parcelable>() {


        public com.nortaza.models.ArtistResponseModel$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new com.nortaza.models.ArtistResponseModel$$Parcelable(com.nortaza.models.ArtistResponseModel$$Parcelable.read(parcel$$2, new IdentityCollection()));
        }

        public com.nortaza.models.ArtistResponseModel$$Parcelable[] newArray(int size) {
            return new com.nortaza.models.ArtistResponseModel$$Parcelable[size] ;
        }

    }
    ;

    /**
     * A known key returns the instance already built for it. A reserved key means that object is
     * still under construction, and reading throws.
     */
    public static com.nortaza.models.ArtistResponseModel read(Parcel parcel$$3, IdentityCollection identityMap$$2) {
        int identity$$2 = parcel$$3 .readInt();
        if (identityMap$$2 .containsKey(identity$$2)) {
            if (identityMap$$2 .isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.nortaza.models.ArtistResponseModel) identityMap$$2 .get(identity$$2));
        }
        // The slot is reserved before the fields and list are read, so nested artist reads cannot
        // resolve back to this half-built object. The object is then stored under the parcel's key
        // at the end.
        int reservation$$0 = identityMap$$2 .reserve();
        com.nortaza.models.ArtistResponseModel artistResponseModel$$3 = new com.nortaza.models.ArtistResponseModel();
        identityMap$$2 .put(reservation$$0, artistResponseModel$$3);
        artistResponseModel$$3 .currentTranscoderVersion = parcel$$3 .readString();
        artistResponseModel$$3 .success = parcel$$3 .readInt();
        artistResponseModel$$3 .lastId = parcel$$3 .readString();
        artistResponseModel$$3 .latestTime = parcel$$3 .readLong();
        artistResponseModel$$3 .message = parcel$$3 .readString();
        java.util.ArrayList<com.nortaza.models.ArtistJsonInfo> list$$0;
        int int$$0 = parcel$$3 .readInt();
        if (int$$0 < 0) {
            list$$0 = null;
        } else {
            // The length that was read is used as the initial capacity, and exactly that many
            // artist records are read in order.
            list$$0 = new java.util.ArrayList<com.nortaza.models.ArtistJsonInfo>(int$$0);
            for (int i$$0 = 0; i$$0 < int$$0; i$$0++) {
                list$$0 .add(com.nortaza.models.ArtistJsonInfo$$Parcelable.read(parcel$$3, identityMap$$2));
            }
        }
        artistResponseModel$$3 .artistList = list$$0;
        identityMap$$2 .put(identity$$2, artistResponseModel$$3);
        return artistResponseModel$$3;
    }

    @Override
    public int describeContents() {
        // Zero declares that the contents hold no file descriptors.
        return  0;
    }

}
