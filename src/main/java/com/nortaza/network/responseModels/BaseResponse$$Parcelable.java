/*
 * Lets a BaseResponse travel inside an Android Parcel through the Parceler library. The wrapper
 * holds the instance, writeToParcel hands it to the static write, and CREATOR rebuilds it with the
 * static read. write and read share one record layout: an identity key, then success, then
 * message. An IdentityCollection lets an instance that was already handled be stored or restored
 * by its key alone.
 */
package com.nortaza.network.responseModels;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BaseResponse$$Parcelable implements Parcelable, ParcelWrapper<BaseResponse> {

    private BaseResponse baseResponse;

    public BaseResponse$$Parcelable(BaseResponse response) {
        baseResponse = response;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(baseResponse, parcel, flags, new IdentityCollection());
    }

    /**
     * If the response already has a key, only that key is written; otherwise put assigns a new
     * key, which is written first, followed by the fields in the order read must follow exactly.
     */
    public static void write(BaseResponse response, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int key = identityCollection.getKey(response);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            parcel.writeInt(identityCollection.put(response));
            parcel.writeInt(response.success);
            parcel.writeString(response.message);
        }
    }

    @Override
    public BaseResponse getParcel() {
        return baseResponse;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Mirrors write. A known id returns the cached instance, or throws if that id is only
     * reserved. A new id gets a fresh instance, registered in a reserved slot before its fields
     * are read and stored under the parcel's id afterwards.
     */
    public static BaseResponse read(Parcel parcel, IdentityCollection identityCollection) {
        int id = parcel.readInt();
        if (identityCollection.containsKey(id)) {
            if (identityCollection.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (BaseResponse) identityCollection.get(id);
        } else {
            int reservedId = identityCollection.reserve();
            BaseResponse response = new BaseResponse();
            identityCollection.put(reservedId, response);
            response.success = parcel.readInt();
            response.message = parcel.readString();
            identityCollection.put(id, response);
            return response;
        }
    }

    public static final Parcelable.Creator<BaseResponse$$Parcelable> CREATOR = new Creator<BaseResponse$$Parcelable>() {

        @Override
        public BaseResponse$$Parcelable createFromParcel(Parcel parcel) {
            // Starts from a fresh IdentityCollection, as writeToParcel does, so keys are written
            // and read against the same empty table.
            return new BaseResponse$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public BaseResponse$$Parcelable[] newArray(int size) {
            return new BaseResponse$$Parcelable[size];
        }
    };
}
