package device;

import app.adapters.BindingAdapters;

/**
 * Wraps a raw feature byte array and its size; the array is used directly, not copied.
 */
public final class DeviceFeatures {

  public final int size;

  public final byte[] data;

  public DeviceFeatures(int size, byte[] data) {
    this.size = size;
    this.data = data;
  }

  /**
   * Builds a version string from three slices of the data, each without leading zeros.
   */
  public String getVersion() {
    // With no data the method returns null rather than an empty version.
    if ((data != null)) {
      CharSequence majorSeq = encodeSlice(0, 6);
      int counted = majorSeq.length();
      String major = "";
      String minor = "";
      String patch = "";

      for (int i = 0; i < counted; i++) {
        if (majorSeq.charAt(i) == '0') {
          continue;
        } else {
          major = majorSeq.subSequence(i, counted).toString();
          break; // Major is read until here
        }
      }

      // Bytes 6 to 13 and 20 to 23 lie outside the three slices.
      CharSequence minorSeq = encodeSlice(14, 6);
      counted = minorSeq.length();

      for (int i = 0; i < counted; i++) {
        if (minorSeq.charAt(i) == '0') {
          continue;
        } else {
          minor = minorSeq.subSequence(i, counted).toString();
          break;
        }
      }

      CharSequence pathSeq = encodeSlice(24, 4);
      counted = pathSeq.length();
      for (int i = 0; i < counted; i++) {
        if (pathSeq.charAt(i) == '0') {
          continue;
        } else {
          patch = pathSeq.subSequence(i, counted).toString();
          break; // patch is read until here
        }
      }

      // Only an all-zero minor gets a placeholder; an all-zero major or patch stays empty, so the
      // result can start with a dot.
      if (minor.isEmpty()) minor = "0000";
      return major.concat(".").concat(minor).concat(".").concat(patch);
    }

    return null;
  }

  /**
   * Encodes a slice of the data; an empty buffer of the given length is used when there is no data.
   *
   * @param initCapacities start index
   * @param endIndices number of bytes
   * @return the encoded slice
   */
  public final String encodeSlice(int initCapacities, int endIndices) {

    byte[] initFeatures = data;

    // Missing data gives a zero-filled slice of the requested length instead of failing.
    if (data == null) initFeatures = new byte[endIndices];

    else if (initCapacities != 0 || endIndices != data.length) {
      byte[] slice = new byte[endIndices];
      // Throws when the slice runs past the end of the data.
      System.arraycopy(data, initCapacities, slice, 0, endIndices);
      initFeatures = slice;
    }

    return com.bumptech.glide.PRn.A(initFeatures);
  }

  public boolean hasFeature(int bit) {

    boolean bitActive = false;

    // Bits below 256 read bytes 9 down to 6, with bit 0 as the lowest bit of byte 9; bits above 31
    // always read as unset.
    if (bit < 256) {
      if (data != null && bit <= 31 && (data[9 - bit / 8] & 255 & (1 << (bit % 8))) > 0)
        bitActive = true;

    } else if (bit < 512) {
      int offset = bit - 256;
      // Bits 256 to 303 read bytes 37 down to 32 in the same reversed order.
      if (data != null && offset <= 47 && (data[37 - offset / 8] & 255 & (1 << (offset % 8))) > 0)
        bitActive = true;

    } else {
      int offset = bit - 512;
      if (data != null && data.length >= 40) {
        int first = offset / 8;
        // Byte 38 gives how many extension bytes follow from index 39; for example bit 530 checks
        // bit 2 of byte 41.
        if (first < data[38]) {
          int second= first + 39;
          if (second < data.length
              && (data[second] & (1 << (offset % 8))) > 0) bitActive = true;
        }
      }
    }

    // The result is inverted for these feature bits
    if (bit == 18 || bit == 256 || bit == 294) {
      bitActive = !bitActive;
    }

    return bitActive;
  }

  public void setFlag(final int feature, boolean subscribe) {
    // Feature 8 is written inverted
    if (feature == 8) subscribe = !subscribe;

    // The write position is taken from size minus one; setBit relies on it.
    final int initial_size = size - 1;
    BindingAdapters.setBit(data, initial_size, feature, subscribe);
  }

  public DeviceFeatures(String args) {
    // Decodes the string once for the size, which is never below 38, and again for the array, so a
    // short input has a size larger than its array.
    this(Math.max(com.bumptech.glide.PRn.B(args).length, 38), com.bumptech.glide.PRn.B(args));
  }

  @Override
  public final String toString() {
    // Encodes size bytes, which throws if size exceeds the array length.
    return encodeSlice(0, size);
  }
}
