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
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun LiteratureScreen(modifier: Modifier = Modifier, selectedClass: String, onBack: () -> Unit) {
    // Only the exact string "Class XI" selects the first two semesters. Any other value, including
    // a misspelt one, falls through to Semester III and IV.
    val isClassXI = selectedClass == "Class XI"
    // Keyed on selectedClass, so a different class resets the choice to that class's first
    // semester. A change only to the semester keeps it.
    var semester by remember(selectedClass) {
        mutableStateOf(if (isClassXI) "Semester I" else "Semester III")
    }

    val semesterOptions = if (isClassXI) {
        listOf("Semester I", "Semester II")
    } else {
        listOf("Semester III", "Semester IV")
    }

    // Rebuilt only when the semester or class changes. The `else` branch serves "Semester IV" and
    // any other unmatched semester string. Each list has ten questions, and correctAnswer indexes
    // into the original, unshuffled options.
    val questions = remember(semester, selectedClass) {
        when (semester) {
            "Semester I" -> listOf(
                LiteratureQuestion("An Astrologer's Day", "Who wrote ‘An Astrologer's Day’?", listOf("R. K. Narayan", "Ruskin Bond", "Oscar Wilde", "Anton Chekhov"), 0, "R. K. Narayan wrote the short story ‘An Astrologer's Day’."),
                LiteratureQuestion("An Astrologer's Day", "What is the central character's profession?", listOf("Doctor", "Astrologer", "Lawyer", "Teacher"), 1, "The central character earns his living by presenting himself as an astrologer."),
                LiteratureQuestion("The Swami and Mother-Worship", "Who wrote ‘The Swami and Mother-Worship’?", listOf("Sister Nivedita", "Sarojini Naidu", "Virginia Woolf", "Kamala Das"), 0, "The text is associated with Sister Nivedita and The Master as I Saw Him."),
                LiteratureQuestion("Amarnath", "‘Amarnath’ is associated with which author?", listOf("R. K. Narayan", "Sister Nivedita", "W. B. Yeats", "William Wordsworth"), 1, "‘Amarnath’ is a text by Sister Nivedita."),
                LiteratureQuestion("Composed Upon Westminster Bridge", "Who wrote ‘Composed Upon Westminster Bridge’?", listOf("John Keats", "William Wordsworth", "W. B. Yeats", "Sarojini Naidu"), 1, "The poem was written by William Wordsworth."),
                LiteratureQuestion("Composed Upon Westminster Bridge", "What does the speaker admire in the poem?", listOf("London's beauty in the morning", "A battlefield", "A storm at sea", "A village market"), 0, "The speaker admires the calm beauty of London in the early morning."),
                LiteratureQuestion("The Bangle Sellers", "Who wrote ‘The Bangle Sellers’?", listOf("Sarojini Naidu", "Kamala Das", "Sister Nivedita", "Emily Dickinson"), 0, "‘The Bangle Sellers’ is a poem by Sarojini Naidu."),
                LiteratureQuestion("The Bangle Sellers", "The bangles symbolically reflect what?", listOf("Stages of women's lives", "A sailor's journey", "A royal battle", "The seasons only"), 0, "The bangles are associated with different stages and experiences of women's lives."),
                LiteratureQuestion("The Second Coming", "Who is the poet of ‘The Second Coming’?", listOf("W. B. Yeats", "William Wordsworth", "John Keats", "P. B. Shelley"), 0, "‘The Second Coming’ was written by W. B. Yeats."),
                LiteratureQuestion("Macbeth", "Who wrote the play ‘Macbeth’?", listOf("William Shakespeare", "Oscar Wilde", "J. M. Synge", "Anton Chekhov"), 0, "‘Macbeth’ is a tragedy by William Shakespeare and is included in the English B Rapid Reader selection.")
            )

            "Semester II" -> listOf(
                LiteratureQuestion("The Garden Party", "Who wrote ‘The Garden Party’?", listOf("Katherine Mansfield", "O. Henry", "Francis Bacon", "Mother Teresa"), 0, "‘The Garden Party’ is a short story by Katherine Mansfield."),
                LiteratureQuestion("The Garden Party", "Who is the central young character in the story?", listOf("Laura Sheridan", "Lily Briscoe", "Portia", "Maggie"), 0, "Laura Sheridan is the young protagonist of ‘The Garden Party’."),
                LiteratureQuestion("Alias Jimmy Valentine", "Who wrote ‘Alias Jimmy Valentine’?", listOf("O. Henry", "R. K. Narayan", "Oscar Wilde", "Leo Tolstoy"), 0, "‘Alias Jimmy Valentine’ is a story by O. Henry."),
                LiteratureQuestion("Alias Jimmy Valentine", "What is Jimmy Valentine known for at first?", listOf("Safe-cracking", "Painting", "Teaching", "Sailing"), 0, "Jimmy Valentine is introduced as a skilled safe-cracker."),
                LiteratureQuestion("Of Studies", "Who wrote the essay ‘Of Studies’?", listOf("Francis Bacon", "Charles Lamb", "John Milton", "William Hazlitt"), 0, "‘Of Studies’ is an essay by Francis Bacon."),
                LiteratureQuestion("Of Studies", "According to Bacon, studies chiefly serve for what?", listOf("Delight, ornament and ability", "Entertainment only", "Wealth alone", "Physical strength"), 0, "Bacon famously discusses studies in terms of delight, ornament and ability."),
                LiteratureQuestion("Nobel Lecture", "Whose Nobel Lecture is prescribed in this unit?", listOf("Mother Teresa", "Malala Yousafzai", "Marie Curie", "Wangari Maathai"), 0, "The prescribed Nobel Lecture is associated with Mother Teresa."),
                LiteratureQuestion("My Last Duchess", "Who wrote ‘My Last Duchess’?", listOf("Robert Browning", "W. B. Yeats", "Ted Hughes", "John Keats"), 0, "‘My Last Duchess’ is a dramatic monologue by Robert Browning."),
                LiteratureQuestion("And Still I Rise", "Who wrote ‘And Still I Rise’?", listOf("Maya Angelou", "Emily Dickinson", "Sarojini Naidu", "Margaret Atwood"), 0, "‘And Still I Rise’ is a poem by Maya Angelou."),
                LiteratureQuestion("Literary Terms", "A dramatic monologue is a poem in which what usually happens?", listOf("A single speaker reveals character while addressing a listener", "A chorus sings throughout", "No one speaks", "Only stage directions appear"), 0, "A dramatic monologue presents one speaker whose words reveal their character and situation.")
            )

            "Semester III" -> listOf(
                LiteratureQuestion("The Night Train at Deoli", "Who wrote ‘The Night Train at Deoli’?", listOf("Ruskin Bond", "R. K. Narayan", "O. Henry", "A. P. J. Abdul Kalam"), 0, "‘The Night Train at Deoli’ was written by Ruskin Bond."),
                LiteratureQuestion("The Night Train at Deoli", "Where does the narrator meet the girl?", listOf("At Deoli railway station", "In a classroom", "On a ship", "At a theatre"), 0, "The narrator sees the girl at Deoli railway station during a train journey."),
                LiteratureQuestion("Strong Roots", "‘Strong Roots’ is an extract from whose autobiography?", listOf("Wings of Fire", "The Discovery of India", "My Experiments with Truth", "The Story of My Life"), 0, "‘Strong Roots’ is an extract from A. P. J. Abdul Kalam's autobiography Wings of Fire."),
                LiteratureQuestion("Strong Roots", "Who is the author of ‘Strong Roots’?", listOf("A. P. J. Abdul Kalam", "Ruskin Bond", "Virginia Woolf", "J. M. Synge"), 0, "The extract is by A. P. J. Abdul Kalam."),
                LiteratureQuestion("The Bet", "Who wrote the short story ‘The Bet’?", listOf("Anton Chekhov", "Oscar Wilde", "Ruskin Bond", "R. K. Narayan"), 0, "The revised English B Semester III syllabus includes ‘The Bet’ by Anton Chekhov."),
                LiteratureQuestion("The Bet", "What is the central situation in ‘The Bet’?", listOf("A wager between a banker and a young lawyer", "A train journey", "A school competition", "A village festival"), 0, "The story centres on a wager between a banker and a young lawyer."),
                LiteratureQuestion("Our Casuarina Tree", "Who wrote ‘Our Casuarina Tree’?", listOf("Toru Dutt", "Sarojini Naidu", "Kamala Das", "Maya Angelou"), 0, "‘Our Casuarina Tree’ is a poem by Toru Dutt."),
                LiteratureQuestion("Ulysses", "Who wrote the poem ‘Ulysses’?", listOf("Alfred, Lord Tennyson", "John Keats", "W. B. Yeats", "P. B. Shelley"), 0, "‘Ulysses’ is a poem by Alfred, Lord Tennyson."),
                LiteratureQuestion("Riders to the Sea", "Who wrote the play ‘Riders to the Sea’?", listOf("J. M. Synge", "Tennessee Williams", "Oscar Wilde", "William Shakespeare"), 0, "‘Riders to the Sea’ is a one-act play by J. M. Synge and is included in the revised syllabus."),
                LiteratureQuestion("Riders to the Sea", "The play is set among which community?", listOf("The Aran Islands community of Ireland", "A London court", "A New York school", "A royal court in India"), 0, "The play depicts a family in the Aran Islands off the west coast of Ireland.")
            )

            else -> listOf(
                LiteratureQuestion("Alice in Wonderland", "Who wrote ‘Alice's Adventures in Wonderland’?", listOf("Lewis Carroll", "O. Henry", "Oscar Wilde", "Charles Dickens"), 0, "‘Alice's Adventures in Wonderland’ was written by Lewis Carroll."),
                LiteratureQuestion("Three Questions", "Who wrote ‘Three Questions’?", listOf("Leo Tolstoy", "Anton Chekhov", "R. K. Narayan", "Ruskin Bond"), 0, "‘Three Questions’ is a story by Leo Tolstoy."),
                LiteratureQuestion("Hawk Roosting", "Who wrote ‘Hawk Roosting’?", listOf("Ted Hughes", "Robert Browning", "W. B. Yeats", "P. B. Shelley"), 0, "‘Hawk Roosting’ was written by Ted Hughes."),
                LiteratureQuestion("Sonnet 73", "‘That time of year thou mayst in me behold’ is by whom?", listOf("William Shakespeare", "John Keats", "Ted Hughes", "William Wordsworth"), 0, "The lines begin Shakespeare's Sonnet 73."),
                LiteratureQuestion("The Greenhouse Effect", "Who wrote ‘The Greenhouse Effect’?", listOf("Carl Dennis", "Maya Angelou", "Kamala Das", "Robert Browning"), 0, "‘The Greenhouse Effect’ is a poem by Carl Dennis."),
                LiteratureQuestion("Riders to the Sea", "Who wrote the play ‘Riders to the Sea’?", listOf("J. M. Synge", "Mahesh Dattani", "Tennessee Williams", "William Shakespeare"), 0, "The revised English B syllabus includes ‘Riders to the Sea’ by J. M. Synge."),
                LiteratureQuestion("Riders to the Sea", "Who wrote ‘Riders to the Sea’?", listOf("J. M. Synge", "Oscar Wilde", "Anton Chekhov", "Lewis Carroll"), 0, "The revised English B syllabus includes ‘Riders to the Sea’."),
                LiteratureQuestion("Literary Terms", "What is a sonnet?", listOf("A fourteen-line poem", "A five-act play", "A short story", "A prose essay"), 0, "A sonnet is traditionally a fourteen-line poem."),
                LiteratureQuestion("Literary Terms", "A one-act play is a drama consisting of how many acts?", listOf("One", "Two", "Three", "Five"), 0, "A one-act play is structured as a single act."),
                LiteratureQuestion("Literary Terms", "Which term means the main idea or message of a literary work?", listOf("Theme", "Rhyme scheme", "Stage direction", "Metre only"), 0, "The theme is the central idea or message of a literary work.")
            )
        }
    }

    // Quiz progress starts over whenever the semester or the class changes.
    var currentIndex by remember(semester, selectedClass) { mutableStateOf(0) }
    // Holds the original option index that was picked, not its on-screen position. It stays null
    // until the first tap on the current question.
    var selectedAnswer by remember(semester, selectedClass) { mutableStateOf<Int?>(null) }
    var score by remember(semester, selectedClass) { mutableStateOf(0) }
    var finished by remember(semester, selectedClass) { mutableStateOf(false) }
    // Collects the questions missed during a full run, at most once each. It is left untouched
    // while the mistakes are being replayed.
    var wrongQuestions by remember(semester, selectedClass) { mutableStateOf<List<LiteratureQuestion>>(emptyList()) }
    var wrongOnlyMode by remember(semester, selectedClass) { mutableStateOf(false) }

    // Falls back to the full list when there are no mistakes, so activeQuestions is never empty
    // here. That keeps the index lookup below from failing on an empty list.
    val activeQuestions = if (wrongOnlyMode && wrongQuestions.isNotEmpty()) wrongQuestions else questions
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "Literature Practice",
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(6.dp))
        Text(
            text = "$selectedClass • English B",
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = "পাঠ্যসূচি অনুযায়ী সেমেস্টার বেছে নিন। প্রতিটি প্রশ্নে সঠিক উত্তর ও সংক্ষিপ্ত ব্যাখ্যা দেখুন।",
            fontSize = 15.sp
        )
        Spacer(modifier = Modifier.height(10.dp))

        // Semester buttons are hidden on the result screen and during mistake replay. Picking a
        // semester resets all quiz state, so it is offered only during a normal run.
        if (!finished && !wrongOnlyMode) {
            semesterOptions.forEach { sem ->
                Spacer(modifier = Modifier.height(4.dp))
                // Tapping the current semester again keeps the same key, so progress is not reset.
                Button(
                    onClick = { semester = sem },
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = if (semester == sem) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceVariant,
                        contentColor = if (semester == sem) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurfaceVariant
                    )
                ) {
                    Text(sem)
                }
            }
        }

        Spacer(modifier = Modifier.height(12.dp))

        if (!finished) {
            // Safe to index because currentIndex only advances while currentIndex + 1 < size, and
            // it returns to 0 whenever the mode or the question list changes.
            val q = activeQuestions[currentIndex]
            Text(
                text = "$semester • Question ${currentIndex + 1} of ${activeQuestions.size}",
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(8.dp))
            Card(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = q.question,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.padding(16.dp)
                )
            }
            Spacer(modifier = Modifier.height(12.dp))

            // The shuffle is remembered per question, so the option order stays stable across
            // recompositions, such as the one caused by answering. A new order is drawn only when
            // a different question is shown.
            val shuffledOptionIndexes = remember(q) { q.options.indices.shuffled() }
            // position is the on-screen slot and drives the letter label. optionIndex is the
            // original index and drives the answer check.
            shuffledOptionIndexes.forEachIndexed { position, optionIndex ->
                val option = q.options[optionIndex]
                Spacer(modifier = Modifier.height(5.dp))
                Button(
                    onClick = {
                        if (selectedAnswer == null) {
                            // The null guard and `enabled` below both ensure only the first tap on
                            // a question counts.
                            selectedAnswer = optionIndex
                            // A correct answer adds to the score. A wrong one is recorded only in
                            // a full run and only if that question is not already listed, so the
                            // list has no duplicates.
                            if (optionIndex == q.correctAnswer) score++
                            else if (!wrongOnlyMode && !wrongQuestions.contains(q)) wrongQuestions = wrongQuestions + q
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = selectedAnswer == null
                ) {
                    // Char arithmetic on the display slot: position 0 gives 'A' and position 2
                    // gives 'C', whatever the option's original index.
                    Text("${'A' + position}. $option", textAlign = TextAlign.Center)
                }
            }

            // Feedback, the explanation and the advance button appear only after an answer, so a
            // question cannot be skipped unanswered.
            if (selectedAnswer != null) {
                Spacer(modifier = Modifier.height(12.dp))
                // Compares original indexes, so the shuffle does not affect the verdict. The
                // correct text is looked up in the unshuffled options.
                Text(
                    text = if (selectedAnswer == q.correctAnswer) "✓ সঠিক উত্তর!" else "✗ সঠিক উত্তর: ${q.options[q.correctAnswer]}",
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.height(6.dp))
                Text(
                    text = q.explanation,
                    fontSize = 15.sp
                )
                Spacer(modifier = Modifier.height(14.dp))
                // Advances and clears the answer for the next question. On the last question it
                // only sets finished, leaving currentIndex in range.
                Button(
                    onClick = {
                        if (currentIndex + 1 < activeQuestions.size) {
                            currentIndex++
                            selectedAnswer = null
                        } else {
                            finished = true
                        }
                    },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // The label uses the same test as the click handler, so "View Result" shows
                    // exactly when the click will finish the quiz.
                    Text(if (currentIndex + 1 < activeQuestions.size) "Next Question" else "View Result")
                }
            }

            // Leaving is offered only before moving past the first question of a full run.
            // Mid-quiz and in mistake replay the only way out is to finish.
            if (currentIndex == 0 && !wrongOnlyMode) {
                Spacer(modifier = Modifier.height(12.dp))
                Button(onClick = onBack, modifier = Modifier.fillMaxWidth()) {
                    Text("Back to Home")
                }
            }
        } else {
            // Integer division truncates toward zero: 7 of 10 gives 70, and 2 of 3 gives 66, not
            // 67. The empty check avoids division by zero, though activeQuestions is not empty
            // here.
            val percent = if (activeQuestions.isEmpty()) 0 else (score * 100 / activeQuestions.size)
            Text(
                text = "🎯 Literature Practice Result",
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(20.dp))
            Card(modifier = Modifier.fillMaxWidth()) {
                // The denominator is the active list size. After a mistake replay it is the number
                // of missed questions, not the full ten.
                Text(
                    text = "Score: $score / ${activeQuestions.size}\nPercentage: $percent%",
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(16.dp)
                )
            }
            Spacer(modifier = Modifier.height(18.dp))
            // A full restart on the same semester. Mistakes are cleared and wrong-only mode is
            // left.
            Button(
                onClick = {
                    currentIndex = 0
                    selectedAnswer = null
                    score = 0
                    finished = false
                    wrongOnlyMode = false
                    wrongQuestions = emptyList()
                },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("Practice Again")
            }
            // Offered only after a full run that had at least one miss. After a replay it is
            // hidden, because wrongOnlyMode stays true on the result screen.
            if (!wrongOnlyMode && wrongQuestions.isNotEmpty()) {
                Spacer(modifier = Modifier.height(10.dp))
                // Keeps wrongQuestions and resets progress and score, so the replay is scored out
                // of the number of misses. Replay answers do not change the list.
                Button(
                    onClick = { wrongOnlyMode = true; currentIndex = 0; selectedAnswer = null; score = 0; finished = false },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text("Practice Mistakes Only")
                }
            }
            Spacer(modifier = Modifier.height(10.dp))
            // This exit is always available on the result screen, whichever mode produced it.
            Button(onClick = onBack, modifier = Modifier.fillMaxWidth()) {
                Text("Back to Home")
            }
        }
    }
}
