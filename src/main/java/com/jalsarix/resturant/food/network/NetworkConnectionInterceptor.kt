/*
 * An OkHttp interceptor that checks the device connection before every request. It fails fast with
 * NoInternetException, which the view models catch to offer a retry.
 */
package com.jalsarix.resturant.food.network

import android.content.Context
import com.jalsarix.resturant.food.util.NoInternetException
import com.jalsarix.resturant.food.util.Permission
import okhttp3.Interceptor
import okhttp3.Response

/** Stops every request with NoInternetException while the device has no active data connection. */
class NetworkConnectionInterceptor(context: Context) : Interceptor {
    /**
     * Keeps the application context instead of the one passed in, so a long-lived HTTP client does
     * not hold an activity.
     */
    private val applicationContext = context.applicationContext

    override fun intercept(chain: Interceptor.Chain): Response {
        // The check runs before anything is sent, so an offline request never reaches the network
        // or its timeouts.
        if (!Permission.isOnline(applicationContext))
            throw NoInternetException("Make sure you have an active data connection")
        // When online, the request goes on unchanged to the next interceptor or the server.
        return chain.proceed(chain.request())
    }
}
