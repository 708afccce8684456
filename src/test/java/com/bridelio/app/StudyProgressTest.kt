/*
 * Drives the app's Compose UI under Robolectric the way a user would, through the tap, tapOption
 * and shows helpers, and checks how answers and opened chapters change later screens. Most tests
 * start MainActivity and walk from Home down to a chapter. The last test composes PracticeScreen
 * alone, with the activity as its Context.
 */
package com.bridelio.app

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.navigation.compose.rememberNavController
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StudyProgressTest {
    @get:Rule
    val compose = createComposeRule()

    // Home → Math → Chapters → "Sets" in the given mode; Sets' answers are 8, A and A.
    private fun practiseSets(mode: String) {
        compose.startMainActivity()
        compose.tap("Math (0)")
        compose.tap("Chapters")
        compose.tap(mode)
        // The header drops the button's " Mode" suffix, so tapping "Exam Mode" must show "Mode:
        // Exam".
        compose.shows("Mode: " + mode.removeSuffix(" Mode"))
        compose.tap("Sets")
    }

    /**
     * One Back for each screen entered after Home, which is three in both paths used here.
     */
    private fun backToHome() = repeat(3) { compose.tap("Back") }

    @Test
    fun homeCountsTheAnswersGivenInASubject() {
        practiseSets("Normal Mode")
        compose.tapOption("8")
        backToHome()
        // One answer given in Math raises only Math's count; Bangla stays at 0.
        compose.shows("Math (1)")
        compose.shows("Bangla (0)")
    }

    @Test
    fun normalModeShowsFeedbackAfterEachAnswer() {
        practiseSets("Normal Mode")
        compose.tapOption("6")
        compose.shows("✗ Incorrect")
        compose.shows("Correct answer: 8")
        compose.shows(mathQuestionBank[0].explanation)
        compose.tap("Next Question")
        compose.shows("Question 2 of 3")
    }

    @Test
    fun examModeShowsNothingUntilTheEnd() {
        practiseSets("Exam Mode")
        // 6 is wrong, then A and A are right, so the end shows 2 of 3.
        compose.tapOption("6")
        compose.onNodeWithText("✗ Incorrect").assertDoesNotExist()
        compose.shows("Question 2 of 3")
        compose.tapOption("A")
        compose.tapOption("A")
        compose.shows("2 / 3")
    }

    @Test
    fun reportAndWrongNotesAfterAMixedRound() {
        practiseSets("Exam Mode")
        compose.tapOption("8")
        compose.tapOption("∅")
        compose.tapOption("B")
        compose.tap("View Report")
        compose.shows("Attempts: 3")
        compose.shows("Correct: 1")
        compose.shows("Wrong: 2")
        // 8 is right, while ∅ and B are wrong (both answers are A), so 1 of 3 is correct, shown as
        // 33%.
        compose.shows("Average: 33%")

        compose.tap("Wrong Notes")
        compose.shows(mathQuestionBank[1].question)
        compose.shows(mathQuestionBank[2].question)
        // Only the two missed questions are noted, each with answer A; the first, answered right,
        // is absent.
        compose.onAllNodesWithText("Correct answer: A").assertCountEquals(2)
        compose.onNodeWithText(mathQuestionBank[0].question).assertDoesNotExist()
    }

    @Test
    fun lastLectureShowsTheChapterOpened() {
        compose.startMainActivity()
        compose.tap("Bangla (0)")
        compose.tap("Chapters")
        compose.tap("নীলধ্বজের প্রতি জনা")
        backToHome()
        compose.tap("Last Lecture")
        compose.shows("Subject: Bangla")
        compose.shows("Chapter: নীলধ্বজের প্রতি জনা")
    }

    @Test
    fun practiceWithNoChapterChosenSaysSo() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // No chapter is picked before this screen composes, and LocalContext is provided by hand
        // because the activity's own content wrapper is bypassed.
        compose.setContent {
            CompositionLocalProvider(LocalContext provides activity) {
                PracticeScreen(rememberNavController(), "normal")
            }
        }
        compose.shows("No chapter chosen yet. Pick a chapter first.")
    }
}
