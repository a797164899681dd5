/*
 * Parcelable creator that rebuilds MdtaMetadataEntry objects from a Parcel and allocates typed
 * arrays of them.
 */
package app.metadata;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.media2.exoplayer.external.extractor.mp4.MdtaMetadataEntry;

public final class MdtaEntryCreator implements Parcelable.Creator {
   @Override
   public Object createFromParcel(Parcel parcel) {
      return new MdtaMetadataEntry(parcel, null);
   }

   @Override
   public Object[] newArray(int size) {
      return new MdtaMetadataEntry[size];
   }
}
