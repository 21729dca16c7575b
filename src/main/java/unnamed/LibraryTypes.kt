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
typealias NotificationBuilder = androidx.core.app.NotificationCompat.Builder
typealias ServiceScope = kotlinx.coroutines.CompletableDeferred<Unit>
