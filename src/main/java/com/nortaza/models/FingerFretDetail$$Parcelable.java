/*
 * Lets a FingerFretDetail travel through an Android Parcel. writeToParcel and CREATOR each start a
 * fresh IdentityCollection and hand off to the static write and read. Both methods begin with an
 * identity key, so an object that appears twice in one pass is stored in full only once. After the
 * key, write emits note, midi, the color array and then the fretLocation list. read must consume
 * those values in exactly that order, so any field added to one method has to be added to the
 * other in the same position.
 */
package com.nortaza.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class FingerFretDetail$$Parcelable
		implements Parcelable, ParcelWrapper<com.nortaza.models.FingerFretDetail> {

	/**
	 * The wrapped instance; getParcel returns it and writeToParcel serializes it.
	 */
	private com.nortaza.models.FingerFretDetail	fingerFretDetail$$0;

	/**
	 * Android uses this to rebuild the wrapper from a parcel. Each call starts a new
	 * IdentityCollection, so keys never carry over from one parcel to another.
	 */
	public static final Parcelable.Creator<com.nortaza.models.FingerFretDetail$$Parcelable>	CREATOR	= new Parcelable.Creator<com.nortaza.models.FingerFretDetail$$Parcelable>() {

		public com.nortaza.models.FingerFretDetail$$Parcelable createFromParcel(android.os.Parcel parcel$$0) {
			return new com.nortaza.models.FingerFretDetail$$Parcelable(
					com.nortaza.models.FingerFretDetail$$Parcelable.read(parcel$$0, new IdentityCollection()));
		}

		public com.nortaza.models.FingerFretDetail$$Parcelable[] newArray(int size) {
			return new com.nortaza.models.FingerFretDetail$$Parcelable[size];
		}
	};

	public FingerFretDetail$$Parcelable(com.nortaza.models.FingerFretDetail fingerFretDetail$$2) {
		fingerFretDetail$$0 = fingerFretDetail$$2;
	}

	@Override
	public void writeToParcel(android.os.Parcel parcel$$1, int flags) {
		write(fingerFretDetail$$0, parcel$$1, flags, new IdentityCollection());
	}

	/**
	 * Writes the identity key first. If the object is already in identityMap, only its existing
	 * key is written and no fields follow.
	 */
	public static void write(com.nortaza.models.FingerFretDetail fingerFretDetail$$1, android.os.Parcel parcel$$2,
			int flags$$1, IdentityCollection identityMap$$12) {
		int identity$$2 = identityMap$$12.getKey(fingerFretDetail$$1);
		if (identity$$2 != - 1) {
			parcel$$2.writeInt(identity$$2);
		} else {
			// For a new object, put assigns its key, and the fields then follow in the order that
			// read expects.
			parcel$$2.writeInt(identityMap$$12.put(fingerFretDetail$$1));
			parcel$$2.writeString(fingerFretDetail$$1.note);
			parcel$$2.writeInt(fingerFretDetail$$1.midi);
			// A null array is written as -1. Otherwise the length comes first and then the values,
			// so {10, 20} is written as 2, 10, 20.
			if (fingerFretDetail$$1.color == null) {
				parcel$$2.writeInt(- 1);
			} else {
				parcel$$2.writeInt(fingerFretDetail$$1.color.length);
				for (int i$$0 = 0; i$$0 < fingerFretDetail$$1.color.length; i$$0++) {
					parcel$$2.writeInt(fingerFretDetail$$1.color[i$$0]);
				}
			}
			if (fingerFretDetail$$1.fretLocation == null) {
				parcel$$2.writeInt(- 1);
			} else {
				parcel$$2.writeInt(fingerFretDetail$$1.fretLocation.size());
				for (java.lang.Integer integer$$0 : fingerFretDetail$$1.fretLocation) {
					// Each element is preceded by a flag int: -1 for null, or 1 followed by the
					// value. For example, [5, null] is written as 2, 1, 5, -1.
					if (integer$$0 == null) {
						parcel$$2.writeInt(- 1);
					} else {
						parcel$$2.writeInt(1);
						parcel$$2.writeInt(integer$$0);
					}
				}
			}
		}
	}

	@Override
	public com.nortaza.models.FingerFretDetail getParcel() {
		return fingerFretDetail$$0;
	}

	public static com.nortaza.models.FingerFretDetail read(android.os.Parcel parcel$$3,
			IdentityCollection identityMap$$13) {
		// Reads the key that write produced. If the key is already known, read returns the object
		// it built earlier in this pass instead of a copy.
		int identity$$3 = parcel$$3.readInt();
		if (identityMap$$13.containsKey(identity$$3)) {
			// The key is reserved but not yet filled, which means the object refers back to itself
			// before it was finished; read cannot resolve that case.
			if (identityMap$$13.isReserved(identity$$3)) {
				throw new ParcelerRuntimeException(
						"An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			} else {
				return (com.nortaza.models.FingerFretDetail) identityMap$$13.get(identity$$3);
			}
		} else {
			// Reserving a slot and storing the new object before reading its fields lets nested
			// references to this object resolve to this same instance.
			int reservation$$0 = identityMap$$13.reserve();
			com.nortaza.models.FingerFretDetail fingerFretDetail$$3 = new com.nortaza.models.FingerFretDetail();
			identityMap$$13.put(reservation$$0, fingerFretDetail$$3);
			fingerFretDetail$$3.note = parcel$$3.readString();
			fingerFretDetail$$3.midi = parcel$$3.readInt();
			int int$$2 = parcel$$3.readInt();
			int[] color$$0;
			// A negative length restores null, and a length of zero gives an empty array.
			if (int$$2 < 0) {
				color$$0 = null;
			} else {
				color$$0 = new int[int$$2];
				for (int i$$1 = 0; i$$1 < int$$2; i$$1++) {
					color$$0[i$$1] = parcel$$3.readInt();

				}
			}
			fingerFretDetail$$3.color = color$$0;
			int int$$3 = parcel$$3.readInt();
			ArrayList<java.lang.Integer> arrayList$$1;
			if (int$$3 < 0) {
				arrayList$$1 = null;
			} else {
				arrayList$$1 = new ArrayList<java.lang.Integer>(int$$3);
				for (int i$$2 = 0; i$$2 < int$$3; i$$2++) {
					java.lang.Integer integer$$2;
					// Only the sign of this flag matters: a negative flag means null, and no value
					// int follows it.
					if (parcel$$3.readInt() < 0) {
						integer$$2 = null;
					} else {
						integer$$2 = parcel$$3.readInt();

					}
					arrayList$$1.add(integer$$2);
				}
			}
			fingerFretDetail$$3.fretLocation = arrayList$$1;
			// Registers the finished object under the key read from the parcel, so later
			// references to that key return this instance.
			identityMap$$13.put(identity$$3, fingerFretDetail$$3);
			return fingerFretDetail$$3;
		}
	}

	/**
	 * Returns 0 because the parcel carries no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
}
