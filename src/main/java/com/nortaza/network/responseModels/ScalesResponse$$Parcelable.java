/*
 * Flattens a ScalesResponse into an Android Parcel and rebuilds it, following the Parceler
 * library's wrapper contract. writeToParcel and CREATOR each start a fresh IdentityCollection and
 * hand it to the static write and read methods. Those methods pass the same collection down to
 * ScalesModel$$Parcelable, so an object met twice in one pass is written once and restored as one
 * shared instance. Write and read must keep the same order: identity int, nested model, success
 * int, message string.
 */
package com.nortaza.network.responseModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.nortaza.models.ScalesModel$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ScalesResponse$$Parcelable implements Parcelable, ParcelWrapper<ScalesResponse> {

    private ScalesResponse scalesResponse$$0;

    public ScalesResponse$$Parcelable(ScalesResponse response) {
        scalesResponse$$0 = response;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(scalesResponse$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * On the first visit the response gets a new key, which is written ahead of its fields. A
     * later visit in the same pass writes only that key. For example, the parcel holds key 1 and
     * the fields, then just 1.
     */
    public static void write(ScalesResponse response, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(response);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            int newIdentity = identityMap.put(response);
            parcel.writeInt(newIdentity);
            ScalesModel$$Parcelable.write(response.scalesReponseModel, parcel, flags, identityMap);
            parcel.writeInt(response.success);
            parcel.writeString(response.message);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ScalesResponse getParcel() {
        return scalesResponse$$0;
    }

    public static final Creator<ScalesResponse$$Parcelable> CREATOR = new Creator<ScalesResponse$$Parcelable>() {
        @Override
        public ScalesResponse$$Parcelable createFromParcel(Parcel parcel) {
            return new ScalesResponse$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public ScalesResponse$$Parcelable[] newArray(int size) {
            return new ScalesResponse$$Parcelable[size];
        }
    };

    public static ScalesResponse read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known key means this response was already read in this pass, so the stored instance is
        // returned rather than a copy. A key that is only reserved belongs to an instance still
        // being built, so reading stops with an exception.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ScalesResponse) identityMap.get(identity);
        }
        // The empty response is put under a reserved key before the nested model is read, and
        // stored under the parcel's key once every field is set.
        int reservedIdentity = identityMap.reserve();
        ScalesResponse response = new ScalesResponse();
        identityMap.put(reservedIdentity, response);
        response.scalesReponseModel = ScalesModel$$Parcelable.read(parcel, identityMap);
        response.success = parcel.readInt();
        response.message = parcel.readString();
        identityMap.put(identity, response);
        return response;
    }
}
