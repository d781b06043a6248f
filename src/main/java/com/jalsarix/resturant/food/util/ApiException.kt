package com.jalsarix.resturant.food.util

import java.io.IOException

/** A request that reached the server but got an unsuccessful HTTP answer. */
class ApiException(message: String) : IOException(message)
