/*
 * Lets a SingleChordModel travel through an Android Parcel with the Parceler identity scheme.
 * After its identity int, write emits chordTypes, then fretLocations, then mNotes, and read
 * consumes them in that same order. fretLocations entries are handed to
 * NoteLocationModel$$Parcelable's write and read with the same IdentityCollection, so one key
 * numbering covers the whole object graph in the parcel. mNotes is sent as a count followed by
 * that many strings.
 */
package com.nortaza.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SingleChordModel$$Parcelable
    implements Parcelable, ParcelWrapper<com.nortaza.models.SingleChordModel>
{

    /**
     * The wrapped model, returned unchanged by getParcel.
     */
    private com.nortaza.models.SingleChordModel singleChordModel$$0;
    public final static Parcelable.Creator<SingleChordModel$$Parcelable> CREATOR = new Creator<SingleChordModel$$Parcelable>() {


        @Override
        public com.nortaza.models.SingleChordModel$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new com.nortaza.models.SingleChordModel$$Parcelable (read(parcel$$0, new IdentityCollection()));
        }

        @Override
        public com.nortaza.models.SingleChordModel$$Parcelable[] newArray(int size) {
            return new com.nortaza.models.SingleChordModel$$Parcelable[size] ;
        }

    }
    ;

    public SingleChordModel$$Parcelable(com.nortaza.models.SingleChordModel singleChordModel$$2) {
        singleChordModel$$0 = singleChordModel$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$2, int flags) {
        // Starts a new identity numbering for this parcel; nested NoteLocationModel records share
        // it through the static write.
        write(singleChordModel$$0, parcel$$2, flags, new IdentityCollection());
    }

    public static void write(com.nortaza.models.SingleChordModel singleChordModel$$1, Parcel parcel$$3, int flags, IdentityCollection identityMap$$0) {
        // -1 means not yet written in this pass; any other key is written on its own in place of a
        // second full copy.
        int identity$$0 = identityMap$$0 .getKey(singleChordModel$$1);
        if (identity$$0 != -1) {
            parcel$$3 .writeInt(identity$$0);
        } else {
            parcel$$3 .writeInt(identityMap$$0 .put(singleChordModel$$1));
            parcel$$3 .writeString(singleChordModel$$1 .chordTypes);
            // -1 marks a null list. A list of two locations writes 2 and then two
            // NoteLocationModel records, and an empty list writes 0.
            if (singleChordModel$$1 .fretLocations == null) {
                parcel$$3 .writeInt(-1);
            } else {
                parcel$$3 .writeInt(singleChordModel$$1 .fretLocations. size());
                java.util.Iterator<com.nortaza.models.NoteLocationModel> iter$$0 = singleChordModel$$1 .fretLocations .iterator();
                while(iter$$0.hasNext()) {
                    // The shared identityMap$$0 is passed down so nested objects are numbered in
                    // the same sequence that read will replay.
                    com.nortaza.models.NoteLocationModel$$Parcelable.write((com.nortaza.models.NoteLocationModel) iter$$0 .next(), parcel$$3, flags, identityMap$$0);
                }
            }
            // The array gets the same null marker. A three-note array writes 3 and then three
            // strings, and read allocates a String[3] for them.
            if (singleChordModel$$1 .mNotes == null) {
                parcel$$3 .writeInt(-1);
            } else {
                parcel$$3 .writeInt(singleChordModel$$1 .mNotes. length);
                for (int int$$0 = 0; (int$$0 < singleChordModel$$1 .mNotes. length); int$$0 ++) {
                    parcel$$3 .writeString(singleChordModel$$1 .mNotes[int$$0]);
                }
            }
        }
    }

    @Override
    public com.nortaza.models.SingleChordModel getParcel() {
        return singleChordModel$$0;
    }

    public static com.nortaza.models.SingleChordModel read(Parcel parcel$$5, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$5 .readInt();
        // An identity already seen returns the earlier instance; a reserved one means the object
        // refers back to itself while it is still being built.
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.nortaza.models.SingleChordModel) identityMap$$1 .get(identity$$1));
        }
        // Reserving the slot and registering the blank instance happen before any field is read,
        // so nested reads sharing identityMap$$1 see it as in progress.
        int identity$$2 = identityMap$$1 .reserve();
        com.nortaza.models.SingleChordModel singleChordModel$$3 = new com.nortaza.models.SingleChordModel();
        identityMap$$1 .put(identity$$2, singleChordModel$$3);
        singleChordModel$$3 .chordTypes = parcel$$5 .readString();
        java.util.ArrayList<com.nortaza.models.NoteLocationModel> arrayList$$0;
        // Any negative count gives a null list, 0 gives an empty list, and n reads n nested
        // location records.
        int int$$0 = parcel$$5 .readInt()
        ;
        if (int$$0 < 0) {
            arrayList$$0 = null;
        } else {
            arrayList$$0 = new ArrayList<com.nortaza.models.NoteLocationModel>(int$$0);
            for (int int$$1 = 0; int$$1 < int$$0; int$$1 ++) {
                // Each nested read consumes its part of the parcel before the next element,
                // keeping the stream aligned with the order write used.
                arrayList$$0 .add(((com.nortaza.models.NoteLocationModel) com.nortaza.models.NoteLocationModel$$Parcelable.read(parcel$$5, identityMap$$1)));
            }
        }
        singleChordModel$$3 .fretLocations = arrayList$$0;
        String[] string$$0;
        // The second count belongs to mNotes and is read only after every fretLocations record has
        // been consumed.
        int int$$2 = parcel$$5 .readInt()
        ;
        if (int$$2 < 0) {
            string$$0 = null;
        } else {
            string$$0 = new String[int$$2];
            for (int int$$3 = 0; int$$3 < int$$2; int$$3 ++) {
                string$$0[int$$3] = parcel$$5 .readString();
            }
        }
        singleChordModel$$3 .mNotes = string$$0;
        // Registering under the identity read from the parcel lets later key-only records resolve
        // to this instance.
        identityMap$$1 .put(identity$$1, singleChordModel$$3);
        return singleChordModel$$3;
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
