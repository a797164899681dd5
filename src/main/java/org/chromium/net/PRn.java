/*
 * Supplies a FileChannel on demand and may fail with an IOException; prN_2 calls it lazily to open
 * its upload source.
 */
package org.chromium.net;

import java.io.IOException;
import java.nio.channels.FileChannel;

public interface PRn {
  FileChannel native_() throws IOException;
}
