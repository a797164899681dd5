/*
 * Each calling thread gets its own ThreadLocalRandom, so threads never share one generator's
 * state.
 */
package app.random.threadlocal

import app.random.holder.RandomProvider
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomProvider : RandomProvider() {

    override fun getRandom(): Random = ThreadLocalRandom.current()
}
