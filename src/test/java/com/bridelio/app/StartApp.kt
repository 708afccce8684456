package com.bridelio.app

import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The start, kept out of the test run (surefire picks up only *Test classes): Robolectric, the
 * host, creates MainActivity, and the content its onCreate set shows in a desktop window until the
 * window is closed.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun showMainActivity() {
        // Robolectric's runner turns AWT headless; a window needs it back off before any AWT call.
        System.setProperty("java.awt.headless", "false")
        // setup() runs onCreate, where MainActivity sets its content.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Blocks until the window is closed, so the test does not return before that.
        application {
            Window(onCloseRequest = ::exitApplication, title = activity.getString(R.string.app_name)) {
                // With no content set, the window stays empty instead of failing.
                activity.content?.invoke()
            }
        }
    }
}
