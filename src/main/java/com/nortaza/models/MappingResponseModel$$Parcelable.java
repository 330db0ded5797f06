/*
 * Lets a MappingResponseModel travel through an Android Parcel. write and read start with an
 * identity key so that repeated references in one pass are stored once. They then handle the whole
 * songMappings list as a single Java-serialized object, followed by the success int. read must
 * consume the values in that same order.
 */
package com.nortaza.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MappingResponseModel$$Parcelable
        implements Parcelable, ParcelWrapper<com.nortaza.models.MappingResponseModel>
{

    /**
     * The wrapped instance; getParcel returns it and writeToParcel serializes it.
     */
    private com.nortaza.models.MappingResponseModel mappingResponseModel$$0;

    /**
     * Android uses this to rebuild the wrapper, and each call starts with a fresh
     * IdentityCollection.
     */
    public static final Parcelable.Creator<com.nortaza.models.MappingResponseModel$$Parcelable> CREATOR = new Parcelable.Creator<com.nortaza.models.MappingResponseModel$$Parcelable>() {


        public com.nortaza.models.MappingResponseModel$$Parcelable createFromParcel(android.os.Parcel parcel$$0) {
            return new com.nortaza.models.MappingResponseModel$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }


        public com.nortaza.models.MappingResponseModel$$Parcelable[] newArray(int size) {
            return new com.nortaza.models.MappingResponseModel$$Parcelable[size];
        }

    }
            ;

    public MappingResponseModel$$Parcelable(com.nortaza.models.MappingResponseModel mappingResponseModel$$2) {
        mappingResponseModel$$0 = mappingResponseModel$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$1, int flags) {
        write(mappingResponseModel$$0, parcel$$1, flags, new IdentityCollection());
    }

    /**
     * A model already in identityMap is written as only its key. Otherwise put assigns a key and
     * the fields follow.
     */
    public static void write(com.nortaza.models.MappingResponseModel mappingResponseModel$$1, android.os.Parcel parcel$$2, int flags$$1, IdentityCollection identityMap$$12) {
        int identity$$2 = identityMap$$12.getKey(mappingResponseModel$$1);
        if (identity$$2 != -1) {
            parcel$$2.writeInt(identity$$2);
        }
        else {
            parcel$$2.writeInt(identityMap$$12.put(mappingResponseModel$$1));
            // The entire ArrayList is serialized in one call, so every MappingModel in it must be
            // Serializable.
            parcel$$2.writeSerializable(mappingResponseModel$$1.songMappings);
            parcel$$2.writeInt(mappingResponseModel$$1.success);
        }
    }

    @Override
    public com.nortaza.models.MappingResponseModel getParcel() {
        return mappingResponseModel$$0;
    }

    /**
     * A key already seen in this pass returns the object built earlier for it.
     */
    public static com.nortaza.models.MappingResponseModel read(android.os.Parcel parcel$$3, IdentityCollection identityMap$$13) {
        int identity$$3 = parcel$$3.readInt();
        if (identityMap$$13.containsKey(identity$$3)) {
            // The key is reserved but not filled, meaning the object refers back to itself
            // mid-build, so read cannot continue.
            if (identityMap$$13.isReserved(identity$$3)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            else {
                return ((com.nortaza.models.MappingResponseModel) identityMap$$13.get(identity$$3));
            }
        }
        else {
            // The object is stored under a reserved slot before its fields are read, so nested
            // references to it resolve to this instance.
            int reservation$$0 = identityMap$$13.reserve();
            com.nortaza.models.MappingResponseModel mappingResponseModel$$3 = new com.nortaza.models.MappingResponseModel();
            identityMap$$13.put(reservation$$0, mappingResponseModel$$3);
            // Unchecked cast: the element type is not verified here, so a wrong type only surfaces
            // when the list's elements are used.
            mappingResponseModel$$3.songMappings = ((ArrayList<com.nortaza.models.MappingModel> ) parcel$$3.readSerializable());
            mappingResponseModel$$3.success = parcel$$3.readInt();
            // Registers the finished object under the key read from the parcel.
            identityMap$$13 .put(identity$$3, mappingResponseModel$$3);
            return mappingResponseModel$$3;
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return  0;
    }

}
