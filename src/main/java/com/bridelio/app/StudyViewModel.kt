package com.bridelio.app

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

/**
 * This run's study progress, in memory: the chapter opened last and every answer given, each
 * counted for the subject ("bn", "en", "math") of that chapter.
 */
class StudyViewModel : ViewModel() {
    /**
     * The subject is stored with each answer, so reopening another subject later does not move
     * earlier answers.
     */
    private class Attempt(val subject: String, val question: LiteratureQuestion, val correct: Boolean)

    private val attempts = MutableStateFlow<List<Attempt>>(emptyList())
    private val subjectState = MutableStateFlow("")
    private val chapterState = MutableStateFlow("")
    private val wrongCountState = MutableStateFlow(0)

    // Both stay "" until a chapter is opened.
    val lastSubject: StateFlow<String> = subjectState
    val lastChapter: StateFlow<String> = chapterState
    val wrongCount: StateFlow<Int> = wrongCountState

    // Each question answered wrong, once, in the order it was first missed.
    val wrongAnswers: Flow<List<LiteratureQuestion>> =
        attempts.map { list -> list.filterNot { it.correct }.map { it.question }.distinct() }

    fun openChapter(subject: String, chapter: String) {
        subjectState.value = subject
        chapterState.value = chapter
    }

    fun recordAnswer(question: LiteratureQuestion, correct: Boolean) {
        // The subject is the one open when the answer is given, so an answer before any chapter
        // counts under "". A new list is assigned so the StateFlow emits.
        attempts.value = attempts.value + Attempt(subjectState.value, question, correct)
        // Counts every miss, repeats included, unlike wrongAnswers.
        if (!correct) wrongCountState.value += 1
    }

    /**
     * Right and wrong answers alike count here.
     */
    fun categoryCount(subject: String): Flow<Int> =
        attempts.map { list -> list.count { it.subject == subject } }

    fun totalAttempts(): Flow<Int> = attempts.map { it.size }

    fun totalCorrect(): Flow<Int> = attempts.map { list -> list.count { it.correct } }

    // Integer division truncates, and no answer yet gives 0.
    fun scorePercent(): Flow<Int> =
        attempts.map { list -> if (list.isEmpty()) 0 else list.count { it.correct } * 100 / list.size }
}
