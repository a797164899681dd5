/*
 * Serializing an instance writes SerializedRandom.INSTANCE in its place, through the writeReplace
 * hook.
 */
package app.random.holder

import java.io.Serializable

class RandomSerializedHolder private constructor() : BaseRandom(), Serializable {

    private fun writeReplace(): Any {
        return SerializedRandom.INSTANCE
    }
}
