package com.bridelio.app

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.roundToInt

@Composable
fun LiteratureScreen() {
    // With an empty semester no question matches, so the score card shows 0 / 0 until a semester
    // is chosen.
    var semester by remember { mutableStateOf("") }
    var currentIndex by remember { mutableStateOf(0) }
    var selectedAnswer by remember { mutableStateOf<Int?>(null) }
    var score by remember { mutableStateOf(0) }
    var finished by remember { mutableStateOf(false) }
    var wrongQuestions by remember { mutableStateOf<List<LiteratureQuestion>>(emptyList()) }
    var wrongOnlyMode by remember { mutableStateOf(false) }

    // Wrong-only mode ignores the semester filter and replays the collected misses.
    val activeQuestions = if (wrongOnlyMode) {
        wrongQuestions
    } else {
        questionBank.filter { it.semester == semester }
    }

    Column {
        questionBank.map { it.semester }.distinct().forEach { option ->
            Button(onClick = {
                if (semester != option) {
                    semester = option
                }
            }) {
                Text(option)
            }
        }

        if (finished || activeQuestions.isEmpty()) {
            // An empty list would divide by zero, so it scores 0%. Otherwise the score is rounded,
            // so 7 of 9 gives 77.8 and shows 78%.
            val percentage = if (activeQuestions.isEmpty()) {
                0
            } else {
                (score.toDouble() / activeQuestions.size * 100).roundToInt()
            }

            Card {
                Column(
                    modifier = Modifier.padding(24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text("Your Score", fontSize = 20.sp)
                    Spacer(Modifier.height(8.dp))
                    Text("$score / ${activeQuestions.size}", fontSize = 36.sp, fontWeight = FontWeight.Bold)
                    Spacer(Modifier.height(8.dp))
                    Text("Percentage: $percentage%", fontSize = 20.sp)
                    Spacer(Modifier.height(8.dp))
                    // Any question not answered correctly counts as wrong, including unanswered
                    // ones.
                    Text("Correct: $score    Wrong: ${activeQuestions.size - score}", fontSize = 17.sp)
                }
            }
        } else {
            val q = activeQuestions[currentIndex]

            Card {
                Column(modifier = Modifier.padding(16.dp)) {
                    Text("Chapter: ${q.chapter}", fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                    Spacer(Modifier.height(10.dp))
                    Text(q.question, fontSize = 19.sp, fontWeight = FontWeight.Bold)
                }
            }

            // Options are shown in shuffled order; the original index is what gets checked
            val shuffledOptions = remember(q) { q.options.withIndex().shuffled() }
            // displayIndex only picks the letter shown. Scoring uses originalIndex, so shuffling
            // never changes which answer is correct.
            shuffledOptions.forEachIndexed { displayIndex, (originalIndex, option) ->
                Button(onClick = {
                    if (selectedAnswer == null) {
                        // The null check lets only the first tap on each question count. It resets
                        // only when moving to the next question.
                        selectedAnswer = originalIndex
                        if (originalIndex == q.correctAnswer) {
                            score += 1
                        } else if (!wrongOnlyMode) {
                            wrongQuestions = wrongQuestions + q
                        }
                    }
                }) {
                    // Char plus Int steps the letter, so 0 gives A and 2 gives C.
                    Text("${'A' + displayIndex}. $option")
                }
            }

            // On the last question this button ends the quiz instead of advancing, so currentIndex
            // never passes lastIndex.
            Button(onClick = {
                if (currentIndex < activeQuestions.lastIndex) {
                    currentIndex += 1
                    selectedAnswer = null
                } else {
                    finished = true
                }
            }) {
                Text(if (currentIndex < activeQuestions.lastIndex) "Next Question" else "Final Result")
            }
        }
    }
}
