/*
 * Declares the Retrofit login endpoint and builds its client. The caller supplies the headers and
 * a LoginInput body, and gets back the raw Response, so repositories can run it through
 * SafeApiRequest.apiRequest. The companion invoke wires an OkHttp client with logging and the
 * connection check, then creates the service.
 */
package com.jalsarix.resturant.food.network

import com.jalsarix.resturant.food.BuildConfig
import com.jalsarix.resturant.food.fragments.auth.login.entity.LoginInput
import com.jalsarix.resturant.food.fragments.auth.login.entity.LoginResponce
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * The login service. One endpoint serves both steps: a body without otp asks for a one-time
 * password, a body with the otp confirms it and returns the customer and config.
 */
interface MyLoginApi {

    /**
     * Returns Response rather than the body, so HTTP errors reach the caller as a status code and
     * error body instead of an exception.
     */
    @POST("api/account/login")
    suspend fun login(
        @HeaderMap headers: Map<String, String>,
        @Body body: LoginInput
    ): Response<LoginResponce>

    /**
     * The invoke operator lets callers write MyLoginApi(interceptor) as if it were a constructor.
     */
    companion object {
        /**
         * Built like MyApi: same timeouts, logging and connection check, same default address
         * (overridable through network.baseUrl).
         */
        operator fun invoke(networkConnectionInterceptor: NetworkConnectionInterceptor): MyLoginApi {
            // Logs full request and response bodies only in debug builds. Release builds log
            // nothing.
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level =
                if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
            // Each timeout is two minutes. Logging is added before the connection check, and
            // OkHttp runs interceptors in the order they were added.
            val okHttpClient = OkHttpClient.Builder()
                .connectTimeout(2, TimeUnit.MINUTES)
                .writeTimeout(2, TimeUnit.MINUTES)
                .readTimeout(2, TimeUnit.MINUTES)
                .addInterceptor(loggingInterceptor)
                .addInterceptor(networkConnectionInterceptor)
                .build()
            // Gson maps JSON to LoginResponce and LoginInput to JSON. The address comes from
            // baseUrl, so a system property or environment variable can replace the fallback.
            return Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(baseUrl("https://api.restaurant-backend.example"))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(MyLoginApi::class.java)
        }
    }
}
