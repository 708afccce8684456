package com.bridelio.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Returns every literature quiz field to its start, including clearing collected wrong answers and
 * leaving wrong-only mode.
 */
internal fun literatureResetState(
    currentIndex: androidx.compose.runtime.MutableState<Int>,
    selectedAnswer: androidx.compose.runtime.MutableState<Int?>,
    score: androidx.compose.runtime.MutableState<Int>,
    finished: androidx.compose.runtime.MutableState<Boolean>,
    wrongQuestions: androidx.compose.runtime.MutableState<List<LiteratureQuestion>>,
    wrongOnlyMode: androidx.compose.runtime.MutableState<Boolean>
) {
    setLiteratureCurrentIndex(currentIndex, 0)
    setLiteratureSelectedAnswer(selectedAnswer, null)
    setLiteratureScore(score, 0)
    setLiteratureFinished(finished, false)
    setLiteratureWrongQuestions(wrongQuestions, emptyList())
    setLiteratureWrongOnlyMode(wrongOnlyMode, false)
}

/**
 * Unlike a full reset, this keeps wrongQuestions so the retry can run over them; only position,
 * selection, score and finished are cleared.
 */
internal fun literatureRetryWrongState(
    wrongOnlyMode: androidx.compose.runtime.MutableState<Boolean>,
    currentIndex: androidx.compose.runtime.MutableState<Int>,
    selectedAnswer: androidx.compose.runtime.MutableState<Int?>,
    score: androidx.compose.runtime.MutableState<Int>,
    finished: androidx.compose.runtime.MutableState<Boolean>
) {
    setLiteratureWrongOnlyMode(wrongOnlyMode, true)
    setLiteratureCurrentIndex(currentIndex, 0)
    setLiteratureSelectedAnswer(selectedAnswer, null)
    setLiteratureScore(score, 0)
    setLiteratureFinished(finished, false)
}

@Composable
fun GrammarScreen(
    modifier: Modifier = Modifier,
    selectedClass: String,
    questionsToPractice: List<GrammarQuestion>?,
    onFinished: (Int, Int, List<GrammarQuestion>) -> Unit,
    onBack: () -> Unit
) {
    // correctAnswerIndex is zero-based into options; the list is rebuilt on every recomposition,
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

    // A null list means a normal run over the built-in set; any non-null list, even empty,
    // replaces it and switches the title to wrong-question practice.
    val questions = questionsToPractice ?: allQuestions


    // remember is not keyed on questionsToPractice, so if a different list arrives while this
    // screen stays composed, the index, score and wrong list carry over and the index can exceed
    // the new size.
    val currentQuestion = remember { mutableStateOf(0) }
    val selectedAnswer = remember { mutableStateOf(-1) }
    val score = remember { mutableStateOf(0) }
    val wrongList = remember { mutableStateOf(emptyList<GrammarQuestion>()) }

    // Throws IndexOutOfBounds when questions is empty (e.g. an empty wrong-answer list passed in),
    // since index 0 is read unconditionally. Callers must pass null or a non-empty list.
    val question = questions[grammarCurrentQuestion(currentQuestion)]

    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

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
                text = question.questionText,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(20.dp)
            )

            question.options.forEachIndexed { index, option ->

                Button(
                    onClick = {
                        setGrammarSelectedAnswer(selectedAnswer, index)

                        if (grammarSelectedAnswer(selectedAnswer) == question.correctAnswerIndex) {
                            setGrammarScore(score, grammarScore(score) + 1)
                        } else {
                            // Appending builds a new list so the MutableState sees a changed
                            // value; the same question may appear twice only through repeated taps
                            // on the last question.
                            setGrammarWrongList(wrongList, grammarWrongList(wrongList) + question)
                        }

                        if (grammarCurrentQuestion(currentQuestion) < questions.size - 1) {
                            setGrammarCurrentQuestion(currentQuestion, grammarCurrentQuestion(currentQuestion) + 1)
                            setGrammarSelectedAnswer(selectedAnswer, -1)
                        } else {
                            // On the last question the index is not advanced and selectedAnswer is
                            // not reset, so tapping again calls onFinished again with a score
                            // raised again or the question added to wrongList again. The caller is
                            // expected to leave the screen on the first call.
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

        // Back is offered only before the first answer, so a run in progress cannot be left from
        // this screen.
        if (grammarCurrentQuestion(currentQuestion) == 0) {

            Spacer(modifier = Modifier.height(20.dp))

            Button(
                onClick = onBack,
                modifier = Modifier.fillMaxWidth()
            ) {

                Text(stringResource(R.string.back_to_14))

            }

        }

    }

}

/**
 * These accessors only read or write the state value; setting a new value triggers recomposition
 * of readers.
 */
private fun grammarCurrentQuestion(currentQuestion: androidx.compose.runtime.MutableState<Int>): Int = currentQuestion.value

private fun setGrammarCurrentQuestion(currentQuestion: androidx.compose.runtime.MutableState<Int>, value: Int) {
    currentQuestion.value = value
}

private fun grammarSelectedAnswer(selectedAnswer: androidx.compose.runtime.MutableState<Int>): Int = selectedAnswer.value

private fun setGrammarSelectedAnswer(selectedAnswer: androidx.compose.runtime.MutableState<Int>, value: Int) {
    selectedAnswer.value = value
}

private fun grammarScore(score: androidx.compose.runtime.MutableState<Int>): Int = score.value

private fun setGrammarScore(score: androidx.compose.runtime.MutableState<Int>, value: Int) {
    score.value = value
}

private fun grammarWrongList(wrongList: androidx.compose.runtime.MutableState<List<GrammarQuestion>>): List<GrammarQuestion> = wrongList.value

private fun setGrammarWrongList(wrongList: androidx.compose.runtime.MutableState<List<GrammarQuestion>>, value: List<GrammarQuestion>) {
    wrongList.value = value
}
