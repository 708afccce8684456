/*
 * Multiple-choice grammar item; correctAnswer is the index into options.
 */
package com.bridelio.app

data class GrammarQuestion(
    val question: String,
    val options: List<String>,
    val correctAnswer: Int
)
