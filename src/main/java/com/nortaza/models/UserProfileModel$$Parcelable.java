/*
 * Parcels a UserProfileModel as its identity key, the success string and then its nested
 * UserDetails, and reads them back in the same order. The IdentityCollection given to write and
 * read is handed on to the UserDetails writer and reader, so key numbering continues through the
 * nested object instead of starting over. writeToParcel and CREATOR each begin with a fresh
 * collection.
 */
package com.nortaza.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UserProfileModel$$Parcelable implements Parcelable, ParcelWrapper<com.nortaza.models.UserProfileModel> {

    private com.nortaza.models.UserProfileModel model$$0;

    public  UserProfileModel$$Parcelable(com.nortaza.models.UserProfileModel model) {
        model$$0 = model;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(model$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(com.nortaza.models.UserProfileModel model, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means this model has not been written yet; any other key means only that key is
        // emitted.
        int key = identityMap.getKey(model);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            parcel.writeInt(identityMap.put(model));
            parcel.writeString(model.success);
            // The details are written inline right after success, sharing identityMap so their key
            // follows this model's key.
            UserDetails$$Parcelable.write(model.userDetails, parcel, flags, identityMap);
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public com.nortaza.models.UserProfileModel getParcel() {
        return model$$0;
    }

    public static com.nortaza.models.UserProfileModel read(Parcel parcel, IdentityCollection identityMap) {
        int parcelKey = parcel.readInt();
        if (identityMap.containsKey(parcelKey)) {
            // A reserved key marks a model still being read, which cannot be returned, so reading
            // stops with an exception.
            if (identityMap.isReserved(parcelKey)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.nortaza.models.UserProfileModel) identityMap.get(parcelKey);
        } else {
            // The model is registered as in progress before its nested details are read.
            int key = identityMap.reserve();
            com.nortaza.models.UserProfileModel model = new com.nortaza.models.UserProfileModel();
            identityMap.put(key, model);
            model.success = parcel.readString();
            // Has to follow success, matching the order in write.
            model.userDetails = UserDetails$$Parcelable.read(parcel, identityMap);
            // Stores the model under the key read from the parcel, for later back-references.
            identityMap.put(parcelKey, model);
            return model;
        }
    }

    /**
     * Each rebuild uses a fresh IdentityCollection, matching writeToParcel.
     */
    public static final Parcelable.Creator<UserProfileModel$$Parcelable> CREATOR = new Parcelable.Creator<UserProfileModel$$Parcelable>() {
        @Override public UserProfileModel$$Parcelable createFromParcel(Parcel parcel) {
            return new UserProfileModel$$Parcelable(read(parcel, new IdentityCollection()));
        }
        @Override public UserProfileModel$$Parcelable[] newArray(int size) {
            return new UserProfileModel$$Parcelable[size];
        }

    };


}
