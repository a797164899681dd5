/*
 * Finds Throwable's public addSuppressed(Throwable) by reflection once, when the companion object
 * is initialized, and shares it as a nullable Method.
 */
package app.reflect

import java.lang.reflect.Method

abstract class ThrowableMethods {

    companion object {
        @JvmField
        val ADD_SUPPRESSED_METHOD: Method? = run {
            val methods = Throwable::class.java.methods
            var addSuppressed: Method? = null
            for (method in methods) {
                if (method.name == "addSuppressed") {
                    val params = method.parameterTypes
                    // Only a method with exactly one parameter of type Throwable matches; if none
                    // is found the field is null, so callers must check it before invoking.
                    val firstParam = if (params.size == 1) params[0] else null
                    if (firstParam == Throwable::class.java) {
                        addSuppressed = method
                        break
                    }
                }
            }
            // The lookup result for getSuppressed is not kept.
            for (method in methods) {
                if (method.name == "getSuppressed") {
                    break
                }
            }
            addSuppressed
        }
    }
}
