package com.bridelio.app

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import org.robolectric.Robolectric

/** Creates MainActivity through Robolectric and composes the content its onCreate set. */
fun ComposeContentTestRule.startMainActivity(): MainActivity {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    // Fails here if MainActivity's onCreate set no content.
    setContent { activity.content!!() }
    return activity
}

/** Clicks the node with this text, scrolling it into view where it sits in a scrolling column. */
fun ComposeContentTestRule.tap(text: String, substring: Boolean = false) {
    val node = onNodeWithText(text, substring = substring)
    try {
        // performScrollTo throws AssertionError without a scrolling ancestor; the click then
        // happens in place.
        node.performScrollTo()
    } catch (notScrollable: AssertionError) {
        // Not inside a scrolling column: already where it can be clicked.
    }
    node.performClick()
}

/** Clicks the answer button whose label ends in this option, whatever letter the shuffle gave it. */
fun ComposeContentTestRule.tapOption(option: String) {
    // Only the Text property is matched; two buttons ending in the same option make onNode fail.
    val label = SemanticsMatcher("label ends in '. $option'") { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.endsWith(". $option") }
    }
    val node = onNode(label and hasClickAction())
    try {
        node.performScrollTo()
    } catch (notScrollable: AssertionError) {
        // Not inside a scrolling column.
    }
    node.performClick()
}

/** Types into the text field with this label. */
fun ComposeContentTestRule.type(label: String, text: String) {
    // hasText matches the field's label; hasSetTextAction leaves out plain text with the same
    // words.
    onNode(hasSetTextAction() and hasText(label)).performTextInput(text)
}

/** Asserts that a node with this text exists, on screen or scrolled away. */
fun ComposeContentTestRule.shows(text: String, substring: Boolean = false) {
    // assertExists also fails when more than one node has this text.
    onNodeWithText(text, substring = substring).assertExists()
}
