package bytes;

import app.adapters.BindingAdapters;

import java.util.Arrays;

/**
 * A type safe sequence of bytes.
 */
public final class Bytes
{
    /**
     * Owned copy made at construction, so later writes to the source array do not show here.
     */
    public final byte data[];

    /**
     * @param data source.
     * @param length The number of elements to copy.
     */
    public Bytes(final byte data[], int length)
    {
        this.data = new byte[length];
        System.arraycopy(data, 0, this.data, 0, length);
    }

    /**
     * Create a new instance that copies the passed data array.
     */
    public static Bytes wrap(byte[] data) {
        if (data == null) {
            throw new NullPointerException("data must be non-null");
        }
        return new Bytes(data, data.length);
    }

    /**
     * Compares contents, not array identity, so two instances with equal bytes are equal.
     */
    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof Bytes)) {
            return false;
        }
        return Arrays.equals(((Bytes) other).data, data);
    }

    /**
     * @return the hash code.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        return "Bytes(" + BindingAdapters.formatBytes(data) + ")";
    }
}
