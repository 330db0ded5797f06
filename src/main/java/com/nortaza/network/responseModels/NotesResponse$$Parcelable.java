/*
 * Moves a NotesResponse into an Android Parcel and back through Parceler, using the same layout as
 * the other response wrappers: an identity key, the notes list, then success and message. Each
 * note is written and read by NotesModel$$Parcelable with the IdentityCollection passed in, so
 * every object in one parcel shares a single key table. read must consume values in exactly the
 * order write produced them, or every later field is misread.
 */
package com.nortaza.network.responseModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.nortaza.models.NotesModel;
import com.nortaza.models.NotesModel$$Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class NotesResponse$$Parcelable implements Parcelable, ParcelWrapper<NotesResponse> {

    private NotesResponse notesResponse;

    public NotesResponse$$Parcelable(NotesResponse response) {
        notesResponse = response;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(notesResponse, parcel, flags, new IdentityCollection());
    }

    /**
     * When getKey finds the response, only its key is written and the list is skipped; otherwise
     * put returns a new key, which is written before the fields.
     */
    public static void write(NotesResponse response, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int key = identityCollection.getKey(response);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            parcel.writeInt(identityCollection.put(response));
            // Size -1 marks a null list and 0 an empty one; three notes, for example, write 3 and
            // then three note records.
            if (response.notesReponseModel == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(response.notesReponseModel.size());
                for (NotesModel model : response.notesReponseModel) {
                    NotesModel$$Parcelable.write(model, parcel, flags, identityCollection);
                }
            }
            parcel.writeInt(response.success);
            parcel.writeString(response.message);
        }
    }

    @Override
    public NotesResponse getParcel() {
        return notesResponse;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A known id either returns the earlier instance or, if the id is still reserved, throws
     * ParcelerRuntimeException.
     */
    public static NotesResponse read(Parcel parcel, IdentityCollection identityCollection) {
        int id = parcel.readInt();
        if (identityCollection.containsKey(id)) {
            if (identityCollection.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (NotesResponse) identityCollection.get(id);
        } else {
            // The instance is registered under a reserved slot before its list is read, and under
            // the parcel's id after success and message are filled.
            int reservedId = identityCollection.reserve();
            NotesResponse response = new NotesResponse();
            identityCollection.put(reservedId, response);
            ArrayList<NotesModel> list;
            int size = parcel.readInt();
            // Any negative size gives back null, so a null list survives the round trip as null
            // rather than as an empty list.
            if (size < 0) {
                list = null;
            } else {
                list = new ArrayList<NotesModel>(size);
                for (int index = 0; index < size; index++) {
                    list.add(NotesModel$$Parcelable.read(parcel, identityCollection));
                }
            }
            response.notesReponseModel = list;
            response.success = parcel.readInt();
            response.message = parcel.readString();
            identityCollection.put(id, response);
            return response;
        }
    }

    public static final Parcelable.Creator<NotesResponse$$Parcelable> CREATOR = new Creator<NotesResponse$$Parcelable>() {

        @Override
        public NotesResponse$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh IdentityCollection per parcel matches writeToParcel, so key numbering lines
            // up on both sides.
            return new NotesResponse$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public NotesResponse$$Parcelable[] newArray(int size) {
            return new NotesResponse$$Parcelable[size];
        }
    };
}
