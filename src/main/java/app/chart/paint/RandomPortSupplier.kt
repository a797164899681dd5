package app.chart.paint

import kotlin.random.Random

// Yields a random value in [65536, Int.MAX_VALUE].
object RandomPortSupplier : () -> Int {
    override fun invoke(): Int {
        // 2147418112 is Int.MAX_VALUE minus 65535, so the sum cannot overflow.
        return Random.nextInt(2147418112) + 65536
    }
}
