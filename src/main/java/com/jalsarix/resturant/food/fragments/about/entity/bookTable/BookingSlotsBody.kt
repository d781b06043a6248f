package com.jalsarix.resturant.food.fragments.about.entity.bookTable

/** Body of api/table/bookingdata: {"inputData":{"booking_Date","booking_People"}}. */
data class BookingSlotsBody(val inputData: BookingSlotsInput)

/** booking_Date as yyyy-MM-dd. */
data class BookingSlotsInput(val booking_Date: String, val booking_People: String)
