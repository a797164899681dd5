/*
 * Returns whatever InstanceSupplier(1) yields, cast to Random; any other type makes getRandom
 * throw.
 */
package app.random.holder

import supplier.InstanceSupplier
import java.util.Random

class RandomHolder : RandomProvider() {

    @JvmField
    val randomSupplier = InstanceSupplier(1)

    override fun getRandom(): Random {
        val value = randomSupplier.get()
        return value as Random
    }
}
