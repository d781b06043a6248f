package com.jalsarix.resturant.food.fragments.auth.login.entity

import java.io.Serializable

/**
 * Body of MyLoginApi.login: {"inputData":{"phone":..,"otp":..}}. An empty otp asks the server to
 * issue a one-time password for the phone; a filled one confirms it and logs the customer in.
 */
data class LoginInput(
    val inputData: LoginInputData
) : Serializable

/**
 * The phone number being logged in and the one-time password typed by the customer ("" when asking
 * for one).
 */
data class LoginInputData(
    val phone: String,
    val otp: String = ""
) : Serializable
