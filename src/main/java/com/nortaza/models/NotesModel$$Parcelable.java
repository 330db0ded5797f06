/*
 * Parcels a NotesModel as its octave list followed by its note name. The list is written as -1
 * when null, or as a size followed by SingleNoteModel entries. The static write and read share one
 * IdentityCollection with SingleNoteModel$$Parcelable, so an entry reached twice is written once
 * and read back as one instance; writeToParcel and CREATOR each start a new collection.
 */
package com.nortaza.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class NotesModel$$Parcelable
    implements Parcelable, ParcelWrapper<NotesModel>
{

    public static final Parcelable.Creator<NotesModel$$Parcelable> CREATOR = new Parcelable.Creator<NotesModel$$Parcelable>() {


        @Override
        public NotesModel$$Parcelable createFromParcel(Parcel parcel) {
            return new NotesModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public NotesModel$$Parcelable[] newArray(int size) {
            return new NotesModel$$Parcelable[size] ;
        }

    };
    private NotesModel notesModel$$0;

    public NotesModel$$Parcelable(NotesModel model) {
        notesModel$$0 = model;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(notesModel$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * For two octave entries and a note name, this writes the model key, then 2, then each entry's
     * key and fields, then the name string. A model already written gets only its key.
     */
    public static void write(NotesModel model, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap .getKey(model);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(model));
            if (model .octaves == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(model .octaves.size());
                for (SingleNoteModel octave : model .octaves) {
                    SingleNoteModel$$Parcelable.write(octave, parcel, flags, identityMap);
                }
            }
            // The name comes after the list, so read must pick it up only once all the entries are
            // consumed.
            parcel .writeString(model .noteName);
        }
    }

    @Override
    public NotesModel getParcel() {
        return notesModel$$0;
    }

    /**
     * Mirrors write: a known key returns the earlier instance, a reserved key throws as an
     * instance loop, and a new key rebuilds the list and then the name.
     */
    public static NotesModel read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return ((NotesModel) identityMap .get(identity));
            }
        } else {
            int reservation = identityMap .reserve();
            NotesModel model = new NotesModel();
            // Registered before the entries are read, matching write, which keyed the model before
            // its entries.
            identityMap .put(reservation, model);
            int size = parcel .readInt();
            ArrayList<SingleNoteModel> list;
            // -1 restores null; 0 gives an empty list.
            if (size < 0) {
                list = null;
            } else {
                list = new ArrayList<SingleNoteModel>(size);
                for (int index = 0; index <size; index ++) {
                    SingleNoteModel octave = SingleNoteModel$$Parcelable.read(parcel, identityMap);
                    list .add(octave);
                }
            }
            model .octaves = list;
            model .noteName = parcel .readString();
            NotesModel result = model;
            // Stores the finished model under the parcel key for later back-references.
            identityMap .put(identity, result);
            return result;
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

}
