package com.bridelio.app

import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import org.robolectric.Robolectric

/** Creates MainActivity through Robolectric and composes the content its onCreate set. */
fun ComposeContentTestRule.startMainActivity(): MainActivity {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    setContent { activity.content!!() }
    return activity
}

/** Clicks the node with this text, scrolling it into view where it sits in a scrolling column. */
fun ComposeContentTestRule.tap(text: String, substring: Boolean = false) {
    val node = onNodeWithText(text, substring = substring)
    try {
        node.performScrollTo()
    } catch (notScrollable: AssertionError) {
        // Not inside a scrolling column: already where it can be clicked.
    }
    node.performClick()
}
