/*
 * Robolectric UI tests of the account screens and the download screen, each starting MainActivity
 * and driving it by visible text through the compose rule. signUp walks from home to a submitted
 * sign-up form, and the tests then check where the app lands and which messages appear.
 */
package com.bridelio.app

import androidx.compose.ui.test.junit4.createComposeRule
import com.bridelio.app.auth.SignInService
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    @get:Rule
    val compose = createComposeRule()

    // From home through sign-up, which lands on the login screen.
    private fun signUp(name: String, email: String, password: String) {
        compose.startMainActivity()
        compose.tap("Sign Up")
        compose.type("Name", name)
        compose.type("Email", email)
        compose.type("Password", password)
        compose.tap("Create Account")
    }

    @Test
    fun signUpThenLoginLandsHomeAndProfileShowsTheAccount() {
        signUp("Asha Roy", "asha@example.org", "secret1")

        // signUp left the app on the login screen, so these fields are the login form's.
        compose.type("Email", "asha@example.org")
        compose.type("Password", "secret1")
        compose.tap("Sign In")
        // "Bangla (0)" appears on the home screen, so seeing it shows that the login navigated
        // there.
        compose.shows("Bangla (0)")
        compose.tap("Profile")
        compose.shows("Name: Asha Roy")
        compose.shows("Email: asha@example.org")
    }

    @Test
    fun signUpRefusesAnEmailAlreadyRegistered() {
        // Registering the email directly first makes the form's own register call fail.
        SignInService.register("Bina", "bina@example.org", "first")
        signUp("Bina Das", "bina@example.org", "second")
        compose.shows("This email is already registered.")
        // The button still being there shows that the screen did not move on.
        compose.shows("Create Account")
    }

    @Test
    fun loginWithAnEmptyFieldOrAWrongPasswordShowsTheErrorAndStays() {
        signUp("Chandra", "chandra@example.org", "right")

        compose.type("Email", "chandra@example.org")
        // The password is still empty here, so the blank check fires before signIn is called.
        compose.tap("Sign In")
        compose.shows("Please fill in every field.")
        compose.type("Password", "wrong")
        compose.tap("Sign In")
        compose.shows("Wrong email or password.")
        compose.shows("Sign In")
    }

    @Test
    fun downloadWritesTheSubjectsQuestionsAndAnswers() {
        val activity = compose.startMainActivity()
        compose.tap("Download")
        compose.tap("Download Math")
        // The math bank holds six questions, which fixes both the count and the file name in the
        // message.
        compose.shows("Saved math_questions.txt: 6 questions")
        val saved = File(activity.filesDir, "math_questions.txt").readText()
        assertTrue(saved.contains("Q: How many subsets does a set with 3 elements have?\nAnswer: 8"))
        assertTrue(saved.contains("Q: If the discriminant is negative, what are the roots?\nAnswer: Not real"))
    }
}
