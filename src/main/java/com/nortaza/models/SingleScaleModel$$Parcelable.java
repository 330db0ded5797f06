/*
 * Lets a SingleScaleModel travel through an Android Parcel with the Parceler identity scheme.
 * After the identity int, write emits the octaves list as a count followed by SingleNoteModel
 * records, then scaleType. read consumes them in that same order. Each octave is delegated to
 * SingleNoteModel$$Parcelable with the shared IdentityCollection, so notes and their nested
 * locations draw on the same key numbering.
 */
package com.nortaza.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SingleScaleModel$$Parcelable
    implements Parcelable, ParcelWrapper<com.nortaza.models.SingleScaleModel>
{

    /**
     * The wrapped model, returned unchanged by getParcel.
     */
    private com.nortaza.models.SingleScaleModel singleScaleModel$$0;
    public final static Parcelable.Creator<SingleScaleModel$$Parcelable> CREATOR = new Creator<SingleScaleModel$$Parcelable>() {


        @Override
        public com.nortaza.models.SingleScaleModel$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new com.nortaza.models.SingleScaleModel$$Parcelable (read(parcel$$0, new IdentityCollection()));
        }

        @Override
        public com.nortaza.models.SingleScaleModel$$Parcelable[] newArray(int size) {
            return new com.nortaza.models.SingleScaleModel$$Parcelable[size] ;
        }

    }
    ;

    public SingleScaleModel$$Parcelable(com.nortaza.models.SingleScaleModel singleScaleModel$$2) {
        singleScaleModel$$0 = singleScaleModel$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$2, int flags) {
        // A fresh IdentityCollection per write starts numbering again, in step with the fresh one
        // the CREATOR uses on read.
        write(singleScaleModel$$0, parcel$$2, flags, new IdentityCollection());
    }

    public static void write(com.nortaza.models.SingleScaleModel singleScaleModel$$1, Parcel parcel$$3, int flags, IdentityCollection identityMap$$0) {
        // -1 means this model has not been written yet in this pass; otherwise only its key goes
        // out.
        int identity$$0 = identityMap$$0 .getKey(singleScaleModel$$1);
        if (identity$$0 != -1) {
            parcel$$3 .writeInt(identity$$0);
        } else {
            parcel$$3 .writeInt(identityMap$$0 .put(singleScaleModel$$1));
            // -1 marks a null list; an empty list writes 0 and reads back empty, not null.
            if (singleScaleModel$$1 .octaves == null) {
                parcel$$3 .writeInt(-1);
            } else {
                parcel$$3 .writeInt(singleScaleModel$$1 .octaves. size());
                java.util.Iterator<com.nortaza.models.SingleNoteModel> iter$$0 = singleScaleModel$$1 .octaves .iterator();
                while(iter$$0.hasNext()) {
                    // If octaves holds the same SingleNoteModel twice, the first call writes it in
                    // full and the second writes only its key. On read, the second entry resolves
                    // to the same instance, so the list again holds one shared object.
                    com.nortaza.models.SingleNoteModel$$Parcelable.write((com.nortaza.models.SingleNoteModel) iter$$0 .next(), parcel$$3, flags, identityMap$$0);
                }
            }
            // scaleType comes after the whole octaves list, so read fetches it only once every
            // nested note record has been consumed.
            parcel$$3 .writeString(singleScaleModel$$1 .scaleType);
        }
    }

    @Override
    public com.nortaza.models.SingleScaleModel getParcel() {
        return singleScaleModel$$0;
    }

    public static com.nortaza.models.SingleScaleModel read(Parcel parcel$$5, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$5 .readInt();
        // An identity already met returns the earlier instance; a reserved one means the object
        // refers back to itself and deserialization stops.
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.nortaza.models.SingleScaleModel) identityMap$$1 .get(identity$$1));
        }
        // The instance is reserved and registered before the nested octave reads, which share
        // identityMap$$1.
        int identity$$2 = identityMap$$1 .reserve();
        com.nortaza.models.SingleScaleModel singleScaleModel$$3 = new com.nortaza.models.SingleScaleModel();
        identityMap$$1 .put(identity$$2, singleScaleModel$$3);
        java.util.ArrayList<com.nortaza.models.SingleNoteModel> arrayList$$0;
        int int$$0 = parcel$$5 .readInt()
        ;
        // A negative count gives null; n allocates a list of capacity n and reads n note records.
        if (int$$0 < 0) {
            arrayList$$0 = null;
        } else {
            arrayList$$0 = new ArrayList<com.nortaza.models.SingleNoteModel>(int$$0);
            for (int int$$1 = 0; int$$1 < int$$0; int$$1 ++) {
                arrayList$$0 .add(((com.nortaza.models.SingleNoteModel) com.nortaza.models.SingleNoteModel$$Parcelable.read(parcel$$5, identityMap$$1)));
            }
        }
        singleScaleModel$$3 .octaves = arrayList$$0;
        // Read after the list to match the order write emitted.
        singleScaleModel$$3 .scaleType = parcel$$5 .readString();
        // Also stored under the identity read from the parcel, so later key-only records for this
        // scale resolve here.
        identityMap$$1 .put(identity$$1, singleScaleModel$$3);
        return singleScaleModel$$3;
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
