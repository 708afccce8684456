package com.bridelio.app

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

// Top-level navigation: the current screen is selected by name
@Composable
fun HSApp(modifier: Modifier = Modifier) {
    // Empty until a class is picked on the home screen; every subject screen receives this value.
    var selectedClass by remember { mutableStateOf("") }
    var currentScreen by remember { mutableStateOf("home") }
    var writingWordCount by remember { mutableStateOf(0) }
    var writingContentCheck by remember { mutableStateOf("") }
    var finalScore by remember { mutableStateOf(0) }
    // Starts at 10 but is overwritten by the total each grammar round reports.
    var totalQuestions by remember { mutableStateOf(10) }
    // Passed to the grammar screen on the practice route; the normal grammar route passes null
    // instead.
    var wrongQuestions by remember { mutableStateOf<List<GrammarQuestion>>(emptyList()) }

    // An unknown screen name renders nothing, so a mistyped name in any callback leaves a blank
    // screen.
    when (currentScreen) {
        "home" -> HomeScreen(
            modifier,
            { cls ->
                selectedClass = cls
                currentScreen = "english"
            }
        )
        "english" -> EnglishScreen(
            modifier,
            selectedClass,
            { currentScreen = "home" },
            { currentScreen = "literature" },
            { currentScreen = "mockTest" },
            { currentScreen = "writing" },
            { currentScreen = "grammar" }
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
                writingContentCheck = contentCheck
                // Word count and content check are saved before navigating, as the result screen
                // only receives them through this state.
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
                totalQuestions = total
                wrongQuestions = wrong
                // Score, total and wrong list are stored before switching screens so the result
                // screen reads this round's values on its first composition.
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
                totalQuestions = total
                // The retry replaces the wrong list with what was missed this round, so a repeat
                // practice only covers questions still answered wrong; an empty list leaves
                // nothing to practise.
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
