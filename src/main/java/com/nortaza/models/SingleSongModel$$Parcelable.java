/*
 * Copies a SingleSongModel into an Android Parcel and rebuilds it, one field at a time, in a fixed
 * order that write and read must share. Parceler's IdentityCollection gives each model instance a
 * key. The first time an instance is written, its key and all its fields go into the parcel. Any
 * later write of the same instance emits only the key. On reading, a key that is already known
 * returns the instance built earlier. A new key builds a fresh model from the fields that follow
 * it.
 */
package com.nortaza.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps one SingleSongModel so it can pass through Parcelable APIs; getParcel hands back the same
 * instance the constructor received.
 */
public class SingleSongModel$$Parcelable
    implements Parcelable, ParcelWrapper<SingleSongModel>
{

    private SingleSongModel singleSongModel;

    public SingleSongModel$$Parcelable(SingleSongModel model) {
        singleSongModel = model;
    }

    @Override
    public SingleSongModel getParcel() {
        return singleSongModel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write starts a fresh identity table, so instance sharing is tracked only
        // within this one parcel pass.
        write(singleSongModel, parcel, flags, new IdentityCollection());
    }

    // Nullable values and lists are prefixed with -1 when null, otherwise with 1 or their size.
    public static void write(SingleSongModel model, Parcel parcel, int flags, IdentityCollection collection) {
        // The code treats -1 from getKey as "not yet written". A model already seen in this pass
        // is written as its key alone, and read then returns the earlier instance instead of
        // reading fields.
        int _id = collection.getKey(model);
        if (_id != -1) {
            parcel.writeInt(_id);
            return;
        }
        // On first sighting, the model is registered and its new key is written ahead of the
        // fields, so read can register the rebuilt model under that same key.
        int i = collection.put(model);
        parcel.writeInt(i);
        // From here the field order must match read exactly. Parcel stores no field names, so
        // adding, removing or moving a field on one side only shifts every later value out of
        // place.
        parcel.writeString(model.songName);
        Long latestTime = model.mLatestTime;
        if (latestTime == null) parcel.writeInt(-1);
        else {
            parcel.writeInt(1);
            parcel.writeLong(model.mLatestTime.longValue());
        }
        parcel.writeString(model.albumName);
        parcel.writeInt(model.songVersion);
        // Example: a list of "A" and "B" writes 2, then "A", then "B". A null list writes only -1.
        // An empty list writes 0 and no elements.
        int guitarTracksNamesSize = -1;
        if (model.guitarTracksNames == null) guitarTracksNamesSize = -1;
        else {
            guitarTracksNamesSize = model.guitarTracksNames.size();
        }
        parcel.writeInt(guitarTracksNamesSize);
        if (model.guitarTracksNames != null) {
            for (String name : model.guitarTracksNames) {
                parcel.writeString(name);
            }
        }
        parcel.writeString(model.jsonFilePath);
        parcel.writeString(model.fzfJsonUrl);
        parcel.writeString(model.bassJsonFilePath);
        parcel.writeString(model.fzfUrl);
        parcel.writeInt(model.tempo);
        Boolean isPrivate = model.isPrivate;
        if (isPrivate == null) parcel.writeInt(-1);
        else {
            parcel.writeInt(1);
            // Example: false is written as marker 1 followed by 0. Read turns any value other than
            // 1 into false.
            parcel.writeInt(model.isPrivate.booleanValue() == true ? 1 : 0);
        }
        parcel.writeString(model.ukuleleTrackUrl);
        parcel.writeDouble(model.songRating);
        int guitarTrackNamesSize = -1;
        if (model.guitarTrackNames == null) guitarTrackNamesSize = -1;
        else {
            guitarTrackNamesSize = model.guitarTrackNames.size();
        }
        parcel.writeInt(guitarTrackNamesSize);
        if (model.guitarTrackNames != null) {
            for (GuitarTrackModel guitarTrack : model.guitarTrackNames) {
                // Elements use Java serialization, not a nested Parceler writer, so they get no
                // identity keys and each one is written in full.
                parcel.writeSerializable(guitarTrack);
            }
        }
        // A primitive boolean needs no null marker; it is a single int, 1 for true and 0 for
        // false.
        parcel.writeInt(model.isVideoRequested == true ? 1 : 0);
        parcel.writeString(model.bassTrackUrl);
        parcel.writeString(model.songId);
        parcel.writeString(model.uploadedBy);
        parcel.writeDouble(model.bpm);
        int availableVersionsSize = -1;
        if (model.availableVersions == null) availableVersionsSize = -1;
        else {
            availableVersionsSize = model.availableVersions.size();
        }
        parcel.writeInt(availableVersionsSize);
        if (model.availableVersions != null) {
            for (AvailableVersionModel version : model.availableVersions) {
                parcel.writeSerializable(version);
            }
        }
        // Written as a single Serializable with no marker of its own, unlike the Long and Boolean
        // fields above.
        parcel.writeSerializable(model.premiumSongs);
        int ukuleleTrackNamesSize = -1;
        if (model.ukuleleTrackNames == null) ukuleleTrackNamesSize = -1;
        else {
            ukuleleTrackNamesSize = model.ukuleleTrackNames.size();
        }
        parcel.writeInt(ukuleleTrackNamesSize);
        if (model.ukuleleTrackNames != null) {
            for (UkuleleTrackModel ukuleleTrack : model.ukuleleTrackNames) {
                parcel.writeSerializable(ukuleleTrack);
            }
        }
        parcel.writeString(model.midiUrl);
        parcel.writeDouble(model.userRating);
        int tracksSize = -1;
        if (model.tracks == null) tracksSize = -1;
        else {
            tracksSize = model.tracks.size();
        }
        parcel.writeInt(tracksSize);
        if (model.tracks != null) {
            for (MidiTracksModel track : model.tracks) {
                parcel.writeSerializable(track);
            }
        }
        int bassTrackNamesSize = -1;
        if (model.bassTrackNames == null) bassTrackNamesSize = -1;
        else {
            bassTrackNamesSize = model.bassTrackNames.size();
        }
        parcel.writeInt(bassTrackNamesSize);
        if (model.bassTrackNames != null) {
            for (BassTrackModel bassTrack : model.bassTrackNames) {
                parcel.writeSerializable(bassTrack);
            }
        }
        int songTrackTypeSize = -1;
        if (model.songTrackType == null) songTrackTypeSize = -1;
        else {
            songTrackTypeSize = model.songTrackType.size();
        }
        parcel.writeInt(songTrackTypeSize);
        if (model.songTrackType != null) {
            for (String trackType : model.songTrackType) {
                parcel.writeString(trackType);
            }
        }
        parcel.writeString(model.ukuleleFilePath);
        parcel.writeString(model.defaultTrackForAndroid);
        Boolean isFzFileExist = model.isFzFileExist;
        if (isFzFileExist == null) parcel.writeInt(-1);
        else {
            parcel.writeInt(1);
            parcel.writeInt(model.isFzFileExist.booleanValue() == true ? 1 : 0);
        }
        parcel.writeString(model.artistName);
        parcel.writeInt(model.ticksPerBeat);
        // This is the last value; read must finish by reading this same int.
        parcel.writeInt(model.isFavorite == true ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    /**
     * Mirrors write. It reads a key first, then either returns a known instance or builds a new
     * model from the values in write's order.
     */
    public static SingleSongModel read(Parcel parcel, IdentityCollection collection) {
        int _id = parcel.readInt();
        // A key seen before returns that same instance, so shared references stay shared. A key
        // that is still reserved belongs to a model that is only partly built, and reading stops
        // with an exception.
        if (collection.containsKey(_id)) {
            if (collection.isReserved(_id)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (SingleSongModel) collection.get(_id);
        }
        // A slot is reserved and filled with the empty model before any field is read, so a lookup
        // of this instance during reading finds it.
        int reservation = collection.reserve();
        SingleSongModel model = new SingleSongModel();
        collection.put(reservation, model);
        model.songName = parcel.readString();
        int latestTimeMarker = parcel.readInt();
        // A marker below 0 means null and no long follows; otherwise exactly one long follows.
        if (latestTimeMarker < 0) model.mLatestTime = null;
        else model.mLatestTime = Long.valueOf(parcel.readLong());
        model.albumName = parcel.readString();
        model.songVersion = parcel.readInt();
        ArrayList<String> guitarTracksNames = null;
        int guitarTracksNamesSize = parcel.readInt();
        // A negative size gives null and 0 gives an empty list, so null and empty lists come back
        // as different values.
        if (guitarTracksNamesSize < 0) guitarTracksNames = null;
        else {
            guitarTracksNames = new ArrayList<>(guitarTracksNamesSize);
            for (int index = 0; index < guitarTracksNamesSize; ++index) {
                String name = null;
                name = parcel.readString();
                guitarTracksNames.add(name);
            }
        }
        model.guitarTracksNames = guitarTracksNames;
        model.jsonFilePath = parcel.readString();
        model.fzfJsonUrl = parcel.readString();
        model.bassJsonFilePath = parcel.readString();
        model.fzfUrl = parcel.readString();
        model.tempo = parcel.readInt();
        int isPrivateMarker = parcel.readInt();
        if (isPrivateMarker < 0) model.isPrivate = null;
        else model.isPrivate = Boolean.valueOf(parcel.readInt() == 1);
        model.ukuleleTrackUrl = parcel.readString();
        model.songRating = parcel.readDouble();
        ArrayList<GuitarTrackModel> guitarTrackNames = null;
        int guitarTrackNamesSize = parcel.readInt();
        if (guitarTrackNamesSize < 0) guitarTrackNames = null;
        else {
            guitarTrackNames = new ArrayList<>(guitarTrackNamesSize);
            for (int index = 0; index < guitarTrackNamesSize; ++index) {
                GuitarTrackModel guitarTrack = null;
                // If write and read drift out of order, this cast meets a different type and
                // throws ClassCastException.
                guitarTrack = (GuitarTrackModel) parcel.readSerializable();
                guitarTrackNames.add(guitarTrack);
            }
        }
        model.guitarTrackNames = guitarTrackNames;
        model.isVideoRequested = parcel.readInt() == 1 ? true : false;
        model.bassTrackUrl = parcel.readString();
        model.songId = parcel.readString();
        model.uploadedBy = parcel.readString();
        model.bpm = parcel.readDouble();
        ArrayList<AvailableVersionModel> availableVersions = null;
        int availableVersionsSize = parcel.readInt();
        if (availableVersionsSize < 0) availableVersions = null;
        else {
            availableVersions = new ArrayList<>(availableVersionsSize);
            for (int index = 0; index < availableVersionsSize; ++index) {
                AvailableVersionModel version = null;
                version = (AvailableVersionModel) parcel.readSerializable();
                availableVersions.add(version);
            }
        }
        model.availableVersions = availableVersions;
        model.premiumSongs = (PremiumSongModel) parcel.readSerializable();
        ArrayList<UkuleleTrackModel> ukuleleTrackNames = null;
        int ukuleleTrackNamesSize = parcel.readInt();
        if (ukuleleTrackNamesSize < 0) ukuleleTrackNames = null;
        else {
            ukuleleTrackNames = new ArrayList<>(ukuleleTrackNamesSize);
            for (int index = 0; index < ukuleleTrackNamesSize; ++index) {
                UkuleleTrackModel ukuleleTrack = null;
                ukuleleTrack = (UkuleleTrackModel) parcel.readSerializable();
                ukuleleTrackNames.add(ukuleleTrack);
            }
        }
        model.ukuleleTrackNames = ukuleleTrackNames;
        model.midiUrl = parcel.readString();
        model.userRating = parcel.readDouble();
        ArrayList<MidiTracksModel> tracks = null;
        int tracksSize = parcel.readInt();
        if (tracksSize < 0) tracks = null;
        else {
            tracks = new ArrayList<>(tracksSize);
            for (int index = 0; index < tracksSize; ++index) {
                MidiTracksModel track = null;
                track = (MidiTracksModel) parcel.readSerializable();
                tracks.add(track);
            }
        }
        model.tracks = tracks;
        ArrayList<BassTrackModel> bassTrackNames = null;
        int bassTrackNamesSize = parcel.readInt();
        if (bassTrackNamesSize < 0) bassTrackNames = null;
        else {
            bassTrackNames = new ArrayList<>(bassTrackNamesSize);
            for (int index = 0; index < bassTrackNamesSize; ++index) {
                BassTrackModel bassTrack = null;
                bassTrack = (BassTrackModel) parcel.readSerializable();
                bassTrackNames.add(bassTrack);
            }
        }
        model.bassTrackNames = bassTrackNames;
        ArrayList<String> songTrackType = null;
        int songTrackTypeSize = parcel.readInt();
        if (songTrackTypeSize < 0) songTrackType = null;
        else {
            songTrackType = new ArrayList<>(songTrackTypeSize);
            for (int index = 0; index < songTrackTypeSize; ++index) {
                String trackType = null;
                trackType = parcel.readString();
                songTrackType.add(trackType);
            }
        }
        model.songTrackType = songTrackType;
        model.ukuleleFilePath = parcel.readString();
        model.defaultTrackForAndroid = parcel.readString();
        int isFzFileExistMarker = parcel.readInt();
        if (isFzFileExistMarker < 0) model.isFzFileExist = null;
        else model.isFzFileExist = Boolean.valueOf(parcel.readInt() == 1);
        model.artistName = parcel.readString();
        model.ticksPerBeat = parcel.readInt();
        model.isFavorite = parcel.readInt() == 1 ? true : false;
        // The finished model is registered under the key read at the start, so later entries
        // carrying that key resolve to this instance.
        collection.put(_id, model);
        return model;
    }

    public static final Parcelable.Creator<SingleSongModel$$Parcelable> CREATOR = new Parcelable.Creator<SingleSongModel$$Parcelable>() {
        @Override
        public SingleSongModel$$Parcelable createFromParcel(Parcel parcel) {
            // Each unparcel starts its own identity table, matching the fresh one in
            // writeToParcel.
            return new SingleSongModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public SingleSongModel$$Parcelable[] newArray(int size) {
            // Parcelable.Creator needs this to build typed arrays; every slot starts as null.
            return new SingleSongModel$$Parcelable[size];
        }
    };
}
