/*
 * Walks chars from first to last by step, upward for a positive step and downward otherwise; a
 * range running the wrong way starts with hasNext false.
 */
package app.range

class CharRangeIterator(first: Char, last: Char, val step: Int) : Iterator<Char> {

    private val finalElement = last.toInt()
    private var hasNext = if (step > 0) first <= last else first >= last
    private var next = if (hasNext) first.toInt() else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun next(): Char {
        val value = next
        // Reaching finalElement returns it once and clears hasNext, so any later call throws.
        if (value == finalElement) {
            if (!hasNext) throw kotlin.NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value.toChar()
    }
}
