/*
 * Runs the bookmark call in viewModelScope. On success the returned customer is saved. On a server
 * refusal or an error a toast is shown. A missing network gets a NoNetworkDialog whose retry
 * repeats the call. The loading flag always goes true before the call and false afterwards.
 */
package com.jalsarix.resturant.food.fragments.profile.manageBookmarks

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalsarix.resturant.food.dialog.NoNetworkDialog
import com.jalsarix.resturant.food.fragments.auth.login.entity.LoginResponce
import com.jalsarix.resturant.food.util.NoInternetException
import com.jalsarix.resturant.food.util.PreferenceUtility
import kotlinx.coroutines.launch

/**
 * Bookmarks screen model: toggles (here: removes) a store's bookmark; on success the returned
 * customer replaces the stored one.
 */
class BookmarkViewModel(private val repository: BookmarkRepository) : ViewModel() {

    /**
     * lateinit: updateBookmark before setContext fails when the toast or the dialog needs the
     * context.
     */
    private lateinit var context: Context
    val mLoginResponce = MutableLiveData<LoginResponce>()
    val mloadingStatus = MutableLiveData<Boolean>()

    fun setContext(context: Context) {
        this.context = context
    }

    fun updateBookmark(productId: String, ssip: String, usrId: String) {
        viewModelScope.launch {
            // postValue is used, so observers see loading=true on a later main-thread pass.
            mloadingStatus.postValue(true)
            try {
                val response = repository.updateBookmark(BookmarkInput(BookMarkInputData(productId)), ssip, usrId)
                // The status is compared ignoring case; only on success is "user_info" replaced.
                if (response.status.equals("success", true)) {
                    PreferenceUtility.saveObject("user_info", response.customer)
                } else {
                    Toast.makeText(context, response.msg.ifEmpty { "Server Side Error!" }, Toast.LENGTH_LONG).show()
                }
                // Posted on both success and refusal, so observers get the reply either way;
                // nothing is posted on an exception.
                mLoginResponce.postValue(response)
            } catch (e: NoInternetException) {
                object : NoNetworkDialog(context) {
                    override fun onTryAgain() {
                        // The retry calls the same method with the same arguments, so it goes
                        // through loading and error handling again.
                        updateBookmark(productId, ssip, usrId)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(context, "Server Side Error!", Toast.LENGTH_LONG).show()
            } finally {
                // Runs after every outcome, including a caught exception, so loading is always
                // turned back off.
                mloadingStatus.postValue(false)
            }
        }
    }
}
