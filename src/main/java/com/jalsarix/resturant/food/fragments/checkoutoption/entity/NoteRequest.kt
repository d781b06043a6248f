/*
 * Wraps the customer note in an inputData object, the body the note call sends.
 */
package com.jalsarix.resturant.food.fragments.checkoutoption.entity

/** Body of api/basket/applyCustomerNote: {"inputData":{"note":"..."}}. */
data class NoteRequest(
    var inputData: NoteInput = NoteInput()
)

data class NoteInput(
    var note: String = ""
)
