package com.bridelio.app

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

private fun readSemester(semester: MutableState<String>): String = semester.value

private fun writeSemester(semester: MutableState<String>, value: String) {
    semester.value = value
}

private fun readStarted(started: MutableState<Boolean>): Boolean = started.value

private fun writeStarted(started: MutableState<Boolean>, value: Boolean) {
    started.value = value
}

private fun readCurrentIndex(currentIndex: MutableState<Int>): Int = currentIndex.value

private fun writeCurrentIndex(currentIndex: MutableState<Int>, value: Int) {
    currentIndex.value = value
}

private fun readAnswers(answers: MutableState<List<Int>>): List<Int> = answers.value

private fun writeAnswers(answers: MutableState<List<Int>>, value: List<Int>) {
    answers.value = value
}

private fun readSubmitted(submitted: MutableState<Boolean>): Boolean = submitted.value

private fun writeSubmitted(submitted: MutableState<Boolean>, value: Boolean) {
    submitted.value = value
}

/**
 * Stores the option string as given, with no check against a known list.
 */
fun selectSemester(option: String, semester: MutableState<String>) {
    writeSemester(semester, option)
}

@Composable
fun QuestionCountCard(questions: List<*>) {

    Column(
        modifier = Modifier.padding(16.dp)
    ) {

        Text(
            text = "পরীক্ষার নিয়ম",
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )

        Spacer(
            modifier = Modifier.height(8.dp)
        )

        // The count shown is questions.size, so an empty list displays 0 questions.
        Text(
            text =
                "• মোট ${questions.size}টি MCQ\n" +
                "• প্রতিটি প্রশ্নের ১ নম্বর\n" +
                "• উত্তর দেওয়ার সঙ্গে সঙ্গে সঠিক উত্তর দেখানো হবে না\n" +
                "• শেষে ফলাফল ও ভুল উত্তর দেখা যাবে"
        )
    }
}

/**
 * Only sets the flag to true. Nothing here resets it, or the answers or index, for a retake.
 */
fun startTest(started: MutableState<Boolean>) {
    writeStarted(started, true)
}

@Composable
fun QuestionCard(
    question: LiteratureQuestion
) {

    Column(
        modifier = Modifier.padding(16.dp)
    ) {

        Text(
            text = question.chapter.toString(),
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold
        )

        Spacer(
            modifier = Modifier.height(10.dp)
        )

        Text(
            text = question.question,
            fontSize = 19.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

// Stores the chosen option's original index as the answer to the current question.
fun reorderAnswer(
    answers: MutableState<List<Int>>,
    originalIndex: Int,
    currentIndex: MutableState<Int>
) {

    val updatedAnswers = readAnswers(answers).toMutableList()
    // Throws IndexOutOfBoundsException unless answers already holds a slot for every question. The
    // list must be sized up front, and currentIndex must stay in range.
    updatedAnswers[readCurrentIndex(currentIndex)] = originalIndex
    // A new list is written rather than mutating in place, so the MutableState sees a changed
    // value and recomposes readers.
    writeAnswers(answers, updatedAnswers)
}

@Composable
fun OptionLabel(
    displayIndex: Int,
    option: String
) {
    // Works by character arithmetic, so 0 gives "A" and 2 gives "C". Past 25 it yields non-letter
    // characters such as '['.
    val label = ('A' + displayIndex).toString()

    Text(
        text = "$label. $option"
    )
}

@Composable
fun OptionButtonLabel(option: String) {

    Text(
        text = option
    )
}

fun previousQuestion(currentIndex: MutableState<Int>) {
    // Decrements with no lower bound. Callers must stop at 0 or later index lookups fail.
    writeCurrentIndex(currentIndex, readCurrentIndex(currentIndex) - 1)
}

fun nextQuestion(currentIndex: MutableState<Int>) {
    // Increments with no upper bound. Callers must stop at the last question index.
    writeCurrentIndex(currentIndex, readCurrentIndex(currentIndex) + 1)
}

/**
 * Only raises the flag. Answers are left untouched so results can be computed from them
 * afterwards.
 */
fun submitTest(submitted: MutableState<Boolean>) {
    writeSubmitted(submitted, true)
}
