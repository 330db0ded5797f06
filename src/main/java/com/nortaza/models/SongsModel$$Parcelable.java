/*
 * Copies a SongsModel into an Android Parcel and back. It writes a key, then the song list as a
 * size-prefixed run of nested SingleSongModel entries, then nextPage as 1 or 0. Read consumes them
 * in the same order. One IdentityCollection is shared by the outer model and every nested song, so
 * a song object listed twice is written once and comes back as a single instance.
 */
package com.nortaza.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SongsModel$$Parcelable
    implements Parcelable, ParcelWrapper<SongsModel>
{

    private SongsModel songsModel;

    public SongsModel$$Parcelable(SongsModel model) {
        songsModel = model;
    }

    @Override
    public SongsModel getParcel() {
        return songsModel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(songsModel, parcel, flags, new IdentityCollection());
    }

    public static void write(SongsModel model, Parcel parcel, int flags, IdentityCollection collection) {
        int _id = collection.getKey(model);
        if (_id != -1) {
            parcel.writeInt(_id);
            return;
        }
        // The outer model takes its key before any song does, so song keys follow it in the shared
        // table.
        int i = collection.put(model);
        parcel.writeInt(i);
        int songsListSize = -1;
        if (model.songsList == null) songsListSize = -1;
        else {
            songsListSize = model.songsList.size();
        }
        parcel.writeInt(songsListSize);
        if (model.songsList != null) {
            for (SingleSongModel song : model.songsList) {
                // Passing the same collection means a repeated song instance writes only its key.
                SingleSongModel$$Parcelable.write(song, parcel, flags, collection);
            }
        }
        parcel.writeInt(model.nextPage == true ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static SongsModel read(Parcel parcel, IdentityCollection collection) {
        int _id = parcel.readInt();
        if (collection.containsKey(_id)) {
            if (collection.isReserved(_id)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (SongsModel) collection.get(_id);
        }
        int reservation = collection.reserve();
        SongsModel model = new SongsModel();
        collection.put(reservation, model);
        ArrayList<SingleSongModel> songsList = null;
        int songsListSize = parcel.readInt();
        // A negative size gives null and 0 gives an empty list.
        if (songsListSize < 0) songsList = null;
        else {
            songsList = new ArrayList<>(songsListSize);
            for (int index = 0; index < songsListSize; ++index) {
                SingleSongModel song = null;
                // The nested read shares this collection, so a key-only entry returns the song
                // read earlier in this list.
                song = SingleSongModel$$Parcelable.read(parcel, collection);
                songsList.add(song);
            }
        }
        model.songsList = songsList;
        model.nextPage = parcel.readInt() == 1 ? true : false;
        collection.put(_id, model);
        return model;
    }

    public static final Creator<SongsModel$$Parcelable> CREATOR = new Creator<SongsModel$$Parcelable>() {
        @Override
        public SongsModel$$Parcelable createFromParcel(Parcel parcel) {
            // Each unparcel starts a fresh identity table, matching writeToParcel.
            return new SongsModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public SongsModel$$Parcelable[] newArray(int size) {
            return new SongsModel$$Parcelable[size];
        }
    };
}
