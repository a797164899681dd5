/*
 * Holds two call overloads. The Object[] form turns a byte array into JSON text whose single
 * "payload" field holds the bytes' Base64. The int[] form walks the pixels and writes their bytes
 * into out, moving a cursor forward from offset.
 */
package app.support;

/**
 * Encodes ARGB pixels for the watch screen, writing them into a byte array from an offset: each
 * pixel is blended over the background colour by its alpha when blending is asked for, and
 * written as RGB565, high byte first, followed by its alpha byte when alpha is kept (3 bytes a
 * pixel, else 2). Kind 2 is the bitmap encoding. Kind 4 packs a request payload (the weather
 * server's, its bytes already shifted) into the request's parameters as JSON text.
 */
public final class PixelEncoder {

    public Object call(int kind, Object[] args) {
        try {
            // NO_WRAP keeps the Base64 on one line, so the JSON string has no line breaks. args[0]
            // must be a byte[], or the cast throws ClassCastException.
            return new org.json.JSONObject().put("payload", android.util.Base64.encodeToString((byte[]) args[0], android.util.Base64.NO_WRAP)).toString();
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    /**
     * out must have room for pixels.length times 2 bytes past offset, or times 3 with keepAlpha.
     * Otherwise the writes throw ArrayIndexOutOfBoundsException.
     */
    public void call(int kind, int[] pixels, byte[] out, int offset, boolean keepAlpha, boolean blend, int background) {
        int position = offset;
        for (int pixel : pixels) {
            // The unsigned shift keeps alpha in 0..255 even when the top bit is set. A signed
            // shift would make any alpha above 127 negative.
            int alpha = pixel >>> 24;
            int red = (pixel >> 16) & 0xFF, green = (pixel >> 8) & 0xFF, blue = pixel & 0xFF;
            if (blend) {
                // Example: red 200 at alpha 128 over a background red of 0 gives (200*128 +
                // 0*127)/255 = 100. Alpha 255 leaves a channel unchanged, and alpha 0 gives the
                // background's value.
                red = (red * alpha + ((background >> 16) & 0xFF) * (255 - alpha)) / 255;
                green = (green * alpha + ((background >> 8) & 0xFF) * (255 - alpha)) / 255;
                blue = (blue * alpha + (background & 0xFF) * (255 - alpha)) / 255;
            }
            // Keeps the top 5 bits of red and blue and the top 6 of green. For example, white
            // (255, 255, 255) gives 0xF800 | 0x07E0 | 0x1F = 0xFFFF, which is written as 0xFF and
            // then 0xFF.
            int rgb565 = ((red >> 3) << 11) | ((green >> 2) << 5) | (blue >> 3);
            out[position++] = (byte) (rgb565 >> 8);
            out[position++] = (byte) rgb565;
            if (keepAlpha) {
                out[position++] = (byte) alpha;
            }
        }
    }
}
