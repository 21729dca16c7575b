/*
 * Tests periodic subscription updates end to end. Saving a subscription with an interval of 60 and
 * scheduling all enqueues unique work named after its id. The test then reads the stored work
 * spec, builds the worker from its class name with hand-made parameters, and runs it. Finally it
 * checks that the subscription got an update time and that a start of the update service was
 * requested with message 8 for that id.
 */
package com.belvetec.ang.handler

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import com.belvetec.ang.dto.SubscriptionUpdateMessage
import com.belvetec.ang.dto.entities.SubscriptionItem
import com.belvetec.ang.service.SubscriptionUpdateService
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppContext
import unnamed.FreeServerManager

/** Scheduling enqueues the periodic worker by its class name; the worker stamps and hands on to the service. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionWorkerTest {
    @Test
    fun schedulesAndRunsTheWorker() {
        val app = RuntimeEnvironment.getApplication()
        AppContext.saveSubscription("s1", SubscriptionItem(name = "Sub", url = "https://content.example/sub/s1", updateInterval = 60))
        FreeServerManager.scheduleAll(app)

        val wm = WorkManager.getInstance(app) as WorkManagerImpl
        val info = wm.getWorkInfosForUniqueWork("subscription_updater_s1").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, info.state)
        val executor = Executors.newSingleThreadExecutor()
        // Room refuses queries on the main thread by default, so the spec is read on the
        // single-thread executor.
        val spec = executor.submit<androidx.work.impl.model.WorkSpec> { wm.workDatabase.workSpecDao().getWorkSpec(info.id.toString()) }.get()
        // The interval of 60 is in minutes: 60 × 60,000 ms = 3,600,000.
        assertEquals(3_600_000L, spec.intervalDuration)

        // Both updaters throw if called, so the worker must neither report progress nor go to the
        // foreground.
        val params = WorkerParameters(info.id, spec.input, info.tags, WorkerParameters.RuntimeExtras(), 0, 0,
            executor, Dispatchers.Default, wm.workTaskExecutor, wm.configuration.workerFactory,
            ProgressUpdater { _, _, _ -> error("unused") }, ForegroundUpdater { _, _, _ -> error("unused") })
        val worker = Class.forName(spec.workerClassName).getConstructor(Context::class.java, WorkerParameters::class.java)
            .newInstance(app, params) as CoroutineWorker
        // doWork is called directly, so the result reflects one run of the worker's own code.
        assertEquals(ListenableWorker.Result.success(), runBlocking { worker.doWork() })

        assertTrue(AppContext.getSubscription("s1")!!.updatedAt > 0)
        val intent = shadowOf(app).nextStartedService
        assertEquals(SubscriptionUpdateService::class.java.name, intent.component!!.className)
        // The started intent carries message 8 with the id s1 as its serializable content extra.
        assertEquals(SubscriptionUpdateMessage(8, "s1"), intent.getSerializableExtra("content"))
    }
}
