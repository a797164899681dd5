/*
 * An upload source that reads from a file channel opened lazily by the supplied PRn, and that same
 * channel serves length, read and rewind calls. Opening uses double-checked locking on a private
 * lock with a volatile field, so concurrent first calls open just one channel. Close only closes a
 * channel that has already been opened.
 */
package org.chromium.net;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public final class prN_2 extends UploadDataProvider {
   public volatile FileChannel final_;
   public final Object if__2 = new Object();
   public final PRn do__2;

   public prN_2(PRn providerIn) {
      this.do__2 = providerIn;
   }

   /** Opens the channel lazily, once. */
   public final FileChannel catch_() throws IOException {
      // The volatile read skips the lock once the channel exists, and the second check inside the
      // lock stops another thread from opening a second channel.
      if (this.final_ == null) {
         synchronized (this.if__2) {
            if (this.final_ == null) {
               this.final_ = this.do__2.native_();
            }
         }
      }

      return this.final_;
   }

   @Override
   public final void close() throws IOException {
      FileChannel channel = this.final_;
      if (channel != null) {
         channel.close();
      }

   }

   @Override
   public final long getLength() throws IOException {
      // Asking for the length opens the channel if needed and reports the file size.
      return this.catch_().size();
   }

   @Override
   public final void read(UploadDataSink uploadDataSink, ByteBuffer byteBuffer) throws IOException {
      if (byteBuffer.hasRemaining()) {
         FileChannel channel = this.catch_();
         int totalRead = 0;

         // A channel read may return 0, so the loop keeps reading while nothing has arrived. It
         // stops after the first nonzero read, or at end of file (-1), where totalRead stays 0 but
         // success is still reported.
         while(totalRead == 0) {
            int read = channel.read(byteBuffer);
            if (read == -1) {
               break;
            }

            totalRead += read;
         }

         uploadDataSink.onReadSucceeded(false);
      } else {
         throw new IllegalStateException("Cronet passed a buffer with no bytes remaining");
      }
   }

   @Override
   public final void rewind(UploadDataSink uploadDataSink) throws IOException {
      // Rewind moves back to the start of the file, wherever reading began.
      this.catch_().position(0L);
      uploadDataSink.onRewindSucceeded();
   }
}
