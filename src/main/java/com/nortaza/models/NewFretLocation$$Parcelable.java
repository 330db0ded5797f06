/*
 * Parcels a NewFretLocation as six lists of finger/fret details. Each list is written as -1 when
 * null, or as its size followed by that many entries through FingerFretDetail$$Parcelable. The
 * lists go out in field order zero, four, one, two, three, minusOne, not in numeric order, and
 * read pulls them back in that same sequence. One IdentityCollection is shared across all six
 * lists and with the chord wrapper that calls write and read, so a detail object appearing in two
 * lists is written once and restored as one instance.
 */
package com.nortaza.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class NewFretLocation$$Parcelable
    implements Parcelable, ParcelWrapper<NewFretLocation>
{

    /**
     * Rebuilds a standalone wrapper; a fresh IdentityCollection limits the keys to this one
     * parcel.
     */
    public static final Parcelable.Creator<NewFretLocation$$Parcelable> CREATOR = new Parcelable.Creator<NewFretLocation$$Parcelable>() {


        @Override
        public NewFretLocation$$Parcelable createFromParcel(Parcel parcel) {
            return new NewFretLocation$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public NewFretLocation$$Parcelable[] newArray(int size) {
            return new NewFretLocation$$Parcelable[size] ;
        }

    };
    /**
     * The wrapped location, stored by reference and returned unchanged by getParcel.
     */
    private NewFretLocation newFretLocation$$0;

    public NewFretLocation$$Parcelable(NewFretLocation location) {
        newFretLocation$$0 = location;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(newFretLocation$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Example: with zero holding [d1, d2] and the other five lists null, this writes the location
     * key, then 2, then d1's entry, then d2's entry, then -1 five times. If the location itself
     * was already written with this collection, only its key is written.
     */
    public static void write(NewFretLocation location, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap .getKey(location);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            // The key is written ahead of the lists so read can register the location before
            // reading its details.
            parcel .writeInt(identityMap .put(location));
            if (location .zero == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(location .zero.size());
                for (FingerFretDetail detail : location .zero) {
                    FingerFretDetail$$Parcelable.write(detail, parcel, flags, identityMap);
                }
            }
            // The four list is written second, right after zero; moving it would misalign read.
            if (location .four == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(location .four.size());
                for (FingerFretDetail detail : location .four) {
                    FingerFretDetail$$Parcelable.write(detail, parcel, flags, identityMap);
                }
            }
            if (location .one == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(location .one.size());
                for (FingerFretDetail detail : location .one) {
                    FingerFretDetail$$Parcelable.write(detail, parcel, flags, identityMap);
                }
            }
            if (location .two == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(location .two.size());
                for (FingerFretDetail detail : location .two) {
                    FingerFretDetail$$Parcelable.write(detail, parcel, flags, identityMap);
                }
            }
            if (location .three == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(location .three.size());
                for (FingerFretDetail detail : location .three) {
                    FingerFretDetail$$Parcelable.write(detail, parcel, flags, identityMap);
                }
            }
            // minusOne is last on the parcel; any new list field has to be added to both write and
            // read at the same position.
            if (location .minusOne == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(location .minusOne.size());
                for (FingerFretDetail detail : location .minusOne) {
                    FingerFretDetail$$Parcelable.write(detail, parcel, flags, identityMap);
                }
            }
        }
    }

    @Override
    public NewFretLocation getParcel() {
        return newFretLocation$$0;
    }

    /**
     * Mirrors write: a mapped key returns the earlier instance, a reserved key throws as an
     * instance loop, and a new key rebuilds all six lists in write's order.
     */
    public static NewFretLocation read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return ((NewFretLocation) identityMap .get(identity));
            }
        } else {
            int reservation = identityMap .reserve();
            NewFretLocation location = new NewFretLocation();
            // Registering the empty location first means the details read below are mapped after
            // it, in the same order write assigned keys.
            identityMap .put(reservation, location);
            // Each size is read just before its entries: -1 restores null, 0 gives an empty list,
            // and a positive n consumes exactly n detail records.
            int zeroSize = parcel .readInt();
            ArrayList<FingerFretDetail> zeroList;
            if (zeroSize < 0) {
                zeroList = null;
            } else {
                zeroList = new ArrayList<FingerFretDetail>(zeroSize);
                for (int index = 0; index <zeroSize; index ++) {
                    FingerFretDetail detail = FingerFretDetail$$Parcelable.read(parcel, identityMap);
                    zeroList .add(detail);
                }
            }
            location .zero = zeroList;
            // The second list on the parcel is four, matching write.
            int fourSize = parcel .readInt();
            ArrayList<FingerFretDetail> fourList;
            if (fourSize < 0) {
                fourList = null;
            } else {
                fourList = new ArrayList<FingerFretDetail>(fourSize);
                for (int index = 0; index <fourSize; index ++) {
                    FingerFretDetail detail = FingerFretDetail$$Parcelable.read(parcel, identityMap);
                    fourList .add(detail);
                }
            }
            location .four = fourList;
            // One, two and three follow in field order, each with the same null and size rules.
            int oneSize = parcel .readInt();
            ArrayList<FingerFretDetail> oneList;
            if (oneSize < 0) {
                oneList = null;
            } else {
                oneList = new ArrayList<FingerFretDetail>(oneSize);
                for (int index = 0; index <oneSize; index ++) {
                    FingerFretDetail detail = FingerFretDetail$$Parcelable.read(parcel, identityMap);
                    oneList .add(detail);
                }
            }
            location .one = oneList;
            int twoSize = parcel .readInt();
            ArrayList<FingerFretDetail> twoList;
            if (twoSize < 0) {
                twoList = null;
            } else {
                twoList = new ArrayList<FingerFretDetail>(twoSize);
                for (int index = 0; index <twoSize; index ++) {
                    FingerFretDetail detail = FingerFretDetail$$Parcelable.read(parcel, identityMap);
                    twoList .add(detail);
                }
            }
            location .two = twoList;
            int threeSize = parcel .readInt();
            ArrayList<FingerFretDetail> threeList;
            if (threeSize < 0) {
                threeList = null;
            } else {
                threeList = new ArrayList<FingerFretDetail>(threeSize);
                for (int index = 0; index <threeSize; index ++) {
                    FingerFretDetail detail = FingerFretDetail$$Parcelable.read(parcel, identityMap);
                    threeList .add(detail);
                }
            }
            location .three = threeList;
            // This is the final list, so afterwards the parcel position sits just past this
            // location's data, where the caller's next field starts.
            int minusOneSize = parcel .readInt();
            ArrayList<FingerFretDetail> minusOneList;
            if (minusOneSize < 0) {
                minusOneList = null;
            } else {
                minusOneList = new ArrayList<FingerFretDetail>(minusOneSize);
                for (int index = 0; index <minusOneSize; index ++) {
                    FingerFretDetail detail = FingerFretDetail$$Parcelable.read(parcel, identityMap);
                    minusOneList .add(detail);
                }
            }
            location .minusOne = minusOneList;
            NewFretLocation result = location;
            // Maps the parcel key to the finished location, so later bare keys, such as one from
            // another chord sharing it, return this object.
            identityMap .put(identity, result);
            return result;
        }
    }

    @Override
    public int describeContents() {
        // 0: no file descriptors are written.
        return  0;
    }

}
