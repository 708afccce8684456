/*
 * Study screens of the NavHost: home, subject category, per-subject chapter lists, practice,
 * report, last lecture and wrong notes, each inside a scrolling ScreenColumn. Navigation goes by
 * route strings through the NavController. Home opens "category/<code>", a category opens
 * "<code>Chapters", and a chapter opens "practice". The chapter and practice screens share the
 * activity's StudyViewModel. ChaptersScreen calls openChapter before navigating, and
 * PracticeScreen then reads lastSubject and lastChapter from the model and records every answer
 * there. Answer counts, the mode, the wrong answers and the report's wrong count and average come
 * in as parameters from the caller.
 */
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
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController

// The activity's model, the one MainActivity reads; inside the NavHost the nearest owner would be
// the back stack entry instead.
@Composable
private fun activityStudyViewModel(): StudyViewModel =
    viewModel(viewModelStoreOwner = LocalContext.current as ViewModelStoreOwner)

/**
 * verticalScroll comes before padding, so the 20dp padding sits inside the scrolled area and long
 * lists or results can scroll fully into view.
 */
@Composable
private fun ScreenColumn(content: @Composable () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        content()
    }
}

/**
 * Internal so the account screens use the same button; the 12dp spacer keeps it apart from
 * whatever was drawn last.
 */
@Composable
internal fun BackButton(onBack: () -> Unit) {
    Spacer(modifier = Modifier.height(12.dp))
    Button(onClick = onBack, modifier = Modifier.fillMaxWidth()) {
        Text("Back")
    }
}

@Composable
fun HomeScreen(navController: NavController, bnCount: Int, enCount: Int, mathCount: Int) {
    ScreenColumn {
        Text(text = "HS Smart Study", fontSize = 30.sp, fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.height(25.dp))

        // Each subject shows how many answers were given in it this run.
        listOf("bn" to bnCount, "en" to enCount, "math" to mathCount).forEach { (subject, count) ->
            Button(
                onClick = { navController.navigate("category/$subject") },
                modifier = Modifier.fillMaxWidth()
            ) {
                // The count comes from the caller; with no answers yet the first button reads
                // "Bangla (0)", the text the tests look for. A click pushes "category/<code>",
                // e.g. "category/bn".
                Text("${subjectNames[subject]} ($count)")
            }
            Spacer(modifier = Modifier.height(10.dp))
        }

        Spacer(modifier = Modifier.height(15.dp))
        // Each pair is a route, then its label; a click navigates to that route.
        listOf(
            "report" to "Report",
            "lastLecture" to "Last Lecture",
            "wrongNotes" to "Wrong Notes",
            "download" to "Download",
            "profile" to "Profile",
            "login" to "Login",
            "signup" to "Sign Up"
        ).forEach { (route, label) ->
            OutlinedButton(
                onClick = { navController.navigate(route) },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(label)
            }
        }
    }
}

@Composable
fun CategoryScreen(navController: NavController, subject: String) {
    ScreenColumn {
        // An unknown code falls back to the code itself as the title.
        Text(text = subjectNames[subject] ?: subject, fontSize = 28.sp, fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.height(20.dp))
        // The route is the code plus "Chapters", e.g. "enChapters".
        Button(
            onClick = { navController.navigate("${subject}Chapters") },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("Chapters")
        }
        // Only English gets the second button, which leads to the separate practice app at
        // "hsApp".
        if (subject == "en") {
            Spacer(modifier = Modifier.height(12.dp))
            Button(
                onClick = { navController.navigate("hsApp") },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("English Practice App")
            }
        }
        BackButton { navController.popBackStack() }
    }
}

/**
 * The three wrappers only fix the subject code passed to ChaptersScreen.
 */
@Composable
fun BnChaptersScreen(navController: NavController, mode: String, onModeChange: (String) -> Unit) =
    ChaptersScreen(navController, "bn", mode, onModeChange)

@Composable
fun EnChaptersScreen(navController: NavController, mode: String, onModeChange: (String) -> Unit) =
    ChaptersScreen(navController, "en", mode, onModeChange)

@Composable
fun MathChaptersScreen(navController: NavController, mode: String, onModeChange: (String) -> Unit) =
    ChaptersScreen(navController, "math", mode, onModeChange)

@Composable
private fun ChaptersScreen(
    navController: NavController,
    subject: String,
    mode: String,
    onModeChange: (String) -> Unit
) {
    // Shared with PracticeScreen through the activity, so the chapter opened here is the one
    // practice shows.
    val vm = activityStudyViewModel()
    ScreenColumn {
        Text(text = "${subjectNames[subject]} Chapters", fontSize = 26.sp, fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.height(10.dp))
        // Any mode other than "exam" is shown as Normal.
        Text(text = "Mode: ${if (mode == "exam") "Exam" else "Normal"}", fontSize = 18.sp)
        Spacer(modifier = Modifier.height(8.dp))
        // mode is owned by the caller: a click only reports the choice through onModeChange, and
        // the button whose value equals mode gets the primary colours.
        listOf("normal" to "Normal Mode", "exam" to "Exam Mode").forEach { (value, label) ->
            Button(
                onClick = { onModeChange(value) },
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(
                    containerColor = if (mode == value) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceVariant,
                    contentColor = if (mode == value) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurfaceVariant
                )
            ) {
                Text(label)
            }
        }
        Spacer(modifier = Modifier.height(20.dp))
        // Chapters come from the questions themselves, in first-seen order: math gives "Sets",
        // then "Quadratic Equations". openChapter runs before navigate, so the practice screen
        // already finds the new subject and chapter.
        subjectQuestions(subject).map { it.chapter }.distinct().forEach { chapter ->
            OutlinedButton(
                onClick = {
                    vm.openChapter(subject, chapter)
                    navController.navigate("practice")
                },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(chapter)
            }
        }
        BackButton { navController.popBackStack() }
    }
}

@Composable
fun PracticeScreen(navController: NavController, mode: String) {
    val vm = activityStudyViewModel()
    val subject by vm.lastSubject.collectAsState()
    val chapter by vm.lastChapter.collectAsState()
    // Keyed on subject and chapter, so opening another chapter rebuilds the question list and sets
    // index, selectedAnswer and score back to their start.
    val questions = remember(subject, chapter) { subjectQuestions(subject).filter { it.chapter == chapter } }
    var index by remember(subject, chapter) { mutableStateOf(0) }
    var selectedAnswer by remember(subject, chapter) { mutableStateOf<Int?>(null) }
    var score by remember(subject, chapter) { mutableStateOf(0) }

    ScreenColumn {
        // Shown when no question matches the stored subject and chapter, as before any chapter has
        // been opened.
        if (questions.isEmpty()) {
            Text(text = "No chapter chosen yet. Pick a chapter first.", fontSize = 18.sp)
        } else if (index < questions.size) {
            val q = questions[index]
            Text(text = chapter, fontSize = 24.sp, fontWeight = FontWeight.Bold)
            Text(text = "Question ${index + 1} of ${questions.size}", fontSize = 17.sp)
            Spacer(modifier = Modifier.height(10.dp))
            Card(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = q.question,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.padding(16.dp)
                )
            }
            Spacer(modifier = Modifier.height(10.dp))
            // A click scores locally and records the answer in the view model under its current
            // lastSubject. In normal mode it stores the choice, which disables every option until
            // Next is tapped.
            q.options.forEachIndexed { optionIndex, option ->
                Button(
                    onClick = {
                        val correct = optionIndex == q.correctAnswer
                        if (correct) score++
                        vm.recordAnswer(q, correct)
                        // The exam shows nothing per question: it moves straight on.
                        if (mode == "exam") index++ else selectedAnswer = optionIndex
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = selectedAnswer == null
                ) {
                    // 'A' + optionIndex gives the letter, so four options read A. to D.
                    Text("${'A' + optionIndex}. $option")
                }
            }
            // Feedback compares the stored choice with correctAnswer, then shows the right option
            // and the explanation.
            if (selectedAnswer != null) {
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = if (selectedAnswer == q.correctAnswer) "✓ Correct!" else "✗ Incorrect",
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
                Text(text = "Correct answer: ${q.options[q.correctAnswer]}", fontSize = 16.sp)
                Text(text = q.explanation, fontSize = 15.sp)
                Spacer(modifier = Modifier.height(10.dp))
                // Clearing selectedAnswer re-enables the options for the next question.
                Button(
                    onClick = {
                        index++
                        selectedAnswer = null
                    },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // The label is worked out before index moves. With 6 questions, index 4 shows
                    // "Next Question" and index 5 shows "View Result", after which index reaches 6
                    // and the result branch shows.
                    Text(if (index + 1 < questions.size) "Next Question" else "View Result")
                }
            }
        } else {
            Text(text = "$chapter Result", fontSize = 24.sp, fontWeight = FontWeight.Bold)
            Spacer(modifier = Modifier.height(10.dp))
            // score counts only the answers given since this screen's state last reset, e.g. "4 /
            // 6"; the view model keeps every answer.
            Text(text = "$score / ${questions.size}", fontSize = 36.sp, fontWeight = FontWeight.Bold)
            Spacer(modifier = Modifier.height(12.dp))
            Button(onClick = { navController.navigate("report") }, modifier = Modifier.fillMaxWidth()) {
                Text("View Report")
            }
        }
        // Back shows in every branch, including the empty and result ones.
        BackButton { navController.popBackStack() }
    }
}

@Composable
fun ReportScreen(navController: NavController, db: StudyViewModel?, wrongCount: Int, average: Int) {
    // A null model gives 0 for both; otherwise each flow shows 0 until its first value arrives.
    val attempts = db?.totalAttempts()?.collectAsState(initial = 0)?.value ?: 0
    val correct = db?.totalCorrect()?.collectAsState(initial = 0)?.value ?: 0
    ScreenColumn {
        Text(text = "Study Report", fontSize = 28.sp, fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.height(20.dp))
        Card(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.padding(20.dp)) {
                Text(text = "Attempts: $attempts", fontSize = 18.sp)
                Text(text = "Correct: $correct", fontSize = 18.sp)
                // The wrong count and average arrive already worked out by the caller.
                Text(text = "Wrong: $wrongCount", fontSize = 18.sp)
                Text(text = "Average: $average%", fontSize = 18.sp, fontWeight = FontWeight.Bold)
            }
        }
        Spacer(modifier = Modifier.height(20.dp))
        Button(onClick = { navController.navigate("wrongNotes") }, modifier = Modifier.fillMaxWidth()) {
            Text("Wrong Notes")
        }
        BackButton { navController.popBackStack() }
    }
}

@Composable
fun LastLectureScreen(subject: String, chapter: String) {
    ScreenColumn {
        Text(text = "Last Lecture", fontSize = 28.sp, fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.height(20.dp))
        // An empty chapter, as the view model holds before any chapter is opened, shows the
        // placeholder instead.
        if (chapter.isEmpty()) {
            Text(text = "No chapter studied yet.", fontSize = 18.sp)
        } else {
            Text(text = "Subject: ${subjectNames[subject] ?: subject}", fontSize = 18.sp)
            Text(text = "Chapter: $chapter", fontSize = 18.sp, fontWeight = FontWeight.Bold)
        }
    }
}

@Composable
fun WrongNotesScreen(wrongAnswers: List<LiteratureQuestion>, onBack: () -> Unit) {
    ScreenColumn {
        Text(text = "Wrong Notes", fontSize = 28.sp, fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.height(20.dp))
        // With an empty list only the placeholder shows; the back button follows either way.
        if (wrongAnswers.isEmpty()) {
            Text(text = "No wrong answers yet.", fontSize = 18.sp)
        }
        // Each card reads options[correctAnswer], so every question's index has to lie within its
        // options.
        wrongAnswers.forEach { q ->
            Card(modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.padding(16.dp)) {
                    Text(text = q.question, fontWeight = FontWeight.Bold)
                    Text(text = "Correct answer: ${q.options[q.correctAnswer]}")
                    Text(text = q.explanation, fontSize = 14.sp)
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
        }
        BackButton(onBack)
    }
}
