/*
 * Lets a LessonDataModel travel through an Android Parcel. writeToParcel and CREATOR each start a
 * new IdentityCollection and call the static write and read. An identity key comes first, followed
 * by recordFiltered, recordTotal and the lessonInfo list. read consumes these values in the same
 * order that write produces them.
 */
package com.nortaza.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class LessonDataModel$$Parcelable
        implements Parcelable, ParcelWrapper<com.nortaza.models.LessonDataModel>
{

    /**
     * The wrapped instance; getParcel returns it and writeToParcel serializes it.
     */
    private com.nortaza.models.LessonDataModel lessonDataModel$$0;

    /**
     * Android uses this to rebuild the wrapper. Each call begins with an empty IdentityCollection.
     */
    public static final Parcelable.Creator<com.nortaza.models.LessonDataModel$$Parcelable> CREATOR = new Parcelable.Creator<com.nortaza.models.LessonDataModel$$Parcelable>() {


        public com.nortaza.models.LessonDataModel$$Parcelable createFromParcel(android.os.Parcel parcel$$0) {
            return new com.nortaza.models.LessonDataModel$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }


        public com.nortaza.models.LessonDataModel$$Parcelable[] newArray(int size) {
            return new com.nortaza.models.LessonDataModel$$Parcelable[size];
        }

    }
            ;

    public LessonDataModel$$Parcelable(com.nortaza.models.LessonDataModel lessonDataModel$$2) {
        lessonDataModel$$0 = lessonDataModel$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$1, int flags) {
        write(lessonDataModel$$0, parcel$$1, flags, new IdentityCollection());
    }

    /**
     * If the model is already in identityMap, only its existing key is written, so a repeated
     * reference in one pass costs a single int.
     */
    public static void write(com.nortaza.models.LessonDataModel lessonDataModel$$1, android.os.Parcel parcel$$2, int flags$$1, IdentityCollection identityMap$$12) {
        int identity$$2 = identityMap$$12.getKey(lessonDataModel$$1);
        if (identity$$2 != -1) {
            parcel$$2.writeInt(identity$$2);
        }
        else {
            // put gives a new object its key, and the two strings follow in the order read
            // expects.
            parcel$$2.writeInt(identityMap$$12.put(lessonDataModel$$1));
            parcel$$2.writeString(lessonDataModel$$1.recordFiltered);
            parcel$$2.writeString(lessonDataModel$$1.recordTotal);
            // A null list is written as -1. Otherwise the size comes first, so a list of two
            // entries writes 2 followed by two serialized blocks.
            if (lessonDataModel$$1.lessonInfo == null) {
                parcel$$2.writeInt(-1);
            }
            else {
                parcel$$2.writeInt(lessonDataModel$$1.lessonInfo.size());
                for (com.nortaza.models.LessonInfo lessonInfo$$0: lessonDataModel$$1.lessonInfo) {
                    // Each LessonInfo goes through Java serialization, so LessonInfo and all of
                    // its fields must stay Serializable or the write fails.
                    parcel$$2.writeSerializable(lessonInfo$$0);
                }
            }
        }
    }

    @Override
    public com.nortaza.models.LessonDataModel getParcel() {
        return lessonDataModel$$0;
    }

    /**
     * Reads the key first. A key already seen in this pass returns the object that was built for
     * it.
     */
    public static com.nortaza.models.LessonDataModel read(android.os.Parcel parcel$$3, IdentityCollection identityMap$$13) {
        int identity$$3 = parcel$$3.readInt();
        if (identityMap$$13.containsKey(identity$$3)) {
            // The key is reserved but not yet filled, meaning the object refers to itself before
            // it was finished, so read cannot continue.
            if (identityMap$$13.isReserved(identity$$3)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            else {
                return ((com.nortaza.models.LessonDataModel) identityMap$$13.get(identity$$3));
            }
        }
        else {
            // Reserving and storing the object before reading its fields lets nested references to
            // it resolve to this instance.
            int reservation$$0 = identityMap$$13.reserve();
            com.nortaza.models.LessonDataModel lessonDataModel$$3 = new com.nortaza.models.LessonDataModel();
            identityMap$$13.put(reservation$$0, lessonDataModel$$3);
            lessonDataModel$$3.recordFiltered = parcel$$3.readString();
            lessonDataModel$$3.recordTotal = parcel$$3.readString();
            int int$$2 = parcel$$3.readInt();
            ArrayList<com.nortaza.models.LessonInfo> arrayList$$1;
            // A negative size restores null, and a size of zero gives an empty list.
            if (int$$2 < 0) {
                arrayList$$1 = null;
            }
            else {
                arrayList$$1 = new ArrayList<com.nortaza.models.LessonInfo>(int$$2);
                for (int i$$0 = 0;(i$$0 < int$$2); i$$0++) {
                    // The cast must match the type that write serialized at this position.
                    com.nortaza.models.LessonInfo lessonInfo$$0 = (com.nortaza.models.LessonInfo) parcel$$3.readSerializable();
                    arrayList$$1 .add(lessonInfo$$0);
                }
            }
            lessonDataModel$$3.lessonInfo = arrayList$$1;
            // Registers the object under the key read from the parcel, so later references to that
            // key reuse it.
            identityMap$$13 .put(identity$$3, lessonDataModel$$3);
            return lessonDataModel$$3;
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return  0;
    }

}
