package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex
import kotlin.coroutines.Continuation

// The short names the compiled Kotlin files give served library types.
typealias m92 = Unit
typealias pv = Continuation<Any?>
typealias af0<P1, P2, R> = Function2<P1, P2, R>
typealias i51 = Mutex
typealias cp0 = Job
typealias Invokable = () -> Any?
typealias AnyFunction = (Any?) -> Any?
typealias ControllerBase = androidx.core.view.WindowInsetsControllerCompat
typealias StateCell = MutableStateRef<Any?>
typealias Palette = ColorPalette
typealias AppVpnService = com.belvetec.ang.service.CoreVpnService
typealias NotificationBuilder = androidx.core.app.NotificationCompat.Builder
typealias ServiceScope = kotlinx.coroutines.CompletableDeferred<Unit>
typealias SuspendBlock = suspend androidx.compose.foundation.gestures.ScrollScope.() -> Unit
typealias Resumable = Continuation<Any?>
typealias TaskContext = kotlin.coroutines.CoroutineContext
typealias ContinuationFrame = kotlin.coroutines.jvm.internal.CoroutineStackFrame
typealias WorkLogger = androidx.work.Logger
typealias WorkFuture = com.google.common.util.concurrent.ListenableFuture<Any?>
typealias WorkerHandle = androidx.work.ListenableWorker
