/*
 * Exposes debugFlag, which is fixed at 0. Loading the object runs an initializer that builds a
 * stack trace element naming CoroutineFrameMarker under a "_COROUTINE." prefix and reads two
 * canonical class names, substituting literal strings if either lookup throws.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.BaseContinuationImpl

object CoroutineDebugNames {
    @JvmField
    val debugFlag: Int = 0

    init {
        val exception = Exception()
        val simpleName = CoroutineFrameMarker::class.java.simpleName
        val element = exception.stackTrace[0]
        StackTraceElement("_COROUTINE.".plus(simpleName), "_", element.fileName, element.lineNumber)
        val baseContinuationClass = try {
            BaseContinuationImpl::class.java.canonicalName
        } catch (e: Throwable) {
            "kotlin.coroutines.jvm.internal.BaseContinuationImpl"
        }
        val debugClass = try {
            CoroutineDebugNames::class.java.canonicalName
        } catch (e: Throwable) {
            "zx1"
        }
    }
}
