/*
 * Lets a SingleNoteModel travel through an Android Parcel with the Parceler identity scheme. After
 * the identity int, write emits octave, then the notes array as a count plus strings, then
 * fretLocations as a count plus NoteLocationModel records. read consumes them in exactly that
 * order. The IdentityCollection is passed into the nested NoteLocationModel calls, so one key
 * numbering covers everything in a single parcel.
 */
package com.nortaza.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SingleNoteModel$$Parcelable
    implements Parcelable, ParcelWrapper<com.nortaza.models.SingleNoteModel>
{

    /**
     * The wrapped model, returned unchanged by getParcel.
     */
    private com.nortaza.models.SingleNoteModel singleNoteModel$$0;
    public final static Parcelable.Creator<SingleNoteModel$$Parcelable> CREATOR = new Creator<SingleNoteModel$$Parcelable>() {


        @Override
        public com.nortaza.models.SingleNoteModel$$Parcelable createFromParcel(Parcel parcel$$0) {
            // A fresh IdentityCollection per incoming parcel scopes identity keys to that payload.
            return new com.nortaza.models.SingleNoteModel$$Parcelable (read(parcel$$0, new IdentityCollection()));
        }

        @Override
        public com.nortaza.models.SingleNoteModel$$Parcelable[] newArray(int size) {
            return new com.nortaza.models.SingleNoteModel$$Parcelable[size] ;
        }

    }
    ;

    public SingleNoteModel$$Parcelable(com.nortaza.models.SingleNoteModel singleNoteModel$$2) {
        singleNoteModel$$0 = singleNoteModel$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$2, int flags) {
        // New identity numbering per write, matching the fresh collection the CREATOR uses on
        // read.
        write(singleNoteModel$$0, parcel$$2, flags, new IdentityCollection());
    }

    public static void write(com.nortaza.models.SingleNoteModel singleNoteModel$$1, Parcel parcel$$3, int flags, IdentityCollection identityMap$$0) {
        // -1 means this instance is new to the pass; any other key is emitted alone, so an
        // instance reached twice, for example through two octaves entries of a SingleScaleModel,
        // is written once.
        int identity$$0 = identityMap$$0 .getKey(singleNoteModel$$1);
        if (identity$$0 != -1) {
            parcel$$3 .writeInt(identity$$0);
        } else {
            parcel$$3 .writeInt(identityMap$$0 .put(singleNoteModel$$1));
            parcel$$3 .writeString(singleNoteModel$$1 .octave);
            // -1 marks a null array so it reads back as null; an empty array writes 0 and reads
            // back as a zero-length array.
            if (singleNoteModel$$1 .notes == null) {
                parcel$$3 .writeInt(-1);
            } else {
                parcel$$3 .writeInt(singleNoteModel$$1 .notes. length);
                for (int int$$0 = 0; (int$$0 < singleNoteModel$$1 .notes. length); int$$0 ++) {
                    parcel$$3 .writeString(singleNoteModel$$1 .notes[int$$0]);
                }
            }
            // Same null marker for the list. Two locations write 2 and then two nested records,
            // which share identityMap$$0.
            if (singleNoteModel$$1 .fretLocations == null) {
                parcel$$3 .writeInt(-1);
            } else {
                parcel$$3 .writeInt(singleNoteModel$$1 .fretLocations. size());
                java.util.Iterator<com.nortaza.models.NoteLocationModel> iter$$0 = singleNoteModel$$1 .fretLocations .iterator();
                while(iter$$0.hasNext()) {
                    com.nortaza.models.NoteLocationModel$$Parcelable.write((com.nortaza.models.NoteLocationModel) iter$$0 .next(), parcel$$3, flags, identityMap$$0);
                }
            }
        }
    }

    @Override
    public com.nortaza.models.SingleNoteModel getParcel() {
        return singleNoteModel$$0;
    }

    public static com.nortaza.models.SingleNoteModel read(Parcel parcel$$5, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$5 .readInt();
        // A known identity returns the instance already built; if it is still reserved, the object
        // refers back to itself and deserialization stops with an exception.
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.nortaza.models.SingleNoteModel) identityMap$$1 .get(identity$$1));
        }
        // The blank instance occupies a reserved slot before its fields are read, so nested reads
        // treat it as in progress.
        int identity$$2 = identityMap$$1 .reserve();
        com.nortaza.models.SingleNoteModel singleNoteModel$$3 = new com.nortaza.models.SingleNoteModel();
        identityMap$$1 .put(identity$$2, singleNoteModel$$3);
        singleNoteModel$$3 .octave = parcel$$5 .readString();
        String[] string$$0;
        // Any negative count gives a null array, matching the -1 from write; n gives a String[n]
        // filled in order.
        int int$$0 = parcel$$5 .readInt()
        ;
        if (int$$0 < 0) {
            string$$0 = null;
        } else {
            string$$0 = new String[int$$0];
            for (int int$$1 = 0; int$$1 < int$$0; int$$1 ++) {
                string$$0[int$$1] = parcel$$5 .readString();
            }
        }
        singleNoteModel$$3 .notes = string$$0;
        java.util.ArrayList<com.nortaza.models.NoteLocationModel> arrayList$$0;
        // This count is read only after all note strings, because write emits notes before
        // fretLocations.
        int int$$2 = parcel$$5 .readInt()
        ;
        if (int$$2 < 0) {
            arrayList$$0 = null;
        } else {
            arrayList$$0 = new ArrayList<com.nortaza.models.NoteLocationModel>(int$$2);
            for (int int$$3 = 0; int$$3 < int$$2; int$$3 ++) {
                // Nested records are read with the same identityMap$$1, so a key repeated in this
                // parcel returns the location built earlier.
                arrayList$$0 .add(((com.nortaza.models.NoteLocationModel) com.nortaza.models.NoteLocationModel$$Parcelable.read(parcel$$5, identityMap$$1)));
            }
        }
        singleNoteModel$$3 .fretLocations = arrayList$$0;
        // Registering under the identity read from the parcel lets later key-only records resolve
        // to this instance.
        identityMap$$1 .put(identity$$1, singleNoteModel$$3);
        return singleNoteModel$$3;
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
