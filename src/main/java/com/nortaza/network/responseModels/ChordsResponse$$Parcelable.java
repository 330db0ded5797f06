/*
 * Moves a ChordsResponse into an Android Parcel and back through Parceler. The record is an
 * identity key, then the chord list, then the inherited success and message, and read consumes
 * exactly that order. Each chord goes to ChordsModel$$Parcelable with the same IdentityCollection,
 * so chords and the response draw keys from one table within a single write or read.
 */
package com.nortaza.network.responseModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.nortaza.models.ChordsModel;
import com.nortaza.models.ChordsModel$$Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ChordsResponse$$Parcelable implements Parcelable, ParcelWrapper<ChordsResponse> {

    private ChordsResponse chordsResponse;

    public ChordsResponse$$Parcelable(ChordsResponse response) {
        chordsResponse = response;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(chordsResponse, parcel, flags, new IdentityCollection());
    }

    /**
     * A response already in the collection is written as its key only, so a second reference does
     * not repeat the list.
     */
    public static void write(ChordsResponse response, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int key = identityCollection.getKey(response);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            parcel.writeInt(identityCollection.put(response));
            // A null list is written as size -1 and an empty one as 0, so read can tell them
            // apart; for example, a two-chord list writes 2 followed by two chord records.
            if (response.chordsReponseModel == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(response.chordsReponseModel.size());
                for (ChordsModel model : response.chordsReponseModel) {
                    ChordsModel$$Parcelable.write(model, parcel, flags, identityCollection);
                }
            }
            parcel.writeInt(response.success);
            parcel.writeString(response.message);
        }
    }

    @Override
    public ChordsResponse getParcel() {
        return chordsResponse;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Throws ParcelerRuntimeException when the id is known but still reserved; any other known id
     * returns the instance built earlier.
     */
    public static ChordsResponse read(Parcel parcel, IdentityCollection identityCollection) {
        int id = parcel.readInt();
        if (identityCollection.containsKey(id)) {
            if (identityCollection.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ChordsResponse) identityCollection.get(id);
        } else {
            // The new instance goes into the collection under the reserved slot before any field
            // is read, and under the parcel's id only once every field is filled.
            int reservedId = identityCollection.reserve();
            ChordsResponse response = new ChordsResponse();
            identityCollection.put(reservedId, response);
            ArrayList<ChordsModel> list;
            int size = parcel.readInt();
            // A negative size, such as the -1 written for a null list, restores null; otherwise
            // the list is presized and filled with exactly size chords.
            if (size < 0) {
                list = null;
            } else {
                list = new ArrayList<ChordsModel>(size);
                for (int index = 0; index < size; index++) {
                    list.add(ChordsModel$$Parcelable.read(parcel, identityCollection));
                }
            }
            response.chordsReponseModel = list;
            response.success = parcel.readInt();
            response.message = parcel.readString();
            identityCollection.put(id, response);
            return response;
        }
    }

    public static final Parcelable.Creator<ChordsResponse$$Parcelable> CREATOR = new Creator<ChordsResponse$$Parcelable>() {

        @Override
        public ChordsResponse$$Parcelable createFromParcel(Parcel parcel) {
            return new ChordsResponse$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public ChordsResponse$$Parcelable[] newArray(int size) {
            return new ChordsResponse$$Parcelable[size];
        }
    };
}
