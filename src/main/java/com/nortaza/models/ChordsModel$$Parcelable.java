/*
 * Lets a ChordsModel, with its list of SingleChordModel entries, travel through an Android Parcel
 * using Parceler's IdentityCollection. write puts an identity key in the parcel, then the list as
 * a length followed by each entry, then chordsName. read consumes exactly that order. List entries
 * go through SingleChordModel$$Parcelable with the same identity map, so a chord instance that
 * appears twice is written once and read back as one shared object.
 */
package com.nortaza.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ChordsModel$$Parcelable
    implements Parcelable, ParcelWrapper<com.nortaza.models.ChordsModel>
{

    /**
     * The wrapped instance, returned unchanged by getParcel.
     */
    private com.nortaza.models.ChordsModel chordsModel$$0;

    public ChordsModel$$Parcelable(com.nortaza.models.ChordsModel chordsModel$$2) {
        chordsModel$$0 = chordsModel$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        com.nortaza.models.ChordsModel$$Parcelable.write(chordsModel$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.nortaza.models.ChordsModel chordsModel$$1, Parcel parcel$$1, int flags$$1, IdentityCollection identityMap$$1) {
        // getKey returns -1 for an object not yet written; an object already written gets only its
        // existing key.
        int identity$$1 = identityMap$$1 .getKey(chordsModel$$1);
        if (identity$$1 != -1) {
            parcel$$1 .writeInt(identity$$1);
        } else {
            parcel$$1 .writeInt(identityMap$$1 .put(chordsModel$$1));
            // The list comes before chordsName here, and read must match that order. A null list
            // is written as -1; an empty list is written as 0.
            if (chordsModel$$1 .chordTypes == null) {
                parcel$$1 .writeInt(-1);
            } else {
                // For example, two chord types write 2 and then two records. The second record is
                // written as its key alone when it is the same object as the first.
                parcel$$1 .writeInt(chordsModel$$1 .chordTypes.size());
                for (com.nortaza.models.SingleChordModel singleChordModel$$1 : chordsModel$$1 .chordTypes) {
                    com.nortaza.models.SingleChordModel$$Parcelable.write(singleChordModel$$1, parcel$$1, flags$$1, identityMap$$1);
                }
            }
            parcel$$1 .writeString(chordsModel$$1 .chordsName);
        }
    }

    @Override
    public com.nortaza.models.ChordsModel getParcel() {
        return chordsModel$$0;
    }

    /**
     * Android looks up this static field to rebuild the wrapper from a parcel.
     */
    public static final Creator<com.nortaza.models.ChordsModel$$Parcelable> CREATOR = new Creator<com.nortaza.models.ChordsModel$$Parcelable>() {


        public com.nortaza.models.ChordsModel$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new com.nortaza.models.ChordsModel$$Parcelable(com.nortaza.models.ChordsModel$$Parcelable.read(parcel$$2, new IdentityCollection()));
        }

        public com.nortaza.models.ChordsModel$$Parcelable[] newArray(int size) {
            return new com.nortaza.models.ChordsModel$$Parcelable[size] ;
        }

    }
    ;

    /**
     * A known key returns the instance already built for it. A reserved key means that object is
     * still under construction, and reading throws.
     */
    public static com.nortaza.models.ChordsModel read(Parcel parcel$$3, IdentityCollection identityMap$$2) {
        int identity$$2 = parcel$$3 .readInt();
        if (identityMap$$2 .containsKey(identity$$2)) {
            if (identityMap$$2 .isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.nortaza.models.ChordsModel) identityMap$$2 .get(identity$$2));
        }
        // The slot is reserved before the nested entries are read, and the object is stored under
        // the parcel's key once chordsName is in.
        int reservation$$0 = identityMap$$2 .reserve();
        com.nortaza.models.ChordsModel chordsModel$$3 = new com.nortaza.models.ChordsModel();
        identityMap$$2 .put(reservation$$0, chordsModel$$3);
        java.util.ArrayList<com.nortaza.models.SingleChordModel> list$$0;
        int int$$0 = parcel$$3 .readInt();
        // Any negative length becomes a null list; zero gives an empty list.
        if (int$$0 < 0) {
            list$$0 = null;
        } else {
            list$$0 = new java.util.ArrayList<com.nortaza.models.SingleChordModel>(int$$0);
            for (int i$$0 = 0; i$$0 < int$$0; i$$0++) {
                list$$0 .add(com.nortaza.models.SingleChordModel$$Parcelable.read(parcel$$3, identityMap$$2));
            }
        }
        chordsModel$$3 .chordTypes = list$$0;
        chordsModel$$3 .chordsName = parcel$$3 .readString();
        identityMap$$2 .put(identity$$2, chordsModel$$3);
        return chordsModel$$3;
    }

    @Override
    public int describeContents() {
        // Zero declares that the contents hold no file descriptors.
        return  0;
    }

}
