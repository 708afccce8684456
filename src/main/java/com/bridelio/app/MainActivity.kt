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

/**
 * Hosts every screen in one NavHost; route strings here must match what screens pass to navigate.
 */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            BrideLioTheme {
                val navController = rememberNavController()
                // Declared nullable, so every read below falls back to a default instead of
                // failing on a null model.
                val vm: StudyViewModel? = viewModel()

                // Flows are collected once at this level, so each screen receives plain values and
                // recomposes when they change.
                val wrongCount = vm?.wrongCount?.collectAsState()?.value ?: 0
                val subject = vm?.lastSubject?.collectAsState()?.value ?: ""
                val chapter = vm?.lastChapter?.collectAsState()?.value ?: ""
                // An initial value is supplied because this flow has none; an empty list shows
                // until the first emission.
                val wrongAnswers =
                    vm?.wrongAnswers?.collectAsState(initial = emptyList())?.value ?: emptyList()

                // categoryCount is called on each recomposition; each call may return a new flow
                // that is collected afresh.
                val bnCount =
                    vm?.categoryCount("bn")?.collectAsState(initial = 0)?.value ?: 0

                val enCount =
                    vm?.categoryCount("en")?.collectAsState(initial = 0)?.value ?: 0

                val mathCount =
                    vm?.categoryCount("math")?.collectAsState(initial = 0)?.value ?: 0

                val totalAttempts =
                    vm?.totalAttempts()?.collectAsState(initial = 0)?.value ?: 0

                val totalCorrect =
                    vm?.totalCorrect()?.collectAsState(initial = 0)?.value ?: 0

                // average falls back to 0 both before the first emission and when the model is
                // null.
                val average =
                    vm?.scorePercent()?.collectAsState(initial = 0)?.value ?: 0

                // studyMode lives above the NavHost so a mode chosen on a chapter screen is still
                // set when practice opens.
                var studyMode by remember { mutableStateOf("normal") }

                NavHost(
                    navController = navController,
                    startDestination = "home"
                ) {
                    composable("home") {
                        HomeScreen(
                            navController = navController,
                            bnCount = bnCount,
                            enCount = enCount,
                            mathCount = mathCount
                        )
                    }

                    // A missing subject argument falls back to "bn"; this local subject shadows
                    // the outer lastSubject value.
                    composable("category/{subject}") { entry ->
                        val subject = entry.arguments?.getString("subject") ?: "bn"

                        CategoryScreen(
                            navController = navController,
                            subject = subject
                        )
                    }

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

                    // Practice reads studyMode but cannot change it; only the chapter screens
                    // update it.
                    composable("practice") {
                        PracticeScreen(
                            navController = navController,
                            mode = studyMode
                        )
                    }

                    // The model is passed as db and may be null here.
                    composable("report") {
                        ReportScreen(
                            navController = navController,
                            db = vm,
                            wrongCount = wrongCount,
                            average = average
                        )
                    }

                    // Shows the outer lastSubject and lastChapter values, which are empty strings
                    // when nothing is stored.
                    composable("lastLecture") {
                        LastLectureScreen(
                            subject = subject,
                            chapter = chapter
                        )
                    }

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

                    // Only a "home" route is acted on; any other route from the login screen is
                    // ignored.
                    composable("login") {
                        LoginScreen(
                            onNavigate = { route ->
                                if (route == "home") {
                                    navController.navigate("home") {
                                        // Removing login from the back stack keeps back presses
                                        // from returning to it after sign-in.
                                        popUpTo("login") { inclusive = true }
                                    }
                                }
                            }
                        )
                    }

                    // Only "login" is handled; other routes from sign-up do nothing.
                    composable("signup") {
                        SignUpScreen(
                            onNavigate = { route ->
                                if (route == "login") {
                                    // Navigating without popUpTo leaves sign-up on the back stack
                                    // beneath login.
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
