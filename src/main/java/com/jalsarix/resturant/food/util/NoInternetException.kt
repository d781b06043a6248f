package com.jalsarix.resturant.food.util

import java.io.IOException

/** Thrown by NetworkConnectionInterceptor when the device has no active data connection. */
class NoInternetException(message: String) : IOException(message)
