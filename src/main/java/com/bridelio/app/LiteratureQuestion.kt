package com.bridelio.app

/**
 * correctAnswer indexes options; explanation is shown alongside the chapter's question.
 */
data class LiteratureQuestion(
    val chapter: String,
    val question: String,
    val options: List<String>,
    val correctAnswer: Int,
    val explanation: String
)
