/*
 * Lays out the app's home menu and three quiz flows as Compose screens: the English B mock test,
 * the grammar drill and the grammar result summary. HomeScreen and every button in the quizzes
 * only report choices through callbacks, so the caller decides which screen to show next.
 * MockTestScreen keeps its progress in remembered MutableState values keyed on class and semester,
 * and it scores only after submission. GrammarScreen scores each tap as it happens and passes the
 * score, the total and the missed questions to onFinished, which can feed ResultScreen. The small
 * top-level helpers read or assign single MutableState holders passed in by the caller.
 */
package com.bridelio.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

/**
 * Static landing menu with a title, a subtitle and one card of subject buttons. It holds no state.
 * The only output is the string passed to onClassSelected, and the caller has to interpret that
 * string.
 */
@Composable
fun HomeScreen(modifier: Modifier = Modifier, onClassSelected: (String) -> Unit) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "HS Smart Study",
            fontSize = 30.sp,
            fontWeight = FontWeight.Bold
        )

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = "Higher Secondary Study & Exam Practice",
            fontSize = 16.sp
        )

        Spacer(modifier = Modifier.height(25.dp))

        // The card is full width. Its inner Column adds the padding, so the buttons line up with
        // the card text rather than the card edge.
        Card(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.padding(20.dp)) {

                Text(
                    text = "Select Your Subject",
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold
                )

                Spacer(modifier = Modifier.height(15.dp))

                Text("• English App = Active")

                Text("• Curriculum coming soon")

                Spacer(modifier = Modifier.height(15.dp))

                // Only this button sends a distinct value, "English App". The caller must match
                // that exact string to open the English section.
                Button(
                    onClick = { onClassSelected("English App") },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text("Open English App")
                }

                Spacer(modifier = Modifier.height(10.dp))

                // This button and the five below it each send the same value, "Curriculum coming
                // soon". The caller therefore gets identical input whichever of these six subjects
                // is tapped, and the label on the button is the only thing that tells them apart.
                OutlinedButton(
                    onClick = { onClassSelected("Curriculum coming soon") },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text("Chemistry")
                }


                    // These buttons sit in the same inner Column as the ones above, so indentation
                    // does not change their layout. They stack directly under Chemistry with no
                    // Spacer between them.
                    OutlinedButton(
                        onClick = { onClassSelected("Curriculum coming soon") },
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text("Biology")
                    }
                    OutlinedButton(
                        onClick = { onClassSelected("Curriculum coming soon") },
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text("Health Optional")
                    }

                    OutlinedButton(
                     onClick = { onClassSelected("Curriculum coming soon") },
                        modifier = Modifier.fillMaxWidth()
                   ){
                        Text("Physics")
                    }
                    OutlinedButton(
                    onClick = { onClassSelected("Curriculum coming soon") },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text("Math Optional")
                }
                OutlinedButton(
                    onClick = { onClassSelected("Curriculum coming soon") },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text("ICT")
                }
            }
        }
    }
}

// English B mock test: semester picker, question flow with answer tracking, and the result view.
@Composable
fun MockTestScreen(
    modifier: Modifier = Modifier,
    selectedClass: String,
    onBack: () -> Unit
) {
    // Only the exact string "Class XI" counts as the eleventh-year class. Any other value, an
    // empty string included, is treated as the later class and gets Semester III and IV.
    val isClassXI = selectedClass == "Class XI"
    // These are the two semesters the picker offers for the chosen class. Each name must match a
    // branch of the when below, or the questions fall through to the else set.
    val semesterOptions = if (isClassXI) listOf("Semester I", "Semester II") else listOf("Semester III", "Semester IV")
    // Keyed on selectedClass, so switching class discards the old choice and restarts at the first
    // semester of the new class. For example, going from "Class XI" to "Class XII" resets the
    // value from whatever was chosen to "Semester III".
    val selectedSemester = remember(selectedClass) { mutableStateOf(if (isClassXI) "Semester I" else "Semester III") }

    // Rebuilt only when the semester or the class changes. Every list here holds 12 questions. The
    // last constructor argument is the zero-based index of the right option, which the scoring
    // below compares against the stored answers.
    val questions = remember(selectedSemester.value, selectedClass) {
        // Branches are matched on the semester name. "Semester IV", and any name not listed, falls
        // to the else set.
        when (selectedSemester.value) {
            "Semester I" -> listOf(
                LiteratureQuestion("An Astrologer's Day", "Who wrote ‘An Astrologer's Day’?", listOf("R. K. Narayan", "Ruskin Bond", "Oscar Wilde", "Anton Chekhov"), 0, "R. K. Narayan wrote the short story."),
                LiteratureQuestion("An Astrologer's Day", "What is the astrologer's main occupation?", listOf("Teaching mathematics", "Reading people's fortunes", "Selling books", "Practising medicine"), 1, "He earns his living by presenting himself as an astrologer."),
                LiteratureQuestion("The Swami and Mother-Worship", "Who wrote ‘The Swami and Mother-Worship’?", listOf("Sarojini Naidu", "Sister Nivedita", "Virginia Woolf", "Kamala Das"), 1, "The text is associated with Sister Nivedita."),
                LiteratureQuestion("Amarnath", "‘Amarnath’ is associated with which writer?", listOf("Sister Nivedita", "R. K. Narayan", "W. B. Yeats", "William Wordsworth"), 0, "‘Amarnath’ is a text by Sister Nivedita."),
                LiteratureQuestion("Composed Upon Westminster Bridge", "Who wrote the poem?", listOf("John Keats", "William Wordsworth", "W. B. Yeats", "Sarojini Naidu"), 1, "The poem was written by William Wordsworth."),
                LiteratureQuestion("The Bangle Sellers", "Who wrote ‘The Bangle Sellers’?", listOf("Sarojini Naidu", "Kamala Das", "Sister Nivedita", "Emily Dickinson"), 0, "‘The Bangle Sellers’ is a poem by Sarojini Naidu."),
                LiteratureQuestion("The Second Coming", "Who is the poet of ‘The Second Coming’?", listOf("W. B. Yeats", "John Keats", "P. B. Shelley", "William Wordsworth"), 0, "‘The Second Coming’ was written by W. B. Yeats."),
                LiteratureQuestion("Macbeth", "Who wrote the play ‘Macbeth’?", listOf("William Shakespeare", "Oscar Wilde", "J. M. Synge", "Anton Chekhov"), 0, "‘Macbeth’ is a tragedy by William Shakespeare."),
                LiteratureQuestion("Grammar: Tense", "By the time we arrived, the film ___.", listOf("starts", "has started", "had started", "will start"), 2, "The past perfect describes an action completed before another past action."),
                LiteratureQuestion("Grammar: Subject-verb agreement", "Each of the students ___ a notebook.", listOf("have", "has", "are having", "were having"), 1, "‘Each’ takes a singular verb."),
                LiteratureQuestion("Grammar: Voice", "Choose the correct passive form: ‘They completed the work.’", listOf("The work completed them.", "The work was completed by them.", "The work is completed by them.", "The work has completing."), 1, "Simple past active becomes ‘was/were + past participle’ in the passive."),
                LiteratureQuestion("Grammar: Narration", "Choose the correct indirect speech: He said, ‘I am tired.’", listOf("He said that I am tired.", "He said that he was tired.", "He says he was tired.", "He told that he is tired."), 1, "In reported speech, ‘I am’ changes to ‘he was’ in this context.")
            )
            "Semester III" -> listOf(
                LiteratureQuestion("The Night Train at Deoli", "Who wrote the story?", listOf("Ruskin Bond", "R. K. Narayan", "O. Henry", "A. P. J. Abdul Kalam"), 0, "‘The Night Train at Deoli’ was written by Ruskin Bond."),
                LiteratureQuestion("The Night Train at Deoli", "Where does the narrator meet the girl?", listOf("At Deoli railway station", "In a classroom", "On a ship", "At a theatre"), 0, "The narrator sees the girl at Deoli railway station."),
                LiteratureQuestion("Strong Roots", "‘Strong Roots’ is an extract from which book?", listOf("Wings of Fire", "The Discovery of India", "My Experiments with Truth", "The Story of My Life"), 0, "It is an extract from A. P. J. Abdul Kalam's autobiography ‘Wings of Fire’."),
                LiteratureQuestion("Strong Roots", "Who wrote ‘Strong Roots’?", listOf("A. P. J. Abdul Kalam", "Ruskin Bond", "Virginia Woolf", "J. M. Synge"), 0, "The extract is by A. P. J. Abdul Kalam."),
                LiteratureQuestion("The Bet", "Who wrote ‘The Bet’?", listOf("Anton Chekhov", "Oscar Wilde", "Ruskin Bond", "R. K. Narayan"), 0, "‘The Bet’ is a short story by Anton Chekhov."),
                LiteratureQuestion("The Bet", "The central situation is a wager between a banker and a ___.", listOf("young lawyer", "doctor", "teacher", "soldier"), 0, "The story centres on a wager between a banker and a young lawyer."),
                LiteratureQuestion("Our Casuarina Tree", "Who wrote the poem?", listOf("Toru Dutt", "Sarojini Naidu", "Kamala Das", "Maya Angelou"), 0, "‘Our Casuarina Tree’ is a poem by Toru Dutt."),
                LiteratureQuestion("Ulysses", "Who wrote the poem ‘Ulysses’?", listOf("Alfred, Lord Tennyson", "John Keats", "W. B. Yeats", "P. B. Shelley"), 0, "‘Ulysses’ is a poem by Alfred, Lord Tennyson."),
                LiteratureQuestion("Grammar: Narration", "Choose the correct indirect speech: She said, ‘I have finished.’", listOf("She said that she had finished.", "She said I have finished.", "She says she had finish.", "She told that she finished."), 0, "Present perfect usually changes to past perfect in reported speech."),
                LiteratureQuestion("Grammar: Voice", "Choose the passive form: ‘The teacher praised him.’", listOf("He was praised by the teacher.", "He is praised by the teacher.", "He praised the teacher.", "He has praise by teacher."), 0, "Simple past passive uses ‘was/were + past participle’."),
                LiteratureQuestion("Grammar: Synthesis", "Choose the correct sentence: ‘He was ill. He attended school.’", listOf("Though he was ill, he attended school.", "Because he was ill, he attended school.", "He was ill unless attended school.", "He attended school so he was ill."), 0, "‘Though’ expresses contrast between the two clauses."),
                LiteratureQuestion("Grammar: Error correction", "Choose the correct sentence.", listOf("She do not like tea.", "She does not likes tea.", "She does not like tea.", "She did not likes tea."), 2, "After ‘does not’, use the base form ‘like’.")
            )
            "Semester II" -> listOf(
                LiteratureQuestion("The Garden Party", "Who wrote ‘The Garden Party’?", listOf("Katherine Mansfield", "O. Henry", "Francis Bacon", "Mother Teresa"), 0, "‘The Garden Party’ is a short story by Katherine Mansfield."),
                LiteratureQuestion("The Garden Party", "Who is the young central character?", listOf("Laura Sheridan", "Lily Briscoe", "Portia", "Maggie"), 0, "Laura Sheridan is the young protagonist."),
                LiteratureQuestion("Alias Jimmy Valentine", "Who wrote the story?", listOf("O. Henry", "R. K. Narayan", "Oscar Wilde", "Leo Tolstoy"), 0, "‘Alias Jimmy Valentine’ is a story by O. Henry."),
                LiteratureQuestion("Alias Jimmy Valentine", "What skill is Jimmy known for at first?", listOf("Safe-cracking", "Painting", "Teaching", "Sailing"), 0, "Jimmy is introduced as a skilled safe-cracker."),
                LiteratureQuestion("Of Studies", "Who wrote the essay ‘Of Studies’?", listOf("Francis Bacon", "Charles Lamb", "John Milton", "William Hazlitt"), 0, "‘Of Studies’ is an essay by Francis Bacon."),
                LiteratureQuestion("Of Studies", "According to Bacon, studies serve for delight, ornament and ___.", listOf("ability", "sleep", "wealth only", "travel"), 0, "Bacon describes studies in terms of delight, ornament and ability."),
                LiteratureQuestion("Nobel Lecture", "Whose Nobel Lecture is included in this selection?", listOf("Mother Teresa", "Malala Yousafzai", "Marie Curie", "Wangari Maathai"), 0, "The prescribed lecture is associated with Mother Teresa."),
                LiteratureQuestion("My Last Duchess", "Who wrote ‘My Last Duchess’?", listOf("Robert Browning", "W. B. Yeats", "Ted Hughes", "John Keats"), 0, "It is a dramatic monologue by Robert Browning."),
                LiteratureQuestion("Grammar: Tense", "She ___ in Kolkata since 2020.", listOf("lives", "lived", "has lived", "will live"), 2, "The present perfect can describe a situation continuing to the present."),
                LiteratureQuestion("Grammar: Preposition", "He is good ___ English.", listOf("in", "at", "on", "for"), 1, "The usual expression is ‘good at’ a subject or activity."),
                LiteratureQuestion("Grammar: Transformation", "Choose the correct comparative: ‘No other metal is as useful as iron.’", listOf("Iron is more useful than any other metal.", "Iron is most useful metal.", "Iron is useful than all.", "No metal is useful as iron."), 0, "The positive degree can be changed to a comparative sentence with ‘more ... than any other’."),
                LiteratureQuestion("Grammar: Article", "He is ___ honest man.", listOf("a", "an", "the", "no article"), 1, "‘Honest’ begins with a vowel sound, so ‘an’ is used.")
            )
            else -> listOf(
                LiteratureQuestion("Alice in Wonderland", "Who wrote ‘Alice's Adventures in Wonderland’?", listOf("Lewis Carroll", "O. Henry", "Oscar Wilde", "Charles Dickens"), 0, "The book was written by Lewis Carroll."),
                LiteratureQuestion("Three Questions", "Who wrote ‘Three Questions’?", listOf("Leo Tolstoy", "Anton Chekhov", "R. K. Narayan", "Ruskin Bond"), 0, "‘Three Questions’ is a story by Leo Tolstoy."),
                LiteratureQuestion("Hawk Roosting", "Who wrote ‘Hawk Roosting’?", listOf("Ted Hughes", "Robert Browning", "W. B. Yeats", "P. B. Shelley"), 0, "‘Hawk Roosting’ was written by Ted Hughes."),
                LiteratureQuestion("Sonnet 73", "‘That time of year thou mayst in me behold’ is by whom?", listOf("William Shakespeare", "John Keats", "Ted Hughes", "William Wordsworth"), 0, "These are the opening words of Shakespeare's Sonnet 73."),
                LiteratureQuestion("The Greenhouse Effect", "Who wrote ‘The Greenhouse Effect’?", listOf("Carl Dennis", "Maya Angelou", "Kamala Das", "Robert Browning"), 0, "‘The Greenhouse Effect’ is a poem by Carl Dennis."),
                LiteratureQuestion("Literary Terms", "What is a sonnet traditionally?", listOf("A fourteen-line poem", "A five-act play", "A short story", "A prose essay"), 0, "A sonnet is traditionally a fourteen-line poem."),
                LiteratureQuestion("Literary Terms", "What does ‘theme’ mean in literature?", listOf("The central idea or message", "The list of characters only", "The rhyme at line ends", "The name of the publisher"), 0, "Theme is the central idea or message of a literary work."),
                LiteratureQuestion("Riders to the Sea", "Who wrote the play?", listOf("J. M. Synge", "Mahesh Dattani", "Tennessee Williams", "William Shakespeare"), 0, "‘Riders to the Sea’ is a one-act play by J. M. Synge."),
                LiteratureQuestion("Grammar: Tense", "By next Friday, we ___ the project.", listOf("finish", "finished", "will have finished", "have finish"), 2, "Future perfect describes an action completed before a future time."),
                LiteratureQuestion("Grammar: Preposition", "She has been waiting ___ two hours.", listOf("since", "for", "from", "by"), 1, "Use ‘for’ with a duration of time."),
                LiteratureQuestion("Grammar: Voice", "Choose the passive form: ‘People speak English worldwide.’", listOf("English is spoken worldwide.", "English was speak worldwide.", "English has spoke worldwide.", "English speaks worldwide by people."), 0, "Simple present passive uses ‘is/am/are + past participle’."),
                LiteratureQuestion("Grammar: Error correction", "Choose the correct sentence.", listOf("Neither of the boys are ready.", "Neither of the boys is ready.", "Neither boys is ready.", "Neither of boys are ready."), 1, "‘Neither’ is treated as singular in this sentence.")
            )
        }
    }

        // All four progress values share the same keys as the question list. Picking another
        // semester or class therefore drops any test in progress and goes back to the picker with
        // a blank answer sheet.
        val started = remember(selectedSemester.value, selectedClass) { mutableStateOf(false) }
        val currentIndex = remember(selectedSemester.value, selectedClass) { mutableStateOf(0) }
        // Holds one slot per question. Each slot is null until answered, and otherwise holds the
        // original option index, not the shuffled display position. The list is sized from
        // questions inside the same keyed remember, so its length always matches the current set.
        val answers = remember(selectedSemester.value, selectedClass) { mutableStateOf(List(questions.size) { null as Int? }) }
        val submitted = remember(selectedSemester.value, selectedClass) { mutableStateOf(false) }

        // Recomputed on every recomposition rather than stored. A null slot never equals an Int
        // index, so unanswered questions simply do not score. For example, answers [0, 1, null, 3]
        // against correct [0, 2, 1, 3] give a score of 2.
        val score = questions.indices.count { idx -> answers.value[idx] == questions[idx].correctAnswer }
    // Counts the null slots. Only the result view shows this count, but it is computed each time.
    val unanswered = answers.value.count { it == null }

    // The scroll modifier comes before the padding, so the padding scrolls together with the
    // content. The scroll is needed because the answer review can be much taller than the screen.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("Mock Test", fontSize = 28.sp, fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.height(6.dp))
        Text("$selectedClass • English B", fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
        Spacer(modifier = Modifier.height(8.dp))
        Text("পরীক্ষার মতো উত্তর দিন। শেষে নম্বর ও ভুল উত্তর দেখানো হবে।", fontSize = 15.sp)
        Spacer(modifier = Modifier.height(6.dp))
        Text("এটি অনুশীলনের মডেল টেস্ট; সরকারি প্রশ্নপত্র নয়।", fontSize = 13.sp)
        Spacer(modifier = Modifier.height(14.dp))

        // Three phases are chosen from two flags. If started is false, the picker shows. If
        // started is true and submitted is false, the question view shows. If both are true, the
        // result shows. Retake clears both flags to return to the picker.
        if (!started.value) {
            semesterOptions.forEach { semester ->
                val selected = selectedSemester.value == semester
                // Assigning a different semester changes the keys above, which rebuilds the
                // questions and resets the progress. Tapping the semester that is already selected
                // writes the same value, so nothing is reset.
                Button(
                    onClick = { selectedSemester.value = semester },
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceVariant,
                        contentColor = if (selected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurfaceVariant
                    )
                ) {
                    Text(semester, fontWeight = FontWeight.Bold)
                }
                Spacer(modifier = Modifier.height(8.dp))
            }

            Card(modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.padding(16.dp)) {
                    Text("Test details", fontWeight = FontWeight.Bold, fontSize = 18.sp)
                    // Reads the size of the current semester's list, so the count updates as soon
                    // as a different semester is picked.
                    Text("Length: ${questions.size} questions")
                    Text("Format: MCQ")
                    Text("Use: preparation and revision")
                }
            }

            Spacer(modifier = Modifier.height(16.dp))
            // Only the flag changes here. The index and answers were already reset by the keyed
            // remember calls or by Retake, so the test opens on question 1.
            Button(onClick = { started.value = true }, modifier = Modifier.fillMaxWidth()) {
                Text("Start Mock Test")
            }
            Spacer(modifier = Modifier.height(8.dp))
            Button(onClick = onBack, modifier = Modifier.fillMaxWidth()) {
                Text("Back to Practice")
            }
        } else if (!submitted.value) {
            // Indexing throws if currentIndex is out of range. The button guards below are what
            // keep it inside the list.
            val q = questions[currentIndex.value]
            Text(
                "${selectedSemester.value} • Question ${currentIndex.value + 1} of ${questions.size}",
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(12.dp))
            Card(modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.padding(16.dp)) {
                    Text("Topic: ${q.chapter}", fontWeight = FontWeight.Bold)
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(q.question, fontWeight = FontWeight.SemiBold, fontSize = 17.sp)
                }
            }
            Spacer(modifier = Modifier.height(12.dp))

            // The display order of the options is a random permutation of their indices,
            // remembered per question. Because the key changes whenever another question becomes
            // current, coming back to a question with Previous draws a new order. An earlier
            // answer still shows as selected, since the answer is stored by original index.
            val shuffledIndices = remember(q) { q.options.indices.shuffled() }
            shuffledIndices.forEachIndexed { position, originalIdx ->
                val option = q.options[originalIdx]
                // Compares original indices, so the highlight follows the chosen option wherever
                // the shuffle places it.
                val selected = answers.value[currentIndex.value] == originalIdx
                // Copies the list and assigns the copy, because the stored List is read-only and
                // only a new value assigned through the state notifies readers. Tapping a
                // different option replaces the earlier answer. Answers are never cleared back to
                // null during the test.
                Button(
                    onClick = {
                        val updated = answers.value.toMutableList()
                        updated[currentIndex.value] = originalIdx
                        answers.value = updated
                    },
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceVariant,
                        contentColor = if (selected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurfaceVariant
                    )
                ) {
                    // Letters follow display position, not the original index. For example, with
                    // shuffled indices [2, 0, 3, 1], the option at original index 2 is labelled
                    // "A".
                    Text("${('A' + position)}. $option")
                }
                Spacer(modifier = Modifier.height(6.dp))
            }

            // Counts filled slots across the whole test, not just up to the current question.
            Text(
                "Answered: ${answers.value.count { it != null }} / ${questions.size}",
                fontSize = 14.sp
            )

            Spacer(modifier = Modifier.height(12.dp))
            // Previous appears only from the second question onward, which keeps the index from
            // going below 0.
            if (currentIndex.value > 0) {
                Button(
                    onClick = { currentIndex.value = currentIndex.value - 1 },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text("Previous Question")
                }
                Spacer(modifier = Modifier.height(8.dp))
            }
            // Next appears on every question except the last, where Submit takes its place. A test
            // can therefore only be submitted from the final question, and submission does not
            // require every question to be answered.
            if (currentIndex.value < questions.lastIndex) {
                Button(
                    onClick = { currentIndex.value = currentIndex.value + 1 },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text("Next Question")
                }
            } else {
                // Only the submitted flag flips. The answers stay as they are, and the result view
                // reads them to score and review.
                Button(
                    onClick = { submitted.value = true },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text("Submit Mock Test")
                }
            }

            Spacer(modifier = Modifier.height(8.dp))
            Button(onClick = onBack, modifier = Modifier.fillMaxWidth()) {
                Text("Exit Mock Test")
            }
        } else {
            // Uses integer percentage, rounded down. For example, 7 correct of 12 gives 700 / 12 =
            // 58, and 9 of 12 gives 75. Each question list is non-empty, so the division has a
            // non-zero divisor.
            val percent = (score * 100) / questions.size
            Text("🎯 Mock Test Result", fontSize = 24.sp, fontWeight = FontWeight.Bold)
            Spacer(modifier = Modifier.height(14.dp))
            Card(modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.padding(16.dp)) {
                    Text("Score: $score / ${questions.size}", fontSize = 30.sp, fontWeight = FontWeight.Bold)
                    Text("Percentage: $percent%", fontWeight = FontWeight.SemiBold)
                    // Derived as total minus score, so unanswered questions are included here as
                    // well as in the separate Unanswered line. For example, with 12 questions, 9
                    // right and 1 blank, this shows 3 while Unanswered shows 1.
                    Text("Incorrect: ${questions.size - score}")
                    Text("Unanswered: $unanswered")
                    Spacer(modifier = Modifier.height(8.dp))
                    // Thresholds are checked from the top down, and the first match wins. For
                    // example, 75 fails the 80 check and matches the 60 branch, while 58 falls to
                    // the 40 branch.
                    val verdict = when {
                        percent >= 80 -> "Excellent quiz performance."
                        percent >= 60 -> "Good. Revise the incorrect topics once more."
                        percent >= 40 -> "Needs more practice. Review the explanations."
                        else -> "Difficult set. Revise topics from the beginning."
                    }
                    Text(verdict, fontWeight = FontWeight.SemiBold)
                }
            }

            Spacer(modifier = Modifier.height(16.dp))
            Text("Answer Review", fontSize = 20.sp, fontWeight = FontWeight.Bold)
            // The review follows the original question order, and options are looked up by their
            // original index, so the display shuffle plays no part in it.
            questions.forEachIndexed { idx, q ->
                Spacer(modifier = Modifier.height(8.dp))
                Card(modifier = Modifier.fillMaxWidth()) {
                    Column(modifier = Modifier.padding(16.dp)) {
                        Text("Q${idx + 1}. ${q.question}", fontWeight = FontWeight.Bold)
                        // A stored index is turned back into option text. A null slot becomes "Not
                        // answered" through the elvis operator.
                        Text("Your answer: ${answers.value[idx]?.let { q.options[it] } ?: "Not answered"}")
                        Text("Correct answer: ${q.options[q.correctAnswer]}")
                        Spacer(modifier = Modifier.height(6.dp))
                        Text(q.explanation, fontWeight = FontWeight.SemiBold)
                    }
                }
            }

            Spacer(modifier = Modifier.height(16.dp))
            // Clears all progress but leaves selectedSemester alone, so the picker reopens on the
            // same semester. The question list is not rebuilt, because its keys have not changed.
            Button(
                onClick = {
                    answers.value = List(questions.size) { null }
                    currentIndex.value = 0
                    submitted.value = false
                    started.value = false
                },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("Retake Mock Test")
            }
            Spacer(modifier = Modifier.height(8.dp))
            // onBack leaves the screen. The progress state is not cleared first, so what happens
            // to it depends on whether the caller removes this composable.
            Button(onClick = onBack, modifier = Modifier.fillMaxWidth()) {
                Text("Back to Practice")
            }
        }
    }
}

/**
 * Thin accessors over a caller-owned MutableState. Each one reads or assigns value and nothing
 * more, so writes trigger recomposition wherever that state is read.
 */
private fun readSemester(semester: MutableState<String>): String = semester.value

private fun writeSemester(semester: MutableState<String>, value: String) {
    semester.value = value
}

private fun readStarted(started: MutableState<Boolean>): Boolean = started.value

/**
 * Marked internal, unlike the private readers, so other code in the module can change the started
 * flag directly.
 */
internal fun setStarted(started: MutableState<Boolean>, value: Boolean) {
    started.value = value
}

private fun readCurrentIndex(currentIndex: MutableState<Int>): Int = currentIndex.value

internal fun setCurrentIndex(currentIndex: MutableState<Int>, value: Int) {
    currentIndex.value = value
}

/**
 * Returns the current list instance, not a copy. Callers that need to change one slot must copy
 * it, as reorderAnswer does.
 */
internal fun getAnswers(answers: MutableState<List<Int?>>): List<Int?> = answers.value

internal fun setAnswers(answers: MutableState<List<Int?>>, value: List<Int?>) {
    answers.value = value
}

private fun readSubmitted(submitted: MutableState<Boolean>): Boolean = submitted.value

internal fun setSubmitted(submitted: MutableState<Boolean>, value: Boolean) {
    submitted.value = value
}

/**
 * Assigns the semester name unchecked. A name outside the four used by MockTestScreen's when would
 * select the else question set there.
 */
fun selectSemester(option: String, semester: MutableState<String>) {
    writeSemester(semester, option)
}

/**
 * Shows a Bengali rules panel. Only the list's size is read, so the element type does not matter,
 * and the star-projected parameter accepts any list.
 */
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

        // The first line interpolates the question count. The lines are joined with newline
        // characters into one Text, not separate composables.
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
 * Sets started to true through setStarted. It does not reset the index or the answers.
 */
fun startTest(started: MutableState<Boolean>) {
    setStarted(started, true)
}

/**
 * Shows a question's chapter above its text, with no options. The chapter is drawn smaller than
 * the question text.
 */
@Composable
fun QuestionCard(
    question: LiteratureQuestion
) {

    Column(
        modifier = Modifier.padding(16.dp)
    ) {

        Text(
            text = question.chapter,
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
    answers: MutableState<List<Int?>>,
    originalIndex: Int,
    currentIndex: MutableState<Int>
) {

    // The copy is needed because the stored list is read-only, and only assigning a new value
    // notifies observers.
    val updatedAnswers = getAnswers(answers).toMutableList()
    // Throws IndexOutOfBoundsException if the current index lies outside the answer list. The
    // caller must keep currentIndex within the list's range.
    updatedAnswers[readCurrentIndex(currentIndex)] = originalIndex
    // Assigns the new list in one step, so readers never see a half-updated answer sheet.
    setAnswers(answers, updatedAnswers)
}

/**
 * Prefixes an option with a letter taken from its display position. Only displayIndex values 0 to
 * 25 produce the letters A to Z.
 */
@Composable
fun OptionLabel(
    displayIndex: Int,
    option: String
) {
    // Char plus Int gives the Char that many code points later. For example, displayIndex 3 gives
    // 'D'.
    val label = ('A' + displayIndex).toString()

    Text(
        text = "$label. $option"
    )
}

/**
 * Shows the option text alone, with no letter prefix.
 */
@Composable
fun OptionButtonLabel(option: String) {

    Text(
        text = option
    )
}

/**
 * Moves the index back by one with no lower bound. The caller must not call this on index 0.
 */
fun previousQuestion(currentIndex: MutableState<Int>) {
    setCurrentIndex(currentIndex, readCurrentIndex(currentIndex) - 1)
}

/**
 * Moves the index forward by one with no upper bound. The caller must stop at the last question.
 */
fun nextQuestion(currentIndex: MutableState<Int>) {
    setCurrentIndex(currentIndex, readCurrentIndex(currentIndex) + 1)
}

/**
 * Sets only the submitted flag. It does not touch the answers or the index.
 */
fun submitTest(submitted: MutableState<Boolean>) {
    setSubmitted(submitted, true)
}

/**
 * Returns six caller-owned literature quiz values to their starting state: index 0, no selection,
 * score 0, not finished, an empty wrong list and wrong-only mode off.
 */
internal fun literatureResetState(
    currentIndex: MutableState<Int>,
    selectedAnswer: MutableState<Int?>,
    score: MutableState<Int>,
    finished: MutableState<Boolean>,
    wrongQuestions: MutableState<List<LiteratureQuestion>>,
    wrongOnlyMode: MutableState<Boolean>
) {
    // Each write goes through its own setter, and each one that changes its value notifies that
    // state's readers.
    setLiteratureCurrentIndex(currentIndex, 0)
    setLiteratureSelectedAnswer(selectedAnswer, null)
    setLiteratureScore(score, 0)
    setLiteratureFinished(finished, false)
    setLiteratureWrongQuestions(wrongQuestions, emptyList())
    setLiteratureWrongOnlyMode(wrongOnlyMode, false)
}

/**
 * Starts a retry round of the wrong answers. Unlike literatureResetState, it leaves wrongQuestions
 * untouched, so the list collected in the previous round is still there to practise.
 */
internal fun literatureRetryWrongState(
    wrongOnlyMode: MutableState<Boolean>,
    currentIndex: MutableState<Int>,
    selectedAnswer: MutableState<Int?>,
    score: MutableState<Int>,
    finished: MutableState<Boolean>
) {
    // Sets wrong-only mode first, then resets progress to the first question with no selection and
    // a zero score.
    setLiteratureWrongOnlyMode(wrongOnlyMode, true)
    setLiteratureCurrentIndex(currentIndex, 0)
    setLiteratureSelectedAnswer(selectedAnswer, null)
    setLiteratureScore(score, 0)
    setLiteratureFinished(finished, false)
}

/**
 * Runs a one-way grammar drill. Each tap on an option is scored at once and moves to the next
 * question, and after the last tap the result goes to onFinished. A non-null questionsToPractice
 * replaces the built-in set, as when practising earlier mistakes, and it must hold at least one
 * question, because index 0 is read immediately.
 */
@Composable
fun GrammarScreen(
    modifier: Modifier = Modifier,
    selectedClass: String,
    questionsToPractice: List<GrammarQuestion>?,
    onFinished: (Int, Int, List<GrammarQuestion>) -> Unit,
    onBack: () -> Unit
) {
    // correctAnswer is zero-based into options; the list is rebuilt on every recomposition,
    // but only its contents matter.
    val allQuestions = listOf(
        GrammarQuestion("When I reached the station, the train ___.", listOf("leaves", "had left", "has left", "will leave"), 1),
        GrammarQuestion("She ___ to school every day.", listOf("go", "goes", "went", "is going"), 1),
        GrammarQuestion("They ___ football when it started raining.", listOf("play", "played", "were playing", "have played"), 2),
        GrammarQuestion("I ___ this book twice.", listOf("read", "am reading", "have read", "had read"), 2),
        GrammarQuestion("By next month, he ___ his course.", listOf("completes", "completed", "will complete", "will have completed"), 3),
        GrammarQuestion("The sun ___ in the east.", listOf("rose", "rises", "is rising", "has risen"), 1),
        GrammarQuestion("We ___ for two hours before the bus arrived.", listOf("waited", "have waited", "had been waiting", "are waiting"), 2),
        GrammarQuestion("Look! The children ___ in the garden.", listOf("play", "played", "are playing", "have played"), 2),
        GrammarQuestion("He ___ his homework before he went to bed.", listOf("finishes", "has finished", "had finished", "will finish"), 2),
        GrammarQuestion("I think it ___ tomorrow.", listOf("rains", "rained", "will rain", "has rained"), 2)
    )

    // Null means a full practice round. Any list, including a list of earlier wrong answers, is
    // used as given and in its original order.
    val questions = questionsToPractice ?: allQuestions


    // Remembered with no keys, so this progress survives recomposition but not a change of
    // questionsToPractice. It lasts only as long as this composable stays in the composition.
    // selectedAnswer uses -1 for "nothing chosen".
    val currentQuestion = remember { mutableStateOf(0) }
    val selectedAnswer = remember { mutableStateOf(-1) }
    val score = remember { mutableStateOf(0) }
    val wrongList = remember { mutableStateOf(emptyList<GrammarQuestion>()) }

    // Read on every recomposition from the current index. This assumes the index stays below
    // questions.size.
    val question = questions[grammarCurrentQuestion(currentQuestion)]

    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The title depends only on whether a list was passed in, not on what that list contains.
        Text(
            text = if (questionsToPractice == null) {
                "Grammar Practice"
            } else {
                "Wrong Questions Practice"
            },
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold
        )

        Spacer(modifier = Modifier.height(5.dp))

        Text(
            text = selectedClass,
            fontSize = 18.sp
        )

        Spacer(modifier = Modifier.height(15.dp))

        Text(
            text = "Question ${grammarCurrentQuestion(currentQuestion) + 1} of ${questions.size}",
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )

        Spacer(modifier = Modifier.height(15.dp))

        Card(
            modifier = Modifier.fillMaxWidth()
        ) {

            Text(
                text = question.question,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(20.dp)
            )

            // Options keep their original order here, so the tapped index can be compared directly
            // with correctAnswer.
            question.options.forEachIndexed { index, option ->

                Button(
                    onClick = {
                        setGrammarSelectedAnswer(selectedAnswer, index)

                        if (grammarSelectedAnswer(selectedAnswer) == question.correctAnswer) {
                            // A correct tap adds one point. Each question gets a single tap,
                            // because the view moves on straight away.
                            setGrammarScore(score, grammarScore(score) + 1)
                        } else {
                            // Appending builds a new list. The missed questions are kept in the
                            // order they were answered, and a later wrong-answer round uses that
                            // same order.
                            setGrammarWrongList(wrongList, grammarWrongList(wrongList) + question)
                        }

                        if (grammarCurrentQuestion(currentQuestion) < questions.size - 1) {
                            // Advances the index and clears the selection to -1, so the next
                            // question starts with no choice.
                            setGrammarCurrentQuestion(currentQuestion, grammarCurrentQuestion(currentQuestion) + 1)
                            // The selection is only reset here, after the score has been updated
                            // from the value that was just set.
                            setGrammarSelectedAnswer(selectedAnswer, -1)
                        } else {
                            // On the last question, the index is not advanced and control passes
                            // to the caller. For example, with 10 questions and 7 correct, this
                            // calls onFinished(7, 10, the 3 missed questions).
                            onFinished(grammarScore(score), questions.size, grammarWrongList(wrongList))
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp)
                ) {

                    Text(option)

                }

            }

        }

        // The back button appears only on the first question. Once the drill has moved on, leaving
        // depends on the caller.
        if (grammarCurrentQuestion(currentQuestion) == 0) {

            Spacer(modifier = Modifier.height(20.dp))

            Button(
                onClick = onBack,
                modifier = Modifier.fillMaxWidth()
            ) {

                // The label comes from string resources, unlike the other literal texts in this
                // file.
                Text(stringResource(R.string.back_to_english_practice))

            }

        }

    }

}

/**
 * Private accessors for the grammar drill's state. Each one reads or assigns a single value, so
 * every assignment notifies that state's readers.
 */
private fun grammarCurrentQuestion(currentQuestion: MutableState<Int>): Int = currentQuestion.value

private fun setGrammarCurrentQuestion(currentQuestion: MutableState<Int>, value: Int) {
    currentQuestion.value = value
}

private fun grammarSelectedAnswer(selectedAnswer: MutableState<Int>): Int = selectedAnswer.value

private fun setGrammarSelectedAnswer(selectedAnswer: MutableState<Int>, value: Int) {
    selectedAnswer.value = value
}

private fun grammarScore(score: MutableState<Int>): Int = score.value

private fun setGrammarScore(score: MutableState<Int>, value: Int) {
    score.value = value
}

private fun grammarWrongList(wrongList: MutableState<List<GrammarQuestion>>): List<GrammarQuestion> = wrongList.value

private fun setGrammarWrongList(wrongList: MutableState<List<GrammarQuestion>>, value: List<GrammarQuestion>) {
    wrongList.value = value
}

/**
 * Private setters used by the two literature reset helpers above. Each one assigns one
 * caller-owned state value.
 */
private fun setLiteratureCurrentIndex(currentIndex: MutableState<Int>, value: Int) {
    currentIndex.value = value
}

private fun setLiteratureSelectedAnswer(selectedAnswer: MutableState<Int?>, value: Int?) {
    selectedAnswer.value = value
}

private fun setLiteratureScore(score: MutableState<Int>, value: Int) {
    score.value = value
}

private fun setLiteratureFinished(finished: MutableState<Boolean>, value: Boolean) {
    finished.value = value
}

private fun setLiteratureWrongQuestions(wrongQuestions: MutableState<List<LiteratureQuestion>>, value: List<LiteratureQuestion>) {
    wrongQuestions.value = value
}

private fun setLiteratureWrongOnlyMode(wrongOnlyMode: MutableState<Boolean>, value: Boolean) {
    wrongOnlyMode.value = value
}

// Result screen: final score, percentage and, when there are wrong answers,
// a button to practice them.
@Composable
fun ResultScreen(
    modifier: Modifier = Modifier,
    score: Int,
    total: Int,
    wrongCount: Int,
    onWrongPractice: () -> Unit
) {
    // Integer percentage, rounded down. For example, 7 of 10 gives 70, and 2 of 3 gives 66. total
    // must not be zero, because Int division by zero throws ArithmeticException.
    val percentage = (score * 100) / total

    Column(modifier = modifier.fillMaxSize().padding(20.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        Text("🎯 Final Result", fontSize = 30.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(25.dp))

        Card(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.padding(25.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                Text("Your Score", fontSize = 20.sp)
                Spacer(Modifier.height(10.dp))
                Text("$score / $total", fontSize = 36.sp, fontWeight = FontWeight.Bold)
                Spacer(Modifier.height(15.dp))

                Text("Percentage: $percentage%", fontSize = 20.sp)
                Spacer(Modifier.height(12.dp))

                Text("✓ Correct: $score", fontSize = 18.sp)
                Spacer(Modifier.height(8.dp))
                // wrongCount comes from the caller and is not derived from score and total here,
                // so the caller must keep the two consistent.
                Text("✗ Wrong: $wrongCount", fontSize = 18.sp)
            }
        }

        Spacer(Modifier.height(25.dp))

        // With at least one miss, the screen shows a Bengali count of the misses and a button that
        // calls onWrongPractice. With no misses, it shows only a Bengali all-correct message.
        if (wrongCount > 0) {
            Text("আপনার $wrongCount টি প্রশ্ন ভুল হয়েছে।", fontSize = 18.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(15.dp))
            Button(onClick = onWrongPractice, modifier = Modifier.fillMaxWidth()) {
                Text("📌 Wrong Practice (Swipe to Practice)")
            }
        } else {
            Text("🎉 সব প্রশ্ন সঠিক!", fontSize = 20.sp, fontWeight = FontWeight.Bold)
        }
    }
}
