package com.bridelio.app

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Quiz screen for a list of grammar questions. questions must be non-empty, because an empty list
 * fails on questions[0]. Each question's correctAnswer must index into its options. onFinished
 * gets the number answered right, the list size and the questions missed, in the order they were
 * missed.
 */
@Composable
private fun GrammarScreen(
    questions: List<GrammarQuestion>,
    onFinished: (score: Int, total: Int, wrongQuestions: List<GrammarQuestion>) -> Unit
) {
    val currentQuestionIndex = remember { mutableStateOf(0) }
    // -1 means "not answered yet". Every check below compares against this value, so a real option
    // index must never be -1.
    val selectedAnswer = remember { mutableStateOf(-1) }
    val score = remember { mutableStateOf(0) }
    // Holds an immutable list that is replaced on each miss rather than mutated, so that assigning
    // a new list is what Compose sees as a state change.
    val wrongQuestions = remember { mutableStateOf(listOf<GrammarQuestion>()) }

    // Read on every recomposition. currentQuestionIndex only advances while it is below size - 1,
    // so it stays in range.
    val question = questions[currentQuestionIndex.value]

    Column(
        modifier = Modifier.fillMaxSize().background(Color(0xFFF5F5F5))
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().background(Color(0xFF1565C0)).padding(20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Grammar Practice",
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.weight(1f)
            )
            Text(
                text = "${currentQuestionIndex.value + 1}/${questions.size}",
                color = Color.White,
                fontSize = 16.sp
            )
        }
        Box(
            modifier = Modifier.fillMaxWidth().height(6.dp).background(Color(0xFFE0E0E0))
        ) {
            // The fill fraction counts the current question as done. With 4 questions, the first
            // shows 1/4 = 0.25 and the last shows 1.0.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(fraction = (currentQuestionIndex.value + 1).toFloat() / questions.size)
                    .background(Color(0xFF1565C0))
            )
        }

        Card {
            Column(
                modifier = Modifier.padding(20.dp)
            ) {
                Text(
                    text = question.question,
                    fontSize = 19.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(Modifier.height(20.dp))
                question.options.forEachIndexed { index, option ->
                    Button(
                        onClick = {
                            // Only the first answer to a question counts
                            if (selectedAnswer.value == -1) {
                                // Set before scoring, so a second tap finds the guard closed and
                                // can't add to score or wrongQuestions again.
                                selectedAnswer.value = index
                                if (index == question.correctAnswer) {
                                    score.value++
                                } else {
                                    wrongQuestions.value = wrongQuestions.value + question
                                }
                            }
                        },
                        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)
                    ) {
                        Text(
                            text = "${'A' + index}. $option",
                            fontSize = 16.sp
                        )
                    }
                }

                if (selectedAnswer.value != -1) {
                    Spacer(Modifier.height(15.dp))
                    if (selectedAnswer.value == question.correctAnswer) {
                        Text(
                            text = "✓ Correct!",
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold
                        )
                    } else {
                        Text(
                            text = "✗ Incorrect",
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                    Spacer(Modifier.height(5.dp))
                    Text(
                        text = "সঠিক উত্তর: ${'A' + question.correctAnswer}. ${question.options[question.correctAnswer]}",
                        fontSize = 17.sp
                    )

                    Spacer(Modifier.height(15.dp))
                    // On the last question the Finish button replaces Next, which stops the index
                    // from going past the end.
                    if (currentQuestionIndex.value < questions.size - 1) {
                        Button(
                            onClick = {
                                currentQuestionIndex.value++
                                selectedAnswer.value = -1
                            },
                            modifier = Modifier.fillMaxWidth()
                        ) { Text("Next") }
                    } else {
                        Button(
                            onClick = {
                                onFinished(score.value, questions.size, wrongQuestions.value)
                            },
                            modifier = Modifier.fillMaxWidth()
                        ) { Text("Finish") }
                    }
                }
            }
        }
    }
}
