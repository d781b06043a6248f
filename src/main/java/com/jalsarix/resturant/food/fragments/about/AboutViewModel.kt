/*
 * Each public call hands its target LiveData, a retry lambda and the repository call to load,
 * which runs the call on the IO dispatcher and posts the reply. context must be set by the screen
 * before an offline failure for the retry dialog to appear; without it, offline is treated like
 * any other failure.
 */
package com.jalsarix.resturant.food.fragments.about

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalsarix.resturant.food.dialog.NoNetworkDialog
import com.jalsarix.resturant.food.extensions.log
import com.jalsarix.resturant.food.fragments.about.entity.aboutBlogs.AboutBlogsRsp
import com.jalsarix.resturant.food.fragments.about.entity.bookTable.BookTableResp
import com.jalsarix.resturant.food.fragments.about.entity.bookTable.BookingSlotsResponse
import com.jalsarix.resturant.food.fragments.about.entity.pageContentBlogs.PageContentBlogs
import com.jalsarix.resturant.food.fragments.about.entity.pageContentBlogsDetail.PageContentBlogsDetail
import com.jalsarix.resturant.food.fragments.about.entity.pageContentGallery.PageContentGallery
import com.jalsarix.resturant.food.util.NoInternetException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Blogs, gallery and table booking of the "about" tab. Each reply is posted to its LiveData; an
 * error posts null ("Server Side Error!" on screen); offline offers the NoNetworkDialog retry.
 */
class AboutViewModel(private val repository: AboutRepository) : ViewModel() {
    /**
     * Needed only for the offline dialog; load checks isInitialized before using it.
     */
    lateinit var context: Context

    /**
     * The var context already generates a JVM setter setContext(Context), so this function needs
     * another JVM name.
     */
    @JvmName("setContextFn")
    fun setContext(context: Context) {
        this.context = context
    }

    val pageContentBlogs = MutableLiveData<PageContentBlogs?>()
    val pageContentBlogsDetail = MutableLiveData<PageContentBlogsDetail?>()
    val aboutBlogs = MutableLiveData<AboutBlogsRsp?>()
    val pageContentGallery = MutableLiveData<PageContentGallery?>()
    val bookingSlots = MutableLiveData<BookingSlotsResponse?>()
    val bookTableResp = MutableLiveData<BookTableResp?>()

    private fun <T> load(target: MutableLiveData<T?>, retry: () -> Unit, call: suspend () -> T) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // postValue, not setValue, because this runs on an IO thread; the observer gets it
                // later on the main thread.
                target.postValue(call())
            } catch (e: NoInternetException) {
                // Offline with a dialog posts nothing, so the LiveData keeps its previous value
                // until a retry succeeds.
                if (!::context.isInitialized) target.postValue(null)
                else withContext(Dispatchers.Main) {
                    // Creating the dialog shows it, so this must run on the main thread; Try again
                    // reruns the same public method, which can show another dialog if still
                    // offline.
                    object : NoNetworkDialog(context) {
                        override fun onTryAgain() = retry()
                    }
                }
            } catch (e: Exception) {
                // Any other exception is logged by its message and posted as null, which screens
                // read as a server error.
                log("exception", e.message.toString())
                target.postValue(null)
            }
        }
    }

    fun makeApiCallPageContentBlogs(ssip: String) {
        // The retry lambda calls this method again with the same arguments, going through load
        // once more.
        load(pageContentBlogs, { makeApiCallPageContentBlogs(ssip) }) { repository.getPageContentBlogs(ssip) }
    }

    /** Articles of category ("" = all), page from 0. */
    fun makeApiCallPageContentBlogDetail(ssip: String, category: String, page: Int) {
        load(pageContentBlogsDetail, { makeApiCallPageContentBlogDetail(ssip, category, page) }) {
            repository.getPageContentBlogDetail(ssip, category, page)
        }
    }

    /** One article by its slug. */
    fun makeApiCallAboutBlog(ssip: String, slug: String) {
        load(aboutBlogs, { makeApiCallAboutBlog(ssip, slug) }) { repository.getAboutBlog(ssip, slug) }
    }

    fun makeApiCallPageContentGallery(ssip: String) {
        load(pageContentGallery, { makeApiCallPageContentGallery(ssip) }) { repository.getPageContentGallery(ssip) }
    }

    fun makeApiCallBookingSlots(ssip: String, date: String, people: String) {
        load(bookingSlots, { makeApiCallBookingSlots(ssip, date, people) }) {
            repository.getBookingTimeSlots(ssip, date, people)
        }
    }

    fun makeApiCallBookTable(ssip: String, date: String, people: String, time: String) {
        load(bookTableResp, { makeApiCallBookTable(ssip, date, people, time) }) {
            repository.bookTable(ssip, date, people, time)
        }
    }
}
