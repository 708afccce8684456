package com.bridelio.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// This part of the file holds the state accessors for the writing screen and the
// card content of the event report writing tab, including the word counting and
// the answer-checking handlers.

private fun studentAnswerText(state: MutableState<String>): String = state.value

private fun setStudentAnswerText(state: MutableState<String>, value: String) {
    state.value = value
}

private fun answerCheckedFlag(state: MutableState<Boolean>): Boolean = state.value

private fun setAnswerCheckedFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun showModelAnswerFlag(state: MutableState<Boolean>): Boolean = state.value

private fun setShowModelAnswerFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun encouragementText(state: MutableState<String>): String = state.value

private fun setEncouragementText(state: MutableState<String>, value: String) {
    state.value = value
}

private fun showEncouragementFlag(state: MutableState<Boolean>): Boolean = state.value

private fun setShowEncouragementFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

@Composable
fun ColumnScope.WritingCardContent(
    studentAnswer: MutableState<String>,
    showEncouragement: MutableState<Boolean>,
    encouragementMessage: MutableState<String>,
    answerChecked: MutableState<Boolean>,
) {
    Column(
        modifier = Modifier.padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "Event Report Writing",
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
        )

        Spacer(modifier = Modifier.height(15.dp))

        Text(
            text = "Learn Format",
            fontSize = 19.sp,
            fontWeight = FontWeight.Bold,
        )

        Spacer(modifier = Modifier.height(10.dp))

        Text(
            text = "1. Title\n2. Date\n3. Place\n4. What happened\n5. Participants\n6. Purpose / Result",
            fontSize = 17.sp,
        )

        Spacer(modifier = Modifier.height(20.dp))

        Text(
            text = "Model Report",
            fontSize = 19.sp,
            fontWeight = FontWeight.Bold,
        )

        Spacer(modifier = Modifier.height(10.dp))

        Text(
            text = "Tree Plantation Programme\n\nA tree plantation programme was organised at our school on 5 September 2026. The programme aimed to create awareness about the importance of trees and environmental protection. Teachers and students actively participated in planting saplings around the school campus.",
            fontSize = 16.sp,
        )

        Spacer(modifier = Modifier.height(25.dp))

        Text(
            text = "Practice Question",
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
        )

        Spacer(modifier = Modifier.height(10.dp))

        Text(
            text = "Write an event report in about 75 words on a Tree Plantation Programme organised by your school.",
            fontSize = 17.sp,
        )

        Spacer(modifier = Modifier.height(20.dp))

        Text(
            text = "Your Answer",
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
        )

        Spacer(modifier = Modifier.height(10.dp))
    }

    // Trim first so leading or trailing whitespace does not produce an empty first or last token;
    // the filter then drops the single empty string that splitting a blank answer yields, so an
    // empty answer counts 0 words, not 1.
    val wordList =
        studentAnswerText(studentAnswer)
            .trim()
            .split(Regex("\\s+"))
            .filter { it.isNotEmpty() }

    Text(
        text = "Word Count: ${wordList.size} / 75",
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
    )

    // Recomputes the same split as wordList, so this always equals wordList.size; both must use
    // the same rule or the two lines disagree.
    val remainingList =
        studentAnswerText(studentAnswer)
            .trim()
            .split(Regex("\\s+"))
            .filter { it.isNotEmpty() }

    // Clamped at zero so an answer longer than 75 words shows "Remaining: 0" instead of a negative
    // number; with 80 words, 75 - 80 = -5 becomes 0.
    Text(
        text = "Remaining: ${(75 - remainingList.size).coerceAtLeast(0)} words",
        fontSize = 16.sp,
    )

    Spacer(modifier = Modifier.height(8.dp))

    if (showEncouragementFlag(showEncouragement)) {
        Text(
            text = encouragementText(encouragementMessage),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
        )
        Spacer(modifier = Modifier.height(8.dp))
    }

    OutlinedTextField(
        value = studentAnswerText(studentAnswer),
        onValueChange = remember {
            {
                onStudentAnswerChanged(
                    studentAnswer,
                    answerChecked,
                    encouragementMessage,
                    showEncouragement,
                    it,
                )
            }
        },
        modifier = Modifier.fillMaxWidth(),
        placeholder = { Text("Start writing your report here...") },
        minLines = 8,
    )
}

/**
 * Runs on every edit of the answer field and recomputes the word count from the new text, using
 * the same whitespace split as the displayed count.
 */
fun onStudentAnswerChanged(
    studentAnswer: MutableState<String>,
    answerChecked: MutableState<Boolean>,
    encouragementMessage: MutableState<String>,
    showEncouragement: MutableState<Boolean>,
    text: String,
) {
    // The text is stored before counting so the field shows every keystroke even when the count
    // does not change.
    setStudentAnswerText(studentAnswer, text)
    // Any edit clears the checked flag, so an earlier check never stays attached to text that has
    // since changed.
    setAnswerCheckedFlag(answerChecked, false)

    val wordList =
        text
            .trim()
            .split(Regex("\\s+"))
            .filter { it.isNotEmpty() }

    val count = wordList.size

    // The message appears only while the count is exactly 25; typing the 26th word, or deleting
    // back to 24, hides it again on the next change.
    if (count == 25) {
        setEncouragementText(encouragementMessage, "🌟 25 words completed! Keep going!")
        setShowEncouragementFlag(showEncouragement, true)
    } else {
        setShowEncouragementFlag(showEncouragement, false)
    }
}

/**
 * Only sets the checked flag; it leaves the answer, the encouragement message and its visibility
 * unchanged.
 */
fun onCheckAnswerClicked(
    answerChecked: MutableState<Boolean>,
) {
    setAnswerCheckedFlag(answerChecked, true)
}
