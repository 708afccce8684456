/*
 * Account screens and a download screen, built from three private form helpers: FormColumn gives a
 * titled column, FormField binds a text field to a caller-owned MutableState, and FormError shows
 * a message held in another such state. SignUpScreen and LoginScreen check their remembered fields
 * on the button click and call SignInService. A false result becomes an error message and a true
 * one becomes a route passed to onNavigate. ProfileScreen reads the current account, and
 * DownloadScreen writes one subject's questions with their correct answers to a text file in the
 * app's files directory.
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
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bridelio.app.auth.SignInService
import java.io.File

/**
 * Frame of all four screens here: the content lambda runs inside the same column, below the title,
 * so the helpers called in it stack in call order.
 */
@Composable
private fun FormColumn(title: String, content: @Composable () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = title, fontSize = 28.sp, fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.height(20.dp))
        content()
    }
}

/**
 * Every keystroke is written straight back into the caller's state, so the screen reads the latest
 * text from state.value when its button is clicked; password only masks what is drawn, and the
 * stored value stays plain text.
 */
@Composable
private fun FormField(label: String, state: MutableState<String>, password: Boolean = false) {
    OutlinedTextField(
        value = state.value,
        onValueChange = { state.value = it },
        label = { Text(label) },
        visualTransformation = if (password) PasswordVisualTransformation() else VisualTransformation.None,
        modifier = Modifier.fillMaxWidth()
    )
    Spacer(modifier = Modifier.height(10.dp))
}

/**
 * Draws nothing while the message is empty; nothing here clears it, so a message stays until the
 * next click replaces it or the screen is left.
 */
@Composable
private fun FormError(error: MutableState<String>) {
    if (error.value.isNotEmpty()) {
        Text(text = error.value, color = MaterialTheme.colorScheme.error, fontSize = 16.sp)
        Spacer(modifier = Modifier.height(10.dp))
    }
}

/**
 * The four states are remembered, so typed text and the last error survive recomposition but start
 * empty each time the screen enters composition.
 */
@Composable
fun SignUpScreen(onNavigate: (String) -> Unit) {
    val name = remember { mutableStateOf("") }
    val email = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val error = remember { mutableStateOf("") }
    FormColumn("Sign Up") {
        FormField("Name", name)
        FormField("Email", email)
        FormField("Password", password, password = true)
        FormError(error)
        Button(
            onClick = {
                if (name.value.isBlank() || email.value.isBlank() || password.value.isBlank()) {
                    // Blank is checked first, so register is only called with all three fields
                    // filled; whitespace-only input such as "  " counts as blank.
                    error.value = "Please fill in every field."
                } else if (!SignInService.register(name.value, email.value, password.value)) {
                    // A false result from register is reported as a duplicate email, and the
                    // screen stays put.
                    error.value = "This email is already registered."
                } else {
                    // Success goes to the login route, where the new account still has to sign in.
                    onNavigate("login")
                }
            },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("Create Account")
        }
    }
}

/**
 * Same flow as SignUpScreen with two fields: an empty field, then a failed signIn, each set the
 * error; a successful signIn navigates to "home".
 */
@Composable
fun LoginScreen(onNavigate: (String) -> Unit) {
    val email = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val error = remember { mutableStateOf("") }
    FormColumn("Login") {
        FormField("Email", email)
        FormField("Password", password, password = true)
        FormError(error)
        Button(
            onClick = {
                if (email.value.isBlank() || password.value.isBlank()) {
                    error.value = "Please fill in every field."
                } else if (!SignInService.signIn(email.value, password.value)) {
                    error.value = "Wrong email or password."
                } else {
                    onNavigate("home")
                }
            },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("Sign In")
        }
    }
}

@Composable
fun ProfileScreen(onBack: () -> Unit) {
    val account = SignInService.currentAccount
    FormColumn("Profile") {
        // A null account shows only the message and the back button.
        if (account == null) {
            Text(text = "Nobody is signed in.", fontSize = 18.sp)
        } else {
            Text(text = "Name: ${account.name}", fontSize = 18.sp)
            Text(text = "Email: ${account.email}", fontSize = 18.sp)
        }
        BackButton(onBack)
    }
}

@Composable
fun DownloadScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    val saved = remember { mutableStateOf("") }
    FormColumn("Download") {
        Text(text = "Save a subject's questions with their correct answers.", fontSize = 16.sp)
        Spacer(modifier = Modifier.height(15.dp))
        // One button per subject code, in the map's insertion order (bn, en, math). A click writes
        // "<code>_questions.txt", replacing any earlier file. Each question becomes a block of its
        // chapter, "Q: " and the question, then "Answer: " and the option at correctAnswer. Blocks
        // are split by a blank line, and the file ends in a newline. For math that gives six
        // blocks in math_questions.txt and the message "Saved math_questions.txt: 6 questions".
        subjectNames.forEach { (subject, name) ->
            Button(
                onClick = {
                    val questions = subjectQuestions(subject)
                    val file = File(context.filesDir, "${subject}_questions.txt")
                    file.writeText(
                        questions.joinToString("\n\n", postfix = "\n") {
                            "${it.chapter}\nQ: ${it.question}\nAnswer: ${it.options[it.correctAnswer]}"
                        }
                    )
                    saved.value = "Saved ${file.name}: ${questions.size} questions"
                },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("Download $name")
            }
            Spacer(modifier = Modifier.height(10.dp))
        }
        // Appears only after a first download on this screen and shows the latest one.
        if (saved.value.isNotEmpty()) {
            Text(text = saved.value, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        }
        BackButton(onBack)
    }
}
