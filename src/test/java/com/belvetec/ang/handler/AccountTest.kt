/*
 * Exercises account activation against a stubbed host. After free servers are imported, activating
 * a code fetches a subscription whose response carries a usage header. The plan fetch parses that
 * header, and signing out clears the subscription.
 */
package com.belvetec.ang.handler

import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AccountActivateResult
import unnamed.AppContext
import unnamed.FreeServerKey
import unnamed.FreeServerManager
import unnamed.PlanInfo

/** Activate an account code (its subscription), read the plan header, sign out. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    @Test
    fun activateReadPlanAndSignOut() {
        FreeServerManager.importFreeServers(listOf(FreeServerKey("Free", 1, "trojan://pw@free.example:443#Free")))
        val server = TestHosts.serve {
            MockResponse().setBody("vless://id@acct.example:443#Acct\n")
                .addHeader("subscription-userinfo", "upload=100; download=200; total=1000; expire=1700000000")
        }
        try {
            runBlocking {
                // The code has spaces around it, so activation must trim it before using it.
                assertEquals(AccountActivateResult.OK, AccountHandler.activate(" content.example/sub/abc "))
                assertTrue(AccountHandler.isActive())
                assertEquals(1, AppContext.getSubscriptions().size)
                val plan = PlanFetcher.fetch()!!
                // Used is upload plus download, 100 + 200 = 300, against a total of 1000;
                // fetchedAt is copied from the result because it depends on the clock.
                assertEquals(PlanInfo(300, 1000, 1700000000, plan.fetchedAt), plan)

                AccountHandler.signOut()
                assertFalse(AccountHandler.isActive())
                assertTrue(AppContext.getSubscriptions().isEmpty())
            }
        } finally {
            TestHosts.stop(server)
        }
    }
}
