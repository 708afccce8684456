package com.bridelio.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import kotlinx.coroutines.delay

// ------------------ Writing ------------------
@Composable
fun WritingScreen(
    modifier: Modifier = Modifier,
    selectedClass: String,
    onBack: () -> Unit,
    onFinish: (Int, String) -> Unit
) {

    var studentAnswer by remember { mutableStateOf("") }
    var answerChecked by remember { mutableStateOf(false) }
    var showModelAnswer by remember { mutableStateOf(false) }
    var encouragementMessage by remember { mutableStateOf("") }
    var showEncouragement by remember { mutableStateOf(false) }

    // Hide the encouragement message again after three seconds
    LaunchedEffect(showEncouragement) {
        if (showEncouragement) {
            delay(3000L)
            showEncouragement = false
        }
    }

    // Scrolling applies before padding, so the 20.dp inset moves with the content instead of
    // framing the viewport.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            text = "Writing Practice",
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold
        )

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = selectedClass,
            fontSize = 18.sp
        )

        Spacer(modifier = Modifier.height(20.dp))

        Card(
            modifier = Modifier.fillMaxWidth()
        ) {
            Column(
                modifier = Modifier.padding(20.dp)
            ) {
                Text(
                    text = "Topic:",
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )

                Spacer(modifier = Modifier.height(12.dp))

                Text(
                    text =
                        "Write a Report on a Tree Plantation Programme " +
                                "organised at your school.\n\n" +

                                "Programme Details:\n" +

                                "• The programme was organised at your school.\n\n" +

                                "• Tree plantation programme was organised on 5th September 2026 " +
                                "to increase awareness about the importance of trees and protect " +
                                "the environment.\n\n" +

                                "• Teachers and students actively participated in the programme " +
                                "and planted saplings in different places around the school campus.\n\n" +

                                "• Students took part enthusiastically and the programme was " +
                                "successful.\n\n" +

                                "• Everyone motivated each other to protect nature and keep the " +
                                "campus green.",

                    fontSize = 18.sp,
                    lineHeight = 28.sp
                )

                Spacer(modifier = Modifier.height(15.dp))

                // Every edit recounts the words by trimming, splitting on runs of whitespace and
                // dropping empty pieces. A blank answer trims to "", which splits to [""] and
                // filters down to 0 words, not 1.
                TextField(
                    value = studentAnswer,
                    onValueChange = { writingAnswer ->

                        studentAnswer = writingAnswer

                        val words =
                            writingAnswer
                                .trim()
                                .split(Regex("\\s+"))
                                .filter { it.isNotEmpty() }

                        if (words.size >= 75 && !showEncouragement) {

                            // This runs only while the message is hidden, so it never restarts the
                            // timer on each keystroke. After the three-second hide, the next edit
                            // that still has 75 or more words shows the message again.
                            showEncouragement = true

                            encouragementMessage =
                                "Bravo! You've successfully reached 75 words.\n" +
                                        "Your answer looks well-developed."
                        }

                    },

                    label = {
                        Text("Write Your Answer")
                    },

                    modifier = Modifier
                        .fillMaxWidth()
                        .height(350.dp)
                )

                if (showEncouragement) {

                    Spacer(modifier = Modifier.height(10.dp))

                    Text(
                        text = encouragementMessage,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(15.dp))

        Button(
            onClick = {

                answerChecked = true

            },

            modifier = Modifier.fillMaxWidth()
        ) {

            Text("Check Answer")

        }

        Spacer(modifier = Modifier.height(12.dp))

        Button(
            onClick = {

                val currentWordCount =

                    studentAnswer
                        .trim()
                        .split(Regex("\\s+"))
                        .filter {
                            it.isNotEmpty()
                        }
                        .size

                val finalMark =

                    when {

                        // Branch order sets the marks. Only exactly 75 words earns 10, and 76 or
                        // more falls through to the ">= 70" branch for 8. For example, 75 gives
                        // 10, 80 gives 8, 58 gives 4 and 0 gives 2.
                        currentWordCount == 75 ->
                            10

                        currentWordCount >= 70 ->
                            8

                        currentWordCount >= 60 ->
                            6

                        currentWordCount >= 50 ->
                            4

                        currentWordCount >= 40 ->
                            3

                        else ->
                            2
                    }

                onFinish(finalMark, "writing")
            },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("Finish")
        }

        // This whole block reads the current studentAnswer on every recomposition. After checking,
        // further typing updates the count, feedback and content checks live.
        if (answerChecked) {

            Spacer(modifier = Modifier.height(15.dp))

            Text(
                text = "✓ Answer Checked",
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )

            Spacer(modifier = Modifier.height(8.dp))

            // This uses the same counting rule as the live counter and the Finish mark, so all
            // three agree on the number.
            val currentWordCount =
                studentAnswer
                    .trim()
                    .split(Regex("\\s+"))
                    .filter { it.isNotEmpty() }
                    .size

            Text(
                text = "Your Word Count: $currentWordCount",
                fontSize = 17.sp
            )

            Spacer(modifier = Modifier.height(8.dp))

            val words =
                studentAnswer
                    .trim()
                    .split(Regex("\\s+"))
                    .filter { it.isNotEmpty() }

            val wordCount = words.size

            val feedback =
                when {

                    // Zero words shows an empty feedback line rather than a hint. The ranges below
                    // run 1–25, 26–49, 50–65, 66–74, exactly 75, then anything above 75.
                    wordCount == 0 ->
                        ""

                    wordCount <= 25 ->
                        "💡 Interesting! Keep writing and develop your ideas."

                    wordCount <= 49 ->
                        "📝 Fine! Keep going and add more details."

                    wordCount <= 65 ->
                        "⭐ Very Good! Almost there!"

                    wordCount <= 74 ->
                        "🎯 Excellent! Just a little more!"

                    wordCount == 75 ->
                        "🏆 Excellent! Target reached!"

                    else ->
                        "👏 Great effort! Try to keep it around 75 words."
                }

            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = feedback,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )

            Text(
                text = "Try to write about 75 words and include the title, date, place, event details, participants and result.",
                fontSize = 16.sp
            )

            Spacer(modifier = Modifier.height(15.dp))

            // The content checks lowercase the answer and test for plain substrings, not whole
            // words. So "may" matches inside any longer word that contains it, and "tree" matches
            // inside "street".
            val answerText =
                studentAnswer.lowercase()

            // "program" already matches any text containing "programme", so that word alone never
            // changes the result.
            val hasTitle =
                answerText.contains("tree") ||
                        answerText.contains("plantation") ||
                        answerText.contains("programme") ||
                        answerText.contains("program")

            // Any month name or "2026" counts as a date, so no day number is required.
            val hasDate =
                answerText.contains("2026") ||
                        answerText.contains("september") ||
                        answerText.contains("october") ||
                        answerText.contains("january") ||
                        answerText.contains("february") ||
                        answerText.contains("march") ||
                        answerText.contains("april") ||
                        answerText.contains("may") ||
                        answerText.contains("june") ||
                        answerText.contains("july") ||
                        answerText.contains("august") ||
                        answerText.contains("november") ||
                        answerText.contains("december")

            val hasPlace =
                answerText.contains("school") ||
                        answerText.contains("campus")

            // Only the plural forms count here. "student" or "teacher" alone do not match.
            val hasParticipants =
                answerText.contains("students") ||
                        answerText.contains("teachers")

            val hasResult =
                answerText.contains("environment") ||
                        answerText.contains("awareness") ||
                        answerText.contains("green") ||
                        answerText.contains("result")

            Text(
                text = "Content Check",
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )

            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text =
                    if (hasTitle)
                        "✓ Title / Topic mentioned"
                    else
                        "⚠️ Title / Topic is missing",
                fontSize = 16.sp
            )

            Text(
                text =
                    if (hasDate)
                        "✓ Date mentioned"
                    else
                        "⚠️ Date is missing",
                fontSize = 16.sp
            )

            Text(
                text =
                    if (hasPlace)
                        "✓ Place mentioned"
                    else
                        "⚠️ Place is missing",
                fontSize = 16.sp
            )

            Text(
                text =
                    if (hasParticipants)
                        "✓ Participants mentioned"
                    else
                        "⚠️ Participants are missing",
                fontSize = 16.sp
            )

            Text(
                text =
                    if (hasResult)
                        "✓ Purpose / Result mentioned"
                    else
                        "⚠️ Purpose / Result is missing",
                fontSize = 16.sp
            )

            Spacer(modifier = Modifier.height(15.dp))

            Text(
                text = "What to Improve",
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )

            Spacer(modifier = Modifier.height(8.dp))

            // The improvement hints cover only date, participants and result. A missing title or
            // place shows a warning in the content check above but gets no hint here.
            if (!hasDate) {
                Text(
                    text = "• Date যোগ করুন",
                    fontSize = 16.sp
                )
            }

            if (!hasParticipants) {
                Text(
                    text = "• Participants-এর কথা লিখুন",
                    fontSize = 16.sp
                )
            }

            if (!hasResult) {
                Text(
                    text = "• Purpose / Result উল্লেখ করুন",
                    fontSize = 16.sp
                )
            }

            // The all-clear line depends on the same three checks, so it can appear even when the
            // title or place is missing.
            if (hasDate && hasParticipants && hasResult) {
                Text(
                    text = "✓ খুব ভালো! প্রয়োজনীয় বিষয়গুলো উল্লেখ করা হয়েছে।",
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }

        Spacer(modifier = Modifier.height(20.dp))

        // This toggles the model answer on each press, and the button label follows the same flag.
        Button(
            onClick = {

                showModelAnswer =
                    !showModelAnswer
            },

            modifier = Modifier.fillMaxWidth()
        ) {

            Text(
                if (showModelAnswer) {
                    "Hide Model Answer"
                } else {
                    "View Model Answer"
                }
            )
        }

        if (showModelAnswer) {

            Spacer(modifier = Modifier.height(12.dp))

            // Try Again sits inside the model-answer block, so it appears only while the model
            // answer is visible. Pressing it clears the answer and the checked state and hides the
            // model answer. The encouragement flag is left to its own timer.
            Button(
                onClick = {

                    studentAnswer = ""

                    answerChecked = false

                    showModelAnswer = false
                },

                modifier = Modifier.fillMaxWidth()
            ) {

                Text("Try Again")
            }

            Text(
                text = "Model Answer",
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )

            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text =
                    "Tree Plantation Programme\n\n" +

                            "A tree plantation programme was organised at our school on 5 September 2026. " +
                            "The programme aimed to create awareness about the importance of trees and " +
                            "environmental protection. Teachers and students actively participated in " +
                            "planting saplings around the school campus. " +
                            "The programme was successful and encouraged everyone to " +
                            "protect nature.",

                fontSize = 16.sp
            )
        }

        Spacer(modifier = Modifier.height(10.dp))

        Button(
            onClick = {
                onBack()
            },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("Back")
        }
    }
}
