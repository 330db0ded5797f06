/*
 * Lets Android carry a NewChordModel inside a Parcel. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and hand off to the static write and read methods, which the response wrapper
 * also calls directly with its own shared collection. Nested fret locations and chord types go
 * through their wrappers' static methods with that same collection, so an object reached twice is
 * written once and read back as one instance.
 */
package com.nortaza.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class NewChordModel$$Parcelable
    implements Parcelable, ParcelWrapper<com.nortaza.models.NewChordModel>
{

    /**
     * Android finds this static field by name to rebuild the wrapper; a new IdentityCollection per
     * parcel keeps the keys local to that parcel.
     */
    public static final Parcelable.Creator<NewChordModel$$Parcelable> CREATOR = new Parcelable.Creator<NewChordModel$$Parcelable>() {


        @Override
        public NewChordModel$$Parcelable createFromParcel(Parcel parcel) {
            return new NewChordModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public NewChordModel$$Parcelable[] newArray(int size) {
            return new NewChordModel$$Parcelable[size] ;
        }

    };
    private NewChordModel newChordModel$$0;

    public NewChordModel$$Parcelable(NewChordModel model) {
        newChordModel$$0 = model;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(newChordModel$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes a bare key if the model was already written with this collection, otherwise a new key
     * followed by every field. Read consumes the fields in exactly this order, so the two methods
     * must change together.
     */
    public static void write(NewChordModel model, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap .getKey(model);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(model));
            parcel .writeInt(model .voicing);
            parcel .writeInt(model .chordType);
            parcel .writeString(model .createdAt);
            parcel .writeString(model .tuning);
            parcel .writeString(model .id);
            NewFretLocation$$Parcelable.write(model .fretLocations, parcel, flags, identityMap);
            parcel .writeString(model .shortName);
            // Size -1 marks a null list, so read can tell it apart from an empty list of size 0.
            if (model .chordsType == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(model .chordsType.size());
                for (ChordsType type : model .chordsType) {
                    ChordsType$$Parcelable.write(type, parcel, flags, identityMap);
                }
            }
            parcel .writeString(model .rootNote);
        }
    }

    @Override
    public NewChordModel getParcel() {
        return newChordModel$$0;
    }

    /**
     * A key already in the map returns that earlier instance, and a key that is still reserved is
     * treated as an instance loop and throws. A new key rebuilds the model in write's field order.
     */
    public static com.nortaza.models.NewChordModel read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return ((com.nortaza.models.NewChordModel) identityMap .get(identity));
            }
        } else {
            int reservation = identityMap .reserve();
            NewChordModel model = new NewChordModel();
            // The instance is registered before the nested reads, just as write assigned its key
            // before writing its children.
            identityMap .put(reservation, model);
            model .voicing = parcel .readInt();
            model .chordType = parcel .readInt();
            model .createdAt = parcel .readString();
            model .tuning = parcel .readString();
            model .id = parcel .readString();
            model .fretLocations = NewFretLocation$$Parcelable.read(parcel, identityMap);
            model .shortName = parcel .readString();
            int size = parcel .readInt();
            ArrayList<ChordsType> list;
            if (size < 0) {
                list = null;
            } else {
                list = new ArrayList<ChordsType>(size);
                for (int index = 0; index <size; index ++) {
                    ChordsType type = ChordsType$$Parcelable.read(parcel, identityMap);
                    list .add(type);
                }
            }
            model .chordsType = list;
            model .rootNote = parcel .readString();
            com.nortaza.models.NewChordModel result = model;
            // Later bare keys equal to this one resolve to the same object.
            identityMap .put(identity, result);
            return result;
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

}
