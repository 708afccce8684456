package com.bridelio.app

/**
 * correctAnswer indexes options; explanation is shown alongside the chapter's question. semester
 * names the literature semester a bank question belongs to, and is empty where none applies.
 */
data class LiteratureQuestion(
    val chapter: String,
    val question: String,
    val options: List<String>,
    val correctAnswer: Int,
    val explanation: String,
    val semester: String = ""
)
