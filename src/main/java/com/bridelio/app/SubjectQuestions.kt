/*
 * Maps subject route codes to display names and to question lists. subjectQuestions picks the list
 * for a code, and the chapter, practice and download screens all read their questions through it.
 * Chapter buttons are built from each question's chapter field, so a question's chapter text
 * decides where it appears.
 */
package com.bridelio.app

// The subjects of the study screens by their route codes.
val subjectNames = mapOf("bn" to "Bangla", "en" to "English", "math" to "Math")

/**
 * Six Bangla questions over two chapters, three each. Each entry gives the chapter, the question,
 * four options, the zero-based index of the correct option and an explanation shown after
 * answering.
 */
val bnQuestionBank = listOf(
    LiteratureQuestion("কে বাঁচায়, কে বাঁচে!", "‘কে বাঁচায়, কে বাঁচে!’ গল্পটির লেখক কে?", listOf("মানিক বন্দ্যোপাধ্যায়", "বিভূতিভূষণ বন্দ্যোপাধ্যায়", "তারাশঙ্কর বন্দ্যোপাধ্যায়", "শরৎচন্দ্র চট্টোপাধ্যায়"), 0, "গল্পটি মানিক বন্দ্যোপাধ্যায়ের লেখা।"),
    LiteratureQuestion("কে বাঁচায়, কে বাঁচে!", "গল্পের প্রধান চরিত্র কে?", listOf("অপু", "মৃত্যুঞ্জয়", "হরিহর", "গফুর"), 1, "গল্পের কেন্দ্রে আছে মৃত্যুঞ্জয়।"),
    LiteratureQuestion("কে বাঁচায়, কে বাঁচে!", "গল্পটির পটভূমি কোন ঘটনা?", listOf("বঙ্গভঙ্গ", "প্রথম বিশ্বযুদ্ধ", "পঞ্চাশের মন্বন্তর", "স্বাধীনতা আন্দোলন"), 2, "গল্পটি ১৩৫০ বঙ্গাব্দের দুর্ভিক্ষ, পঞ্চাশের মন্বন্তরের পটভূমিতে লেখা।"),
    LiteratureQuestion("নীলধ্বজের প্রতি জনা", "‘নীলধ্বজের প্রতি জনা’ কবিতার কবি কে?", listOf("রবীন্দ্রনাথ ঠাকুর", "মাইকেল মধুসূদন দত্ত", "কাজী নজরুল ইসলাম", "জীবনানন্দ দাশ"), 1, "কবিতাটি মাইকেল মধুসূদন দত্তের লেখা।"),
    LiteratureQuestion("নীলধ্বজের প্রতি জনা", "কবিতাটি কোন কাব্যগ্রন্থ থেকে নেওয়া?", listOf("বীরাঙ্গনা কাব্য", "মেঘনাদবধ কাব্য", "ব্রজাঙ্গনা কাব্য", "চতুর্দশপদী কবিতাবলী"), 0, "কবিতাটি পত্রকাব্য ‘বীরাঙ্গনা কাব্য’-এর অন্তর্গত।"),
    LiteratureQuestion("নীলধ্বজের প্রতি জনা", "জনার নিহত পুত্রের নাম কী?", listOf("অভিমন্যু", "ঘটোৎকচ", "বভ্রুবাহন", "প্রবীর"), 3, "অর্জুনের হাতে জনার পুত্র প্রবীর নিহত হন।")
)

/**
 * Six questions in two chapters, "Sets" and "Quadratic Equations". The correct index points into
 * the options, so 2 in the first entry picks "8", the answer the download test expects.
 */
val mathQuestionBank = listOf(
    LiteratureQuestion("Sets", "How many subsets does a set with 3 elements have?", listOf("3", "6", "8", "9"), 2, "A set with n elements has 2ⁿ subsets, so 2³ = 8."),
    LiteratureQuestion("Sets", "For any set A, what is A ∪ ∅?", listOf("∅", "A", "The universal set", "The complement of A"), 1, "Joining the empty set adds no elements."),
    LiteratureQuestion("Sets", "If A ⊆ B, what is A ∩ B?", listOf("A", "B", "∅", "A ∪ B"), 0, "Every element of A is in B, so the common part is A."),
    LiteratureQuestion("Quadratic Equations", "What are the roots of x² − 5x + 6 = 0?", listOf("−2 and −3", "1 and 6", "2 and 3", "−1 and −6"), 2, "x² − 5x + 6 = (x − 2)(x − 3)."),
    LiteratureQuestion("Quadratic Equations", "What is the discriminant of ax² + bx + c = 0?", listOf("b² − 4ac", "b² + 4ac", "4ac − b²", "−b / 2a"), 0, "The discriminant b² − 4ac decides the nature of the roots."),
    LiteratureQuestion("Quadratic Equations", "If the discriminant is negative, what are the roots?", listOf("Real and equal", "Real and distinct", "Both zero", "Not real"), 3, "A negative discriminant has no real square root, so the roots are not real.")
)

/** The questions of a subject: Bangla, Math, or for "en" the literature question bank. */
fun subjectQuestions(subject: String): List<LiteratureQuestion> = when (subject) {
    "bn" -> bnQuestionBank
    "math" -> mathQuestionBank
    else -> questionBank
}
