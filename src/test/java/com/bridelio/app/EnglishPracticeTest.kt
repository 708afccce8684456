/*
 * Robolectric UI tests of the English practice app reached from the English category, driving its
 * screens by visible text. openEnglishApp goes from home to that app's own home, and
 * openEnglishMenu also picks a class, so most tests start from the class menu. The tests cover
 * class picking, a grammar round with wrong-answer practice, writing word counts, literature
 * scoring and mistake replay, the standalone semester picker and the mock test's counts.
 */
package com.bridelio.app

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EnglishPracticeTest {
    @get:Rule
    val compose = createComposeRule()

    // NavHost home → English → the English practice app's own home.
    private fun openEnglishApp() {
        compose.startMainActivity()
        compose.tap("English (0)")
        compose.tap("English Practice App")
    }

    private fun openEnglishMenu(selectedClass: String = "Class XI") {
        openEnglishApp()
        compose.tap("Open English App")
        compose.tap(selectedClass)
    }

    @Test
    fun pickingAClassOpensTheEnglishMenuForThatClass() {
        openEnglishMenu("Class XII")
        compose.shows("HS English Score Booster")
        compose.shows("Class XII")
    }

    @Test
    fun aComingSoonSubjectOpensNothing() {
        openEnglishApp()
        compose.tap("Chemistry")
        compose.shows("Open English App")
        compose.onNodeWithText("আপনার Class নির্বাচন করুন").assertDoesNotExist()
    }

    @Test
    fun grammarRoundWithOneMissLeadsThroughWrongPractice() {
        openEnglishMenu()
        compose.tap("গ্রামার প্র্যাকটিস")
        // Before the first answer the back button returns to the menu.
        compose.tap("← Back to English Practice")
        compose.shows("HS English Score Booster")
        compose.tap("গ্রামার প্র্যাকটিস")
        compose.shows("Grammar Practice")

        // The first tap misses and the nine others are right, giving 9 / 10 with one wrong; no
        // Next tap comes between answers.
        compose.tap("leaves")
        listOf(
            "goes", "were playing", "have read", "will have completed", "rises",
            "had been waiting", "are playing", "had finished", "will rain"
        ).forEach { compose.tap(it) }
        compose.shows("9 / 10")
        compose.shows("✗ Wrong: 1")

        compose.tap("📌 Wrong Practice (Swipe to Practice)")
        compose.shows("Wrong Questions Practice")
        compose.shows("Question 1 of 1")
        // The one missed question returns, and "had left" answers it right, so this practice round
        // ends with no mistakes.
        compose.tap("had left")
        compose.shows("🔄 Practice Result")
        compose.shows("1 / 1")
        compose.shows("এই Practice-এ ভুল: 0")
        compose.tap("Back to Select Exam")
        compose.shows("Open English App")
    }

    @Test
    fun writingFinishShowsTheWordCountAndChecklist() {
        openEnglishMenu()
        compose.tap("রচনামূলক প্র্যাকটিস")
        val report = "A tree plantation programme was held at our school in September 2026 " +
            "where students planted saplings to protect the environment."
        // The report's words are padded with "green" up to exactly 80, so the count reads 80
        // against the 75 target.
        val words = report.split(" ") + List(80 - report.split(" ").size) { "green" }
        compose.type("Write Your Answer", words.joinToString(" "))
        compose.tap("Finish")
        compose.shows("Writing Practice Result")
        compose.shows("Word Count: 80 / 75")
        compose.shows("Participants: Present", substring = true)
        compose.shows("Very good! Your report is close to the target length.")

        compose.tap("Back to Writing Practice")
        // Reopening the writing practice starts with an empty answer, so finishing at once gives 0
        // words and a missing date.
        compose.tap("রচনামূলক প্র্যাকটিস")
        compose.tap("Finish")
        compose.shows("Word Count: 0 / 75")
        compose.shows("Date: Missing", substring = true)
    }

    @Test
    fun literatureForClassXiAnswersExplainsScoresAndReplaysMistakes() {
        openEnglishMenu()
        compose.tap("সাহিত্য প্র্যাকটিস")
        // For Class XI the semester list stops at Semester II.
        compose.shows("Semester II")
        compose.onNodeWithText("Semester III").assertDoesNotExist()
        compose.shows("Semester I • Question 1 of 10")

        val questions = questionBank.filter { it.semester == "Semester I" }
        questions.forEachIndexed { index, q ->
            // The second question is answered wrong, every other one right.
            val answer = if (index == 1) q.options[0] else q.options[q.correctAnswer]
            compose.tapOption(answer)
            if (index == 0) {
                compose.shows("✓ সঠিক উত্তর!")
                compose.shows(q.explanation)
            }
            // The wrong pick is options[0], and the feedback names "Astrologer" as the right
            // option.
            if (index == 1) compose.shows("✗ সঠিক উত্তর: Astrologer")
            compose.tap(if (index < questions.lastIndex) "Next Question" else "View Result")
        }
        // Nine right out of ten gives 90%.
        compose.shows("Score: 9 / 10\nPercentage: 90%")

        // Only the missed question is replayed, and answering it right gives 100%.
        compose.tap("Practice Mistakes Only")
        compose.shows("Semester I • Question 1 of 1")
        compose.shows(questions[1].question)
        compose.tapOption("Astrologer")
        compose.tap("View Result")
        compose.shows("Score: 1 / 1\nPercentage: 100%")
    }

    @Test
    fun theSemesterPickerLiteratureScreenStartsOverOnAnotherSemester() {
        // The screen is composed directly, without the activity or the NavHost.
        compose.setContent { LiteratureScreen() }
        compose.tap("Semester I")
        // Nine Next taps without answering reach the tenth question, so the score is 0 / 10.
        repeat(9) { compose.tap("Next Question") }
        compose.tap("Final Result")
        compose.shows("0 / 10")

        // Picking another semester starts over at its first chapter and hides the previous score.
        compose.tap("Semester II")
        compose.shows("Chapter: The Garden Party")
        compose.onNodeWithText("Your Score").assertDoesNotExist()
    }

    @Test
    fun mockTestCountsTheUnansweredAndRetakes() {
        openEnglishMenu()
        compose.tap("মক পরীক্ষা")
        compose.tap("Start Mock Test")
        compose.shows("Topic: An Astrologer's Day")
        compose.tapOption("R. K. Narayan")
        compose.tap("Next Question")
        compose.tapOption("Teaching mathematics")
        // One right, one wrong and ten skipped out of 12: incorrect counts 12 − 1 = 11, the ten
        // skipped included, and unanswered counts the ten.
        repeat(10) { compose.tap("Next Question") }
        compose.tap("Submit Mock Test")
        compose.shows("Score: 1 / 12")
        compose.shows("Incorrect: 11")
        compose.shows("Unanswered: 10")

        // Retaking clears every answer, so the counter starts again at 0 of 12.
        compose.tap("Retake Mock Test")
        compose.tap("Start Mock Test")
        compose.shows("Answered: 0 / 12")
    }
}
