/*
 * Wraps each instruction request in callApi, giving it its own LiveData and retry while all three
 * share mLoading. The screen chains them: submitNote first, then submitAllergy once the note
 * succeeds, with getAllergyList loaded on demand. setContext must run first.
 */
package com.jalsarix.resturant.food.fragments.checkoutoption

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalsarix.resturant.food.fragments.checkoutoption.entity.AllergyAddedResponse
import com.jalsarix.resturant.food.fragments.checkoutoption.entity.AllergyInput
import com.jalsarix.resturant.food.fragments.checkoutoption.entity.AllergyListResPonse
import com.jalsarix.resturant.food.fragments.checkoutoption.entity.AllergySubmitRequest
import com.jalsarix.resturant.food.fragments.checkoutoption.entity.NoteAddedResponse
import com.jalsarix.resturant.food.fragments.checkoutoption.entity.NoteInput
import com.jalsarix.resturant.food.fragments.checkoutoption.entity.NoteRequest

/**
 * State of the instruction screen: the store's allergy list, and the note and allergies saved on
 * the basket.
 */
class InstructionViewModel(private val repository: InstructionRepository) : ViewModel() {
    /**
     * This is lateinit, so reading it before setContext throws; every call below depends on that
     * order.
     */
    private lateinit var mContext: Context

    val mLoading = MutableLiveData<Boolean>()
    val allergyListLivedata = MutableLiveData<AllergyListResPonse?>()
    val noteAddedLivedata = MutableLiveData<NoteAddedResponse?>()
    val allergyAddedLivedata = MutableLiveData<AllergyAddedResponse?>()

    fun setContext(context: Context) {
        mContext = context
    }

    fun getAllergyList() {
        callApi(mContext, mLoading, allergyListLivedata, { getAllergyList() }) {
            repository.getAllergyList()
        }
    }

    fun submitNote(note: String) {
        callApi(mContext, mLoading, noteAddedLivedata, { submitNote(note) }) {
            // The note text goes out as given; the screen trims it beforehand.
            repository.submitNote(NoteRequest(NoteInput(note)))
        }
    }

    /** An empty list clears the basket's allergies. */
    fun submitAllergy(allergyIds: List<Int>) {
        callApi(mContext, mLoading, allergyAddedLivedata, { submitAllergy(allergyIds) }) {
            // The retry captures this same list, so Try again resends exactly these ids.
            repository.submitAllergy(AllergySubmitRequest(AllergyInput(allergyIds)))
        }
    }
}
