/*
 * An upload source that serves bytes from an in-memory ByteBuffer. Each read copies from the
 * buffer's current position into the buffer Cronet offers and reports success. The length is the
 * buffer's limit, and rewind moves the position back to zero.
 */
package org.chromium.net;

import java.nio.ByteBuffer;

public final class pRn_2 extends UploadDataProvider {
   public final ByteBuffer final_;

   public pRn_2(ByteBuffer bufferIn) {
      this.final_ = bufferIn;
   }

   @Override
   public final long getLength() {
      // The length is the limit rather than the remaining count, so it counts bytes from index
      // zero even if the position started later.
      return (long)this.final_.limit();
   }

   @Override
   public final void read(UploadDataSink uploadDataSink, ByteBuffer byteBuffer) {
      if (byteBuffer.hasRemaining()) {
         int remaining = byteBuffer.remaining();
         ByteBuffer buffer = this.final_;
         // When the target has room for everything left, all remaining bytes are copied in a
         // single put.
         if (remaining >= buffer.remaining()) {
            byteBuffer.put(buffer);
         } else {
            // Copy only as much as fits by temporarily narrowing the source limit.
            remaining = buffer.limit();
            int position = buffer.position();
            // For example, with position 100, limit 500 and 64 bytes of room, the limit becomes
            // 164, put copies 64 bytes and leaves the position at 164, and then the limit returns
            // to 500.
            buffer.limit(byteBuffer.remaining() + position);
            byteBuffer.put(buffer);
            buffer.limit(remaining);
         }

         // Passing false marks this read as not the last chunk of a chunked upload.
         uploadDataSink.onReadSucceeded(false);
      } else {
         throw new IllegalStateException("Cronet passed a buffer with no bytes remaining");
      }
   }

   @Override
   public final void rewind(UploadDataSink uploadDataSink) {
      this.final_.position(0);
      uploadDataSink.onRewindSucceeded();
   }
}
