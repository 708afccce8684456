package com.bridelio.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Counts the words of the answer and checks it for the key details of the report.
private fun checkWritingAnswer(
    studentAnswer: MutableState<String>,
    onFinish: (Int, String) -> Unit
) {
    // Trimming first and dropping empty pieces makes a blank or whitespace-only answer count as 0
    // words rather than 1.
    val words = studentAnswer.value
        .trim()
        .split(Regex("\\s+"))
        .filter { it.isNotEmpty() }

    val wordCount = words.size

    val checklist = buildString {
        // Lowercased once so every keyword check below ignores case, as in "Tree" and "tree".
        val answer = studentAnswer.value.lowercase()

        // contains() matches substrings, so "program" is also found inside "programme" and
        // "programs".
        appendLine("Title/Topic: ${if (answer.contains("tree") || answer.contains("plantation") || answer.contains("programme") || answer.contains("program")) "Present" else "Missing"}")
        // Any month name or "2026" counts as a date. No day number is needed, and "may" also
        // matches inside longer words such as "mayor".
        appendLine("Date: ${if (answer.contains("2026") || answer.contains("september") || answer.contains("october") || answer.contains("january") || answer.contains("february") || answer.contains("march") || answer.contains("april") || answer.contains("may") || answer.contains("june") || answer.contains("july") || answer.contains("august") || answer.contains("november") || answer.contains("december")) "Present" else "Missing"}")
        appendLine("Place: ${if (answer.contains("school") || answer.contains("campus")) "Present" else "Missing"}")
        appendLine("Participants: ${if (answer.contains("students") || answer.contains("teachers")) "Present" else "Missing"}")
        appendLine("Purpose/Result: ${if (answer.contains("environment") || answer.contains("awareness") || answer.contains("green") || answer.contains("result")) "Present" else "Missing"}")
    }

    // Each checklist line ends with a newline, so the result screen shows one item per line.
    onFinish(wordCount, checklist)
}

private fun toggleModelAnswer(showModelAnswer: MutableState<Boolean>) {
    showModelAnswer.value = !showModelAnswer.value
}

@Composable
private fun RowScope.ModelAnswerButtonText(showModelAnswer: MutableState<Boolean>) {
    Text(if (showModelAnswer.value) "Hide Model Answer" else "View Model Answer")
}

private fun loadSampleAnswer(
    studentAnswer: MutableState<String>,
    answerChecked: MutableState<Boolean>,
    showModelAnswer: MutableState<Boolean>
) {
    studentAnswer.value =
        "Tree Plantation Programme\n\nA tree plantation programme was organised at our school on 5 September 2026. The programme aimed to create awareness about the importance of trees and environmental protection. Teachers and students actively participated in planting saplings around the school campus. The programme was successful and encouraged everyone to protect nature."

    // New text has not been checked yet, so any earlier checked state is cleared.
    answerChecked.value = false

    // The model answer is hidden again so it doesn't stay open beside the newly loaded sample.
    showModelAnswer.value = false
}

@Composable
fun WritingResultScreen(
    wordCount: Int,
    contentCheck: String,
    onBack: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            text = "Writing Practice Result",
            fontSize = 26.sp,
            fontWeight = FontWeight.Bold
        )

        Spacer(modifier = Modifier.height(20.dp))

        Text(
            text = "Your Writing Result",
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )

        Spacer(modifier = Modifier.height(10.dp))

        Text(
            text = "Content Check",
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = contentCheck,
            fontSize = 16.sp
        )

        Spacer(modifier = Modifier.height(12.dp))

        // The 75 here is only shown as the target. The feedback bands below are what judge the
        // length.
        Text(
            text = "Word Count: $wordCount / 75",
            fontSize = 18.sp
        )

        Spacer(modifier = Modifier.height(10.dp))

        // The bands are under 50, 50–69, 70–85 and over 85. For example, 75 words gets "Very
        // good", and 86 words gets the "longer than expected" message.
        val feedback = when {
            wordCount < 50 ->
                "Keep practising! Try to write at least 50 words."
            wordCount < 70 ->
                "Good effort! Add a few more relevant details."
            wordCount <= 85 ->
                "Very good! Your report is close to the target length."
            else ->
                "Your report is longer than expected. Try to keep it concise."
        }

        Text(
            text = feedback,
            fontSize = 16.sp
        )

        Spacer(modifier = Modifier.height(20.dp))

        Button(
            onClick = onBack,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("Back to Writing Practice")
        }
    }
}
