/*
 * Parcels the two nullable Integer fields of a NoteLocationModel, string and fret, each as a
 * presence marker optionally followed by its value. The write and read methods are static and take
 * an IdentityCollection, so a caller can embed a location using a shared collection. For a
 * standalone parcel, writeToParcel and CREATOR start a new collection.
 */
package com.nortaza.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class NoteLocationModel$$Parcelable
    implements Parcelable, ParcelWrapper<NoteLocationModel>
{

    /**
     * Android requires this static CREATOR; createFromParcel reads with a fresh IdentityCollection
     * and wraps the result.
     */
    public static final Parcelable.Creator<NoteLocationModel$$Parcelable> CREATOR = new Parcelable.Creator<NoteLocationModel$$Parcelable>() {


        @Override
        public NoteLocationModel$$Parcelable createFromParcel(Parcel parcel) {
            return new NoteLocationModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public NoteLocationModel$$Parcelable[] newArray(int size) {
            return new NoteLocationModel$$Parcelable[size] ;
        }

    };
    private NoteLocationModel noteLocationModel$$0;

    public NoteLocationModel$$Parcelable(NoteLocationModel model) {
        noteLocationModel$$0 = model;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(noteLocationModel$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * A model already written with this collection is written as its key alone; otherwise a new
     * key comes before the two marked fields.
     */
    public static void write(NoteLocationModel model, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap .getKey(model);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(model));
            // A -1 marker stands for a null value, 1 for a present one
            if (model .string == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                // Unboxes the Integer, which is reached only when it is non-null.
                parcel .writeInt(model .string);
            }
            if (model .fret == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(model .fret);
            }
        }
    }

    @Override
    public NoteLocationModel getParcel() {
        return noteLocationModel$$0;
    }

    /**
     * Reads in write's order: the key, then the marker and optional value for string, then the
     * same for fret.
     */
    public static NoteLocationModel read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return ((NoteLocationModel) identityMap .get(identity));
            }
        } else {
            int reservation = identityMap .reserve();
            NoteLocationModel model = new NoteLocationModel();
            identityMap .put(reservation, model);
            // The first readInt is the marker, and the value is read only when the marker isn't
            // negative. Example: string null and fret 5 were written as -1, 1, 5, so this reads -1
            // and yields null, then the next line reads 1 and then 5.
            model .string = ((parcel .readInt()< 0)?null:parcel .readInt());
            model .fret = ((parcel .readInt()< 0)?null:parcel .readInt());
            NoteLocationModel result = model;
            identityMap .put(identity, result);
            return result;
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

}
