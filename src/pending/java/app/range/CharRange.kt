package app.range

/**
 * Ranges with first greater than last are empty, e.g. 'b'..'a'.
 */
public class CharRange(start: Char, endInclusive: Char) : CharProgression(start, endInclusive) {

    public fun isEmpty(): Boolean = first > last

    /**
     * All empty ranges are equal, whatever their bounds. So 'b'..'a' equals 'z'..'y'.
     */
    public override fun equals(other: Any?): Boolean {
        return other is CharRange && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last)
    }

    /**
     * Every empty range hashes to -1, which keeps hashCode consistent with equals.
     */
    public override fun hashCode(): Int {
        return if (isEmpty()) -1 else (31 * (first.toInt()) + last.toInt())
    }

    public override fun toString(): String = "$first..$last"

    private companion object {
        init {
            // Builds an empty range once when the class is loaded; the instance is not kept.
            CharRange(1.toChar(), 0.toChar())
        }
    }
}
