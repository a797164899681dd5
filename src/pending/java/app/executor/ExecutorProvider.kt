/*
 * Supplies executors to a component container: each provider carries a mode that picks which
 * qualified Executor to look up, and the one found is wrapped in Lpt5 before being returned. The
 * four shared instances in the companion cover modes 0 to 3.
 */
package app.executor

import base.ComponentContainer
import components.ComponentFactory
import components.Qualified
import java.util.concurrent.Executor
import kotlinx.coroutines.Lpt5
import qualifiers.BackgroundQualifier
import qualifiers.BlockingQualifier
import qualifiers.DefaultQualifier
import qualifiers.IoQualifier

class ExecutorProvider(@JvmField val mode: Int) : ComponentFactory {

    companion object {
        @JvmField val IO_EXECUTOR = ExecutorProvider(0)
        @JvmField val BLOCKING_EXECUTOR = ExecutorProvider(1)
        @JvmField val BACKGROUND_EXECUTOR = ExecutorProvider(2)
        @JvmField val DEFAULT_EXECUTOR = ExecutorProvider(3)
    }

    override fun provide(container: ComponentContainer): Any {
        // Mode 0 selects the Io qualifier, 1 Blocking and 2 Background, while any other value, 3
        // included, falls to Default; each lookup is keyed by the qualifier class together with
        // Executor.
        val executor = when (mode) {
            0 -> {
                val injected = container.getQualified(Qualified(IoQualifier::class.java, Executor::class.java)) as Executor
                Lpt5(injected)
            }
            1 -> {
                val injected = container.getQualified(Qualified(BlockingQualifier::class.java, Executor::class.java)) as Executor
                Lpt5(injected)
            }
            2 -> {
                val injected = container.getQualified(Qualified(BackgroundQualifier::class.java, Executor::class.java)) as Executor
                Lpt5(injected)
            }
            else -> {
                val injected = container.getQualified(Qualified(DefaultQualifier::class.java, Executor::class.java)) as Executor
                Lpt5(injected)
            }
        }
        return executor
    }
}
