/*
 * Starts MainActivity under Robolectric and checks that home is the first screen, showing the
 * title and a Bangla count of 0.
 */
package com.bridelio.app

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.assertIsDisplayed
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun mainActivityShowsTheHomeRoute() {
        compose.startMainActivity()
        compose.onNodeWithText("HS Smart Study").assertIsDisplayed()
        compose.onNodeWithText("Bangla (0)").assertIsDisplayed()
    }
}
