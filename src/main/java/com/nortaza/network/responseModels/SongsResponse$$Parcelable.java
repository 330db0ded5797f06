/*
 * Writes a SongsResponse into an Android Parcel and reads it back, under Parceler's ParcelWrapper
 * contract. Each writeToParcel or createFromParcel call opens its own IdentityCollection, which is
 * shared with SongsModel$$Parcelable for the whole pass. Within that pass an instance is
 * serialized once and later seen only as its key. The read side must consume values in the exact
 * write order: key, songsModel, success, message. Otherwise later fields would be decoded from the
 * wrong bytes.
 */
package com.nortaza.network.responseModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.nortaza.models.SongsModel$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SongsResponse$$Parcelable implements Parcelable, ParcelWrapper<SongsResponse> {

    private SongsResponse songsResponse$$0;

    public SongsResponse$$Parcelable(SongsResponse response) {
        songsResponse$$0 = response;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(songsResponse$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * getKey returning -1 marks an unseen response. It receives a fresh key from put, and that key
     * precedes its fields. A repeat within the same collection emits the key alone, e.g. 2, rather
     * than its fields again.
     */
    public static void write(SongsResponse response, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(response);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            int newIdentity = identityMap.put(response);
            parcel.writeInt(newIdentity);
            SongsModel$$Parcelable.write(response.songsModel, parcel, flags, identityMap);
            parcel.writeInt(response.success);
            parcel.writeString(response.message);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public SongsResponse getParcel() {
        return songsResponse$$0;
    }

    public static final Creator<SongsResponse$$Parcelable> CREATOR = new Creator<SongsResponse$$Parcelable>() {
        @Override
        public SongsResponse$$Parcelable createFromParcel(Parcel parcel) {
            return new SongsResponse$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public SongsResponse$$Parcelable[] newArray(int size) {
            return new SongsResponse$$Parcelable[size];
        }
    };

    public static SongsResponse read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A key present in the collection resolves to the instance built earlier in this pass. If
        // that key is still only reserved, its object is mid-construction, so
        // ParcelerRuntimeException is thrown rather than returning a half-filled response.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (SongsResponse) identityMap.get(identity);
        }
        // The instance is registered under a reserved key before songsModel is read, and under the
        // parcel key after message is set.
        int reservedIdentity = identityMap.reserve();
        SongsResponse response = new SongsResponse();
        identityMap.put(reservedIdentity, response);
        response.songsModel = SongsModel$$Parcelable.read(parcel, identityMap);
        response.success = parcel.readInt();
        response.message = parcel.readString();
        identityMap.put(identity, response);
        return response;
    }
}
