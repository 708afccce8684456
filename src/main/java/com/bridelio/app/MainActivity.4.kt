package com.bridelio.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
private fun ScoreSummary(
    score: Int,
    questions: List<LiteratureQuestion>,
    percentage: Int,
    unanswered: Int
) {
    // Whatever is neither correct nor unanswered counts as wrong; with 10 questions, score 6 and 1
    // unanswered this gives 3.
    val wrong = questions.size - score - unanswered
    Column(
        modifier = Modifier.padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("Your Score", fontSize = 20.sp)
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            "$score / ${questions.size}",
            fontSize = 36.sp,
            fontWeight = FontWeight.Bold
        )
        Text("Percentage: $percentage%", fontSize = 20.sp)
        Spacer(modifier = Modifier.height(8.dp))
        Text("Wrong: $wrong    Unanswered: $unanswered", fontSize = 16.sp)
    }
}

@Composable
private fun QuestionReview(index: Int, q: LiteratureQuestion, answers: MutableState<List<Int?>>) {
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text("${index + 1}. ${q.question}", fontWeight = FontWeight.SemiBold)

        // Assumes the answers list holds at least index + 1 entries, one slot per question as
        // resetMockTest builds it.
        val userAns = getAnswers(answers)[index]
        val correct = q.correctAnswer

        // An unanswered question shows the cross and the correct option too, so only an exact
        // index match with correctAnswer counts as correct.
        Text(
            if (userAns == null || userAns != correct) {
                "\u2717 Correct answer: ${q.options[q.correctAnswer]}"
            } else {
                "\u2713 Correct"
            }
        )

        if (getAnswers(answers)[index] == null) {
            Text("Your answer: Not answered")
        } else {
            // The non-null assertion holds because the branch runs only after the same entry was
            // found not null.
            Text("Your answer: ${q.options[getAnswers(answers)[index]!!]}")
        }
        Text(q.explanation, fontSize = 14.sp)
    }
}

// Clears all answers and returns to the start screen of the mock test.
fun resetMockTest(
    questions: List<LiteratureQuestion>,
    answers: MutableState<List<Int?>>,
    currentIndex: MutableState<Int>,
    submitted: MutableState<Boolean>,
    started: MutableState<Boolean>
) {
    // The list is rebuilt with one null per question so every question starts unanswered and index
    // lookups stay in range.
    setAnswers(answers, List(questions.size) { null })
    setCurrentIndex(currentIndex, 0)
    setSubmitted(submitted, false)
    // started is cleared last, after answers and flags are reset, returning to the start screen.
    setStarted(started, false)
}
