/*
 * Parcels a NewChordsResponse as a list of chords followed by the success int, with the list
 * prefixed by -1 when null or by its size otherwise. Each chord goes through
 * NewChordModel$$Parcelable with the same IdentityCollection. As a result, a chord repeated in the
 * list is written in full once, then by key alone, and comes back as one shared instance.
 */
package com.nortaza.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class NewChordsResponse$$Parcelable
    implements Parcelable, ParcelWrapper<NewChordsResponse>
{

    /**
     * Each unparcel starts a new IdentityCollection, so keys never carry over between parcels.
     */
    public static final Parcelable.Creator<NewChordsResponse$$Parcelable> CREATOR = new Parcelable.Creator<NewChordsResponse$$Parcelable>() {


        @Override
        public NewChordsResponse$$Parcelable createFromParcel(Parcel parcel) {
            return new NewChordsResponse$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public NewChordsResponse$$Parcelable[] newArray(int size) {
            return new NewChordsResponse$$Parcelable[size] ;
        }

    };
    private NewChordsResponse newChordsResponse$$0;

    public NewChordsResponse$$Parcelable(NewChordsResponse response) {
        newChordsResponse$$0 = response;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(newChordsResponse$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * For chords [A, B, A] this writes the response key, then 3, then A's key and fields, then B's
     * key and fields, then A's key alone, and finally the success value.
     */
    public static void write(NewChordsResponse response, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap .getKey(response);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(response));
            if (response .chordsResponse == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(response .chordsResponse.size());
                for (NewChordModel model : response .chordsResponse) {
                    NewChordModel$$Parcelable.write(model, parcel, flags, identityMap);
                }
            }
            parcel .writeInt(response .sucess);
        }
    }

    @Override
    public NewChordsResponse getParcel() {
        return newChordsResponse$$0;
    }

    /**
     * Consumes write's output in the same order: key, list size, chords, success. Reading the int
     * at a different point would shift every later value.
     */
    public static NewChordsResponse read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return ((NewChordsResponse) identityMap .get(identity));
            }
        } else {
            int reservation = identityMap .reserve();
            NewChordsResponse response = new NewChordsResponse();
            identityMap .put(reservation, response);
            int size = parcel .readInt();
            ArrayList<NewChordModel> list;
            // A negative size restores null and 0 gives an empty list, matching the -1 marker that
            // write uses.
            if (size < 0) {
                list = null;
            } else {
                list = new ArrayList<NewChordModel>(size);
                for (int index = 0; index <size; index ++) {
                    NewChordModel model = NewChordModel$$Parcelable.read(parcel, identityMap);
                    list .add(model);
                }
            }
            response .chordsResponse = list;
            response .sucess = parcel .readInt();
            NewChordsResponse result = response;
            // Maps the parcel key to the finished response so any later bare key resolves to it.
            identityMap .put(identity, result);
            return result;
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

}
