package com.belvetec.ang

import com.belvetec.ang.handler.TestHosts

/**
 * The app under test (Robolectric picks it up by name): every HTTP client the app makes, in any
 * test, trusts the test certificate and sees TestHosts' proxy selector, which goes direct unless a
 * test serves the app's hosts.
 */
class TestAngApplication : AngApplication() {
    override fun onCreate() {
        TestHosts.install()
        super.onCreate()
    }
}
