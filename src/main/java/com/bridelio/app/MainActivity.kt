/*
 * Hosts the app's screens. The activity builds a Compose navigation graph whose routes get values
 * collected from a view model. One of those routes runs a separate English practice flow, which
 * switches screens by a remembered name instead of by the graph. That flow goes from class choice
 * to a subject menu, then on to a grammar quiz whose missed questions can be replayed, a
 * semester-based literature quiz, and a report-writing exercise judged by word count and keyword
 * checks. Quiz screens keep their progress in remembered Compose state and report results upward
 * through callbacks, and the caller stores those results before it switches to a result screen.
 */
package com.bridelio.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.bridelio.app.ui.theme.BrideLioTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.text.style.TextAlign
import kotlin.math.roundToInt
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.ui.graphics.Color
import androidx.compose.material3.TextField
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.delay
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.foundation.layout.RowScope

/**
 * All screen content is set once in onCreate; after that, navigation and recomposition drive
 * everything that appears.
 */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // The theme wraps the whole graph, so every route reads its colors and typography from
            // MaterialTheme.
            BrideLioTheme {
                // The controller is remembered across recompositions, and the same instance is
                // handed to every screen that navigates.
                val navController = rememberNavController()
                // The view model is typed as nullable, so each read below goes through ?. and
                // falls back to a zero or empty default whenever it is null.
                val vm: StudyViewModel? = viewModel()

                // wrongCount, lastSubject and lastChapter are collected without an initial value,
                // which Compose allows only for state flows, so they show the flow's current value
                // at once. The collections further down pass an explicit initial value, and that
                // value is shown until the flow first emits.
                val wrongCount = vm?.wrongCount?.collectAsState()?.value ?: 0
                val subject = vm?.lastSubject?.collectAsState()?.value ?: ""
                val chapter = vm?.lastChapter?.collectAsState()?.value ?: ""
                val wrongAnswers =
                    vm?.wrongAnswers?.collectAsState(initial = emptyList())?.value ?: emptyList()

                // These per-subject counts go to the home route; each stays 0 until its flow
                // emits, or for good when there is no view model.
                val bnCount =
                    vm?.categoryCount("bn")?.collectAsState(initial = 0)?.value ?: 0

                val enCount =
                    vm?.categoryCount("en")?.collectAsState(initial = 0)?.value ?: 0

                val mathCount =
                    vm?.categoryCount("math")?.collectAsState(initial = 0)?.value ?: 0

                // Of these three aggregates, only average reaches a screen below, the report
                // route; each starts at 0 until its flow emits.
                val totalAttempts =
                    vm?.totalAttempts()?.collectAsState(initial = 0)?.value ?: 0

                val totalCorrect =
                    vm?.totalCorrect()?.collectAsState(initial = 0)?.value ?: 0

                val average =
                    vm?.scorePercent()?.collectAsState(initial = 0)?.value ?: 0

                // One study mode is shared by the three chapter routes and the practice route. Any
                // chapter screen can replace it through onModeChange, and practice then reads the
                // latest value. Because it is remembered rather than saved, it starts again at
                // "normal" whenever this content is built afresh.
                var studyMode by remember { mutableStateOf("normal") }

                // Routes are matched by exact string, so every navigate call in the screens must
                // use these names; the graph opens on home.
                NavHost(
                    navController = navController,
                    startDestination = "home"
                ) {
                    // The home route gets only the three subject counts and the controller; where
                    // it leads is decided inside that screen.
                    composable("home") {
                        HomeScreen(
                            navController = navController,
                            bnCount = bnCount,
                            enCount = enCount,
                            mathCount = mathCount
                        )
                    }

                    // Inside this route, subject is the navigation argument and hides the
                    // lastSubject value read above. A missing argument falls back to "bn".
                    composable("category/{subject}") { entry ->
                        val subject = entry.arguments?.getString("subject") ?: "bn"

                        CategoryScreen(
                            navController = navController,
                            subject = subject
                        )
                    }

                    // The English practice app navigates inside itself, so one route holds it.
                    composable("hsApp") {
                        HSApp()
                    }

                    // The three chapter routes share the same mode value and setter, so a mode
                    // picked in one is what the others and practice see next.
                    composable("bnChapters") {
                        BnChaptersScreen(
                            navController = navController,
                            mode = studyMode,
                            onModeChange = {
                                studyMode = it
                            }
                        )
                    }

                    composable("enChapters") {
                        EnChaptersScreen(
                            navController = navController,
                            mode = studyMode,
                            onModeChange = {
                                studyMode = it
                            }
                        )
                    }

                    composable("mathChapters") {
                        MathChaptersScreen(
                            navController = navController,
                            mode = studyMode,
                            onModeChange = {
                                studyMode = it
                            }
                        )
                    }

                    // Practice has no setter, so it reads the mode last chosen on a chapter
                    // screen.
                    composable("practice") {
                        PracticeScreen(
                            navController = navController,
                            mode = studyMode
                        )
                    }

                    // The report gets the view model itself as db, so it may receive null here,
                    // together with the collected wrong count and average.
                    composable("report") {
                        ReportScreen(
                            navController = navController,
                            db = vm,
                            wrongCount = wrongCount,
                            average = average
                        )
                    }

                    // Both values are empty strings when the view model is null or has recorded
                    // nothing yet.
                    composable("lastLecture") {
                        LastLectureScreen(
                            subject = subject,
                            chapter = chapter
                        )
                    }

                    // Back from the notes, download and profile screens simply pops the stack,
                    // returning to whichever route opened them.
                    composable("wrongNotes") {
                        WrongNotesScreen(
                            wrongAnswers = wrongAnswers,
                            onBack = {
                                navController.popBackStack()
                            }
                        )
                    }

                    composable("download") {
                        DownloadScreen(
                            onBack = {
                                navController.popBackStack()
                            }
                        )
                    }

                    composable("profile") {
                        ProfileScreen(
                            onBack = {
                                navController.popBackStack()
                            }
                        )
                    }

                    // Only a request for home is acted on; any other route string passed by the
                    // login screen is ignored.
                    composable("login") {
                        LoginScreen(
                            onNavigate = { route ->
                                if (route == "home") {
                                    navController.navigate("home") {
                                        // Login itself is popped as well, so pressing Back on home
                                        // leaves the app instead of returning to login.
                                        popUpTo("login") { inclusive = true }
                                    }
                                }
                            }
                        )
                    }

                    // Only a request for login is acted on. It is pushed on top of signup without
                    // popping, so Back from login returns to signup.
                    composable("signup") {
                        SignUpScreen(
                            onNavigate = { route ->
                                if (route == "login") {
                                    navController.navigate("login")
                                }
                            }
                        )
                    }
                }
            }
        }
    }
}

// Top-level navigation: the current screen is selected by name
@Composable
fun HSApp(modifier: Modifier = Modifier) {
    // The class is set once on the class picker and passed to every later screen; it stays empty
    // until a class is chosen.
    var selectedClass by remember { mutableStateOf("") }
    var currentScreen by remember { mutableStateOf("home") }
    // Results handed up by the writing and grammar screens are stored in these variables before
    // currentScreen changes, because the result screens are drawn from them on the next
    // composition. totalQuestions starts at 10 and is replaced by the real total on the first
    // finish.
    var writingWordCount by remember { mutableStateOf(0) }
    var writingContentCheck by remember { mutableStateOf("") }
    var finalScore by remember { mutableStateOf(0) }
    var totalQuestions by remember { mutableStateOf(10) }
    // This holds the questions missed in the latest grammar round. The wrong-practice round
    // replays exactly this list and then overwrites it with the ones still missed, so each retry
    // narrows to what remains wrong.
    var wrongQuestions by remember { mutableStateOf<List<GrammarQuestion>>(emptyList()) }

    // A screen name with no branch falls to the empty else and draws nothing.
    when (currentScreen) {
        // Only "English App" opens anything, the class picker; the subjects that report
        // "Curriculum coming soon" open nothing yet.
        "home" -> HomeScreen(
            modifier,
            { cls ->
                if (cls == "English App") currentScreen = "classSelection"
            }
        )
        "classSelection" -> Card(modifier.fillMaxWidth().padding(20.dp)) {
            // The class is stored before the switch, so the subject menu and every screen after it
            // see the same value.
            ClassSelectionContent { cls ->
                selectedClass = cls
                currentScreen = "english"
            }
        }
        "english" -> EnglishScreen(
            modifier,
            selectedClass,
            { currentScreen = "grammar" },
            { currentScreen = "writing" },
            { currentScreen = "literature" },
            { currentScreen = "mockTest" },
            { currentScreen = "home" }
        )
        "literature" -> LiteratureScreen(
            modifier,
            selectedClass,
            { currentScreen = "english" }
        )
        "mockTest" -> MockTestScreen(
            modifier,
            selectedClass,
            { currentScreen = "english" }
        )
        "writing" -> WritingScreen(
            modifier,
            selectedClass,
            { currentScreen = "english" },
            { wordCount, contentCheck ->
                writingWordCount = wordCount
                // Both values come from checkWritingAnswer and are read by WritingResultScreen, so
                // they must be set before the switch.
                writingContentCheck = contentCheck
                currentScreen = "writingResult"
            }
        )
        "writingResult" -> WritingResultScreen(
            writingWordCount,
            writingContentCheck,
            { currentScreen = "english" }
        )
        "grammar" -> GrammarScreen(
            modifier,
            selectedClass,
            null,
            { score, total, wrong ->
                finalScore = score
                // The first grammar round passes null where the wrong-practice round passes its
                // list. On finish, its score, total and missed questions are stored, and the
                // result screen's button leads to the wrong-only round.
                totalQuestions = total
                wrongQuestions = wrong
                currentScreen = "result"
            },
            { currentScreen = "english" }
        )
        "result" -> ResultScreen(
            modifier,
            finalScore,
            totalQuestions,
            wrongQuestions.size,
            { currentScreen = "wrongPractice" }
        )
        "wrongPractice" -> GrammarScreen(
            modifier,
            selectedClass,
            wrongQuestions,
            { score, total, wrong ->
                finalScore = score
                // The wrong-only round reports through the same three values. Example: 4 questions
                // missed in the first round and 1 missed on retry leaves wrongQuestions with one
                // entry, so the next retry from WrongResultScreen has a single question.
                totalQuestions = total
                wrongQuestions = wrong
                currentScreen = "wrongResult"
            },
            { currentScreen = "english" }
        )
        "wrongResult" -> WrongResultScreen(
            modifier,
            finalScore,
            totalQuestions,
            wrongQuestions.size,
            { currentScreen = "wrongPractice" },
            { currentScreen = "home" }
        )
        else -> {}
    }
}

// Class picker shown inside the home screen's card.
@Composable
private fun ClassSelectionContent(
    onClassSelected: (String) -> Unit
) {
    // The picker passes the chosen class upward and keeps no state of its own.
    Column(
        modifier = Modifier.padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "আপনার Class নির্বাচন করুন",
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )

        Spacer(modifier = Modifier.height(20.dp))

        // The exact strings passed here matter. LiteratureScreen compares against "Class XI" and
        // treats any other class as Class XII, with Semesters III and IV.
        Button(
            onClick = {
                onClassSelected("Class XI")
            },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("Class XI")
        }

        Spacer(modifier = Modifier.height(12.dp))

        Button(
            onClick = {
                onClassSelected("Class XII")
            },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("Class XII")
        }
    }
}

/**
 * A stateless menu: each button only calls its callback, so the caller decides which screen opens.
 * HSApp maps the callbacks to grammar, writing, literature, mockTest and home.
 */
@Composable
fun EnglishScreen(
    modifier: Modifier = Modifier,
    selectedClass: String,
    onGrammarClick: () -> Unit,
    onWritingClick: () -> Unit,
    onLiteratureClick: () -> Unit,
    onMockTestClick: () -> Unit,
    onBackClick: () -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "HS English Score Booster",
            fontSize = 26.sp,
            fontWeight = FontWeight.Bold
        )

        Spacer(modifier = Modifier.height(10.dp))

        // The class string is shown exactly as chosen on the picker.
        Text(
            text = selectedClass,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )

        Spacer(modifier = Modifier.height(25.dp))

        Text(
            text = "English Practice",
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold
        )

        Spacer(modifier = Modifier.height(15.dp))

        Button(
            onClick = onBackClick,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("← Homepage এ ফিরে যাও")
        }

        Spacer(modifier = Modifier.height(20.dp))

        Button(
            onClick = onGrammarClick,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("গ্রামার প্র্যাকটিস")
        }

        Spacer(modifier = Modifier.height(12.dp))

        Button(
            onClick = onWritingClick,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("রচনামূলক প্র্যাকটিস")
        }

        Spacer(modifier = Modifier.height(12.dp))

        Button(
            onClick = onLiteratureClick,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("সাহিত্য প্র্যাকটিস")
        }

        Spacer(modifier = Modifier.height(12.dp))

        Button(
            onClick = onMockTestClick,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("মক পরীক্ষা")
        }
    }
}

/**
 * The wrong count is derived rather than passed in: wrong = questions.size − score − unanswered.
 * With 10 questions, a score of 6 and 1 unanswered, it shows 6 / 10 and Wrong: 3. The percentage
 * is displayed as given and not recomputed from the score.
 */
@Composable
private fun ScoreSummary(
    score: Int,
    questions: List<LiteratureQuestion>,
    percentage: Int,
    unanswered: Int
) {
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

/**
 * index picks both the answer read from the answers state and the number shown, which is index +
 * 1.
 */
@Composable
private fun QuestionReview(index: Int, q: LiteratureQuestion, answers: MutableState<List<Int?>>) {
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text("${index + 1}. ${q.question}", fontWeight = FontWeight.SemiBold)

        val userAns = getAnswers(answers)[index]
        val correct = q.correctAnswer

        // A missing answer and a wrong one both get the cross and the correct option, so a skipped
        // question reads as incorrect. Only an answer equal to correctAnswer gets the tick; for
        // example, correctAnswer 2 with a stored answer of 2 shows ✓ Correct.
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
            // The !! follows the null test just above, and the stored answer is used directly as
            // an index into options.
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
    // The answer list is rebuilt with one null per question, so its size matches questions and
    // every question starts unanswered. The index then returns to 0, and submitted and started
    // both become false.
    setAnswers(answers, List(questions.size) { null })
    setCurrentIndex(currentIndex, 0)
    setSubmitted(submitted, false)
    setStarted(started, false)
}

// The literature questions of every semester, each tagged with the semester it belongs to. Each
// semester has ten questions, and correctAnswer indexes into the original, unshuffled options.
val questionBank: List<LiteratureQuestion> =
    listOf(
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
    ).map { it.copy(semester = "Semester I") } +
    listOf(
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
    ).map { it.copy(semester = "Semester II") } +
    listOf(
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
    ).map { it.copy(semester = "Semester III") } +
    listOf(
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
    ).map { it.copy(semester = "Semester IV") }

/**
 * Runs a quiz over one semester of questionBank, with the semester choices fixed by class. Each
 * question reveals its answer and explanation, and a follow-up round covers only the missed
 * questions. All progress state is keyed on semester and class, so changing either one starts a
 * fresh quiz.
 */
@Composable
fun LiteratureScreen(modifier: Modifier = Modifier, selectedClass: String, onBack: () -> Unit) {
    val isClassXI = selectedClass == "Class XI"
    // Keyed on selectedClass, so a class change resets the default to the first semester offered
    // for that class.
    var semester by remember(selectedClass) {
        mutableStateOf(if (isClassXI) "Semester I" else "Semester III")
    }

    val semesterOptions = if (isClassXI) {
        listOf("Semester I", "Semester II")
    } else {
        listOf("Semester III", "Semester IV")
    }

    // Rebuilt only when the semester or class changes: the bank's questions of that semester.
    val questions = remember(semester, selectedClass) {
        questionBank.filter { it.semester == semester }
    }

    // Quiz progress starts over whenever the semester or the class changes.
    var currentIndex by remember(semester, selectedClass) { mutableStateOf(0) }
    // selectedAnswer is null until an option is tapped. After that it holds the option's index in
    // the bank's order, not the letter position shown.
    var selectedAnswer by remember(semester, selectedClass) { mutableStateOf<Int?>(null) }
    var score by remember(semester, selectedClass) { mutableStateOf(0) }
    var finished by remember(semester, selectedClass) { mutableStateOf(false) }
    // wrongQuestions collects misses during a normal round. wrongOnlyMode switches the quiz onto
    // that list instead of the semester's questions.
    var wrongQuestions by remember(semester, selectedClass) { mutableStateOf<List<LiteratureQuestion>>(emptyList()) }
    var wrongOnlyMode by remember(semester, selectedClass) { mutableStateOf(false) }

    // When the missed list is empty, the screen falls back to the semester's questions, so the
    // index read below always targets a list with entries.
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

        // The semester buttons are hidden on the result view and throughout a mistakes-only round,
        // so the semester, and with it every keyed state, cannot change mid-review.
        if (!finished && !wrongOnlyMode) {
            semesterOptions.forEach { sem ->
                Spacer(modifier = Modifier.height(4.dp))
                // Tapping a semester only replaces semester, and the keyed state above then starts
                // over. The current semester is drawn in primary colours and the others in
                // surface-variant colours.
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
            // currentIndex stays within activeQuestions, because Next only advances while a later
            // question exists.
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

            // The display order is reshuffled only when q changes, so the recomposition after a
            // tap keeps the same order. The loop gives each button its display position for the
            // letter and its bank index for checking.
            val shuffledOptionIndexes = remember(q) { q.options.indices.shuffled() }
            shuffledOptionIndexes.forEachIndexed { position, optionIndex ->
                val option = q.options[optionIndex]
                Spacer(modifier = Modifier.height(5.dp))
                Button(
                    onClick = {
                        if (selectedAnswer == null) {
                            // Only the first tap counts. It records the bank index and adds to the
                            // score on a match. On a miss, it appends the question unless this is
                            // the mistakes-only round or the question is already listed, so each
                            // miss appears once.
                            selectedAnswer = optionIndex
                            if (optionIndex == q.correctAnswer) score++
                            else if (!wrongOnlyMode && !wrongQuestions.contains(q)) wrongQuestions = wrongQuestions + q
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = selectedAnswer == null
                ) {
                    // The letter follows the display slot, so position 2 gives C whatever the
                    // option's index in the bank.
                    Text("${'A' + position}. $option", textAlign = TextAlign.Center)
                }
            }

            // The reveal compares the stored bank index with correctAnswer and names the correct
            // option by its text, since its letter changes with the shuffle.
            if (selectedAnswer != null) {
                Spacer(modifier = Modifier.height(12.dp))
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
                // On the last question, Next sets finished instead of advancing, which swaps this
                // block for the result view. For example, with 10 questions, pressing it at index
                // 9 finishes; the label uses the same test.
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
                    Text(if (currentIndex + 1 < activeQuestions.size) "Next Question" else "View Result")
                }
            }

            // Back is offered only while still on the first question, and never during the
            // mistakes-only round.
            if (currentIndex == 0 && !wrongOnlyMode) {
                Spacer(modifier = Modifier.height(12.dp))
                Button(onClick = onBack, modifier = Modifier.fillMaxWidth()) {
                    Text("Back to Home")
                }
            }
        } else {
            // The percentage uses integer division, so it truncates: 7 of 10 gives 70 and 2 of 3
            // gives 66. An empty list gives 0 instead of dividing by zero.
            val percent = if (activeQuestions.isEmpty()) 0 else (score * 100 / activeQuestions.size)
            Text(
                text = "🎯 Literature Practice Result",
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(20.dp))
            Card(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = "Score: $score / ${activeQuestions.size}\nPercentage: $percent%",
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(16.dp)
                )
            }
            Spacer(modifier = Modifier.height(18.dp))
            // Practice Again clears everything, including the missed list and the mistakes-only
            // flag, and keeps the same semester.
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
            // The mistakes-only offer needs at least one miss and is not shown from inside that
            // round. Starting it keeps wrongQuestions and resets only progress and score, so its
            // result reads as score over the number of missed questions.
            if (!wrongOnlyMode && wrongQuestions.isNotEmpty()) {
                Spacer(modifier = Modifier.height(10.dp))
                Button(
                    onClick = { wrongOnlyMode = true; currentIndex = 0; selectedAnswer = null; score = 0; finished = false },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text("Practice Mistakes Only")
                }
            }
            Spacer(modifier = Modifier.height(10.dp))
            Button(onClick = onBack, modifier = Modifier.fillMaxWidth()) {
                Text("Back to Home")
            }
        }
    }
}

/**
 * A semester quiz over the whole bank, with no class filter. semester starts empty and no bank
 * entry has an empty tag, so the score card shows 0 / 0 and 0% until a semester button is pressed.
 */
@Composable
fun LiteratureScreen() {
    var semester by remember { mutableStateOf("") }
    // Keyed on semester, so picking another semester starts its quiz over.
    var currentIndex by remember(semester) { mutableStateOf(0) }
    var selectedAnswer by remember(semester) { mutableStateOf<Int?>(null) }
    var score by remember(semester) { mutableStateOf(0) }
    var finished by remember(semester) { mutableStateOf(false) }
    // These two are not keyed on semester, so misses from one semester remain in the list after
    // switching to another.
    var wrongQuestions by remember { mutableStateOf<List<LiteratureQuestion>>(emptyList()) }
    var wrongOnlyMode by remember { mutableStateOf(false) }

    // In wrong-only mode the missed list is used even when it is empty, and an empty list leads
    // straight to the score card.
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

        // A finished round and an empty list both show the score card, which also keeps the index
        // read in the else branch away from an empty list.
        if (finished || activeQuestions.isEmpty()) {
            // This percentage is rounded, while the class-aware screen truncates: 2 of 3 gives
            // 66.67, shown as 67%.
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
                    // Wrong is the question count minus the score, so a question skipped with Next
                    // before answering counts here as wrong.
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
            // withIndex keeps each option's bank index beside its text, destructured as
            // originalIndex and option; displayIndex only sets the letter.
            shuffledOptions.forEachIndexed { displayIndex, (originalIndex, option) ->
                Button(onClick = {
                    if (selectedAnswer == null) {
                        // Only the first tap counts. A miss is appended with no duplicate check,
                        // and not at all during wrong-only mode.
                        selectedAnswer = originalIndex
                        if (originalIndex == q.correctAnswer) {
                            score += 1
                        } else if (!wrongOnlyMode) {
                            wrongQuestions = wrongQuestions + q
                        }
                    }
                }) {
                    Text("${'A' + displayIndex}. $option")
                }
            }

            // Next works even before an answer is chosen. At lastIndex it sets finished instead of
            // advancing, and the label uses the same test, so it reads Final Result on the last
            // question.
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

/**
 * Walks the questions in list order, scores the first tap on each, shows the correct letter and
 * text, and on the last question hands the score, the total and the missed questions to
 * onFinished. Its state is remembered without keys, so passing a different list later does not
 * reset the index or the score.
 */
@Composable
private fun GrammarScreen(
    questions: List<GrammarQuestion>,
    onFinished: (score: Int, total: Int, wrongQuestions: List<GrammarQuestion>) -> Unit
) {
    val currentQuestionIndex = remember { mutableStateOf(0) }
    val selectedAnswer = remember { mutableStateOf(-1) }
    val score = remember { mutableStateOf(0) }
    val wrongQuestions = remember { mutableStateOf(listOf<GrammarQuestion>()) }

    // The list is indexed at once, so questions must not be empty.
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
            // The bar fills (index + 1) / size of the width: question 3 of 10 fills 0.3, and the
            // last question fills it completely.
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
                                // -1 marks a question as unanswered. Because later taps are
                                // ignored, each miss is appended exactly once.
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
                    // 'A' + correctAnswer turns the index into its letter, so 1 gives B. Options
                    // appear in list order here, so the letter matches the button.
                    Text(
                        text = "সঠিক উত্তর: ${'A' + question.correctAnswer}. ${question.options[question.correctAnswer]}",
                        fontSize = 17.sp
                    )

                    Spacer(Modifier.height(15.dp))
                    // Every question except the last shows Next. The last shows Finish, which
                    // reports through onFinished instead of advancing, so the screen never moves
                    // past the final question on its own.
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

// Result of a practice round over previously wrong questions.
@Composable
fun WrongResultScreen(
    modifier: Modifier = Modifier,
    score: Int,
    total: Int,
    wrongCount: Int,
    onAgain: () -> Unit,
    onBack: () -> Unit
) {
    Column(
        modifier.fillMaxSize().padding(20.dp),
        Arrangement.Top,
        Alignment.CenterHorizontally
    ) {
        Text("🔄 Practice Result", fontSize = 28.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(25.dp))

        Card(Modifier.fillMaxWidth()) {
            Column(
                Modifier.padding(25.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text("$score / $total", fontSize = 36.sp, fontWeight = FontWeight.Bold)
                Spacer(Modifier.height(15.dp))
                Text("এই Practice-এ ভুল: $wrongCount", fontSize = 18.sp)
            }
        }

        Spacer(Modifier.height(25.dp))

        // The retry button appears only while something is still wrong, and in HSApp it replays
        // the questions missed in this round. A perfect round shows the congratulation text
        // instead.
        if (wrongCount > 0) {
            Text(
                "যে প্রশ্নগুলো এখনও ভুল হচ্ছে, সেগুলো আবার Practice করুন।",
                fontSize = 17.sp
            )
            Spacer(Modifier.height(15.dp))
            Button(onAgain, Modifier.fillMaxWidth()) {
                Text("আবার ভুল প্রশ্ন Practice করুন")
            }
        } else {
            Text(
                "🎉 দারুণ! এবার সব প্রশ্ন সঠিক হয়েছে।",
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
        }

        Spacer(Modifier.height(20.dp))
        // In HSApp this goes to the home screen, not to the English menu.
        Button(onBack, Modifier.fillMaxWidth()) {
            Text("Back to Select Exam")
        }
    }
}

// ------------------ Writing ------------------
@Composable
fun WritingScreen(
    modifier: Modifier = Modifier,
    selectedClass: String,
    onBack: () -> Unit,
    onFinish: (Int, String) -> Unit
) {

    // Kept as a state object too, so Finish can hand it to checkWritingAnswer.
    val studentAnswerState = remember { mutableStateOf("") }
    // The delegate and the state object are the same state, so typing updates the text that
    // checkWritingAnswer reads on Finish.
    var studentAnswer by studentAnswerState
    var answerChecked by remember { mutableStateOf(false) }
    var showModelAnswer by remember { mutableStateOf(false) }
    // The message is set when the 75-word mark is reached, and showEncouragement decides whether
    // it is drawn.
    var encouragementMessage by remember { mutableStateOf("") }
    var showEncouragement by remember { mutableStateOf(false) }

    // Hide the encouragement message again after three seconds
    LaunchedEffect(showEncouragement) {
        // The effect restarts each time the flag changes, so setting it false cancels any pending
        // wait, and a run that starts with false does nothing.
        if (showEncouragement) {
            delay(3000L)
            showEncouragement = false
        }
    }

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

                // Each edit recounts the words by trimming, splitting on runs of whitespace and
                // dropping empty pieces. At 75 or more words the message appears, and it is not
                // triggered again while visible. After the three-second hide, the next edit that
                // still has 75 or more words shows it again.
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

        // Check only raises the flag. The count, feedback and checklist below are recomputed from
        // the current text on each recomposition, so they follow later edits without another
        // check.
        Button(
            onClick = {

                answerChecked = true

            },

            modifier = Modifier.fillMaxWidth()
        ) {

            Text("Check Answer")

        }

        Spacer(modifier = Modifier.height(12.dp))

        // Finish hands the word count and the content checklist to the result screen.
        Button(
            onClick = {
                checkWritingAnswer(studentAnswerState, onFinish)
            },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("Finish")
        }

        // Typing does not clear this flag on this screen; only Try Again sets it back to false.
        if (answerChecked) {

            Spacer(modifier = Modifier.height(15.dp))

            Text(
                text = "✓ Answer Checked",
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )

            Spacer(modifier = Modifier.height(8.dp))

            // This count uses the same trim-and-split rule as the edit handler, so it matches the
            // 75-word threshold there.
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

            // The feedback bands are: 0 words shows nothing, then 1–25, 26–49, 50–65, 66–74,
            // exactly 75, and anything above 75. For example, 60 words falls in the 50–65 band.
            val feedback =
                when {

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

            // The text is lowercased once, so every keyword test below ignores case. Each test is
            // a substring match, so a keyword counts even inside a longer word.
            val answerText =
                studentAnswer.lowercase()

            val hasTitle =
                answerText.contains("tree") ||
                        answerText.contains("plantation") ||
                        answerText.contains("programme") ||
                        answerText.contains("program")

            // Any listed month name or the number 2026 counts as a date.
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

            // Only the plural forms are listed, so a text that mentions just "a student" or "a
            // teacher" fails this check.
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

            // The improvement hints cover only the date, participants and result checks. The
            // closing praise appears when those three pass, whatever the title and place checks
            // show.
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

            if (hasDate && hasParticipants && hasResult) {
                Text(
                    text = "✓ খুব ভালো! প্রয়োজনীয় বিষয়গুলো উল্লেখ করা হয়েছে।",
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }

        Spacer(modifier = Modifier.height(20.dp))

        // The same button shows and hides the model answer, and its label follows the current
        // state.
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

            // Try Again is reachable only while the model answer is shown. It clears the text,
            // hides the checked results and hides the model answer again.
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

// This part of the file holds the state accessors for the writing screen and the
// card content of the event report writing tab, including the word counting and
// the answer-checking handlers.

private fun studentAnswerText(state: MutableState<String>): String = state.value

/**
 * These getter and setter pairs only read or write value on the state they are given; they keep no
 * state of their own.
 */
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

/**
 * Draws the format guide, the model report, the prompt and an answer field for an event report.
 * The caller supplies the state: answer text, encouragement flag and message, and checked flag,
 * all written through onStudentAnswerChanged. As a ColumnScope extension, the items after the
 * inner column of instructions are placed in the caller's column.
 */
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

    // The word count uses the same trim-and-split rule as the writing screen, so an empty or
    // all-space answer counts as 0.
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

    val remainingList =
        studentAnswerText(studentAnswer)
            .trim()
            .split(Regex("\\s+"))
            .filter { it.isNotEmpty() }

    // Remaining recounts the words and is floored at zero, so 80 words shows 0 rather than −5.
    Text(
        text = "Remaining: ${(75 - remainingList.size).coerceAtLeast(0)} words",
        fontSize = 16.sp,
    )

    Spacer(modifier = Modifier.height(8.dp))

    // The message is visible only while the flag is set, and onStudentAnswerChanged sets it only
    // for a text of exactly 25 words.
    if (showEncouragementFlag(showEncouragement)) {
        Text(
            text = encouragementText(encouragementMessage),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
        )
        Spacer(modifier = Modifier.height(8.dp))
    }

    // The change handler is remembered without keys, so it keeps the state objects from the first
    // composition. Passing different MutableState objects later leaves it writing to the first
    // ones.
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
 * Stores the new text and clears the checked flag, so any shown results need a fresh check. The
 * 25-word message is shown only when the count is exactly 25; typing a 26th word, or deleting back
 * to 24, hides it again.
 */
fun onStudentAnswerChanged(
    studentAnswer: MutableState<String>,
    answerChecked: MutableState<Boolean>,
    encouragementMessage: MutableState<String>,
    showEncouragement: MutableState<Boolean>,
    text: String,
) {
    setStudentAnswerText(studentAnswer, text)
    setAnswerCheckedFlag(answerChecked, false)

    val wordList =
        text
            .trim()
            .split(Regex("\\s+"))
            .filter { it.isNotEmpty() }

    val count = wordList.size

    if (count == 25) {
        setEncouragementText(encouragementMessage, "🌟 25 words completed! Keep going!")
        setShowEncouragementFlag(showEncouragement, true)
    } else {
        setShowEncouragementFlag(showEncouragement, false)
    }
}

/**
 * Only raises the flag; whatever reads it computes its results from the current text.
 */
fun onCheckAnswerClicked(
    answerChecked: MutableState<Boolean>,
) {
    setAnswerCheckedFlag(answerChecked, true)
}

// Counts the words of the answer and checks it for the key details of the report.
private fun checkWritingAnswer(
    studentAnswer: MutableState<String>,
    onFinish: (Int, String) -> Unit
) {
    // Uses the same word rule as the screen, so Finish reports the count the user last saw.
    val words = studentAnswer.value
        .trim()
        .split(Regex("\\s+"))
        .filter { it.isNotEmpty() }

    val wordCount = words.size

    // Builds one line per check, each ending in a newline from appendLine, using the same keyword
    // lists as the on-screen Content Check. A keyword change has to be made in both places for the
    // screen and the result to agree.
    val checklist = buildString {
        val answer = studentAnswer.value.lowercase()

        appendLine("Title/Topic: ${if (answer.contains("tree") || answer.contains("plantation") || answer.contains("programme") || answer.contains("program")) "Present" else "Missing"}")
        appendLine("Date: ${if (answer.contains("2026") || answer.contains("september") || answer.contains("october") || answer.contains("january") || answer.contains("february") || answer.contains("march") || answer.contains("april") || answer.contains("may") || answer.contains("june") || answer.contains("july") || answer.contains("august") || answer.contains("november") || answer.contains("december")) "Present" else "Missing"}")
        appendLine("Place: ${if (answer.contains("school") || answer.contains("campus")) "Present" else "Missing"}")
        appendLine("Participants: ${if (answer.contains("students") || answer.contains("teachers")) "Present" else "Missing"}")
        appendLine("Purpose/Result: ${if (answer.contains("environment") || answer.contains("awareness") || answer.contains("green") || answer.contains("result")) "Present" else "Missing"}")
    }

    onFinish(wordCount, checklist)
}

/**
 * Flips the flag; ModelAnswerButtonText reads the same state for its label.
 */
private fun toggleModelAnswer(showModelAnswer: MutableState<Boolean>) {
    showModelAnswer.value = !showModelAnswer.value
}

@Composable
private fun RowScope.ModelAnswerButtonText(showModelAnswer: MutableState<Boolean>) {
    Text(if (showModelAnswer.value) "Hide Model Answer" else "View Model Answer")
}

/**
 * Replaces the answer with the model report and hides both the checked results and the model
 * answer, so the sample starts as new, unchecked input.
 */
private fun loadSampleAnswer(
    studentAnswer: MutableState<String>,
    answerChecked: MutableState<Boolean>,
    showModelAnswer: MutableState<Boolean>
) {
    studentAnswer.value =
        "Tree Plantation Programme\n\nA tree plantation programme was organised at our school on 5 September 2026. The programme aimed to create awareness about the importance of trees and environmental protection. Teachers and students actively participated in planting saplings around the school campus. The programme was successful and encouraged everyone to protect nature."

    answerChecked.value = false

    showModelAnswer.value = false
}

/**
 * Shows the checklist from checkWritingAnswer exactly as given, then feedback chosen by word
 * count.
 */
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

        Text(
            text = "Word Count: $wordCount / 75",
            fontSize = 18.sp
        )

        Spacer(modifier = Modifier.height(10.dp))

        // The bands are below 50, 50–69, 70–85 and above 85; 72 words, for example, gets the
        // close-to-target message. These bands differ from the live bands on the writing screen.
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
