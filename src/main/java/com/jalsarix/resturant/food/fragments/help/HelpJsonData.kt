package com.jalsarix.resturant.food.fragments.help

/**
 * The FAQ file (extfile/content/faq.txt): a list of questions with their answers.
 */
data class HelpJsonData(
    var faq: ArrayList<HelpQuestion> = arrayListOf()
)

/**
 * One FAQ entry.
 */
data class HelpQuestion(
    var question: String = "",
    var answer: String = ""
)
