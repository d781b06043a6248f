/*
 * Callbacks the login flow uses to ask its host to hide the keyboard, show a message, and receive
 * the login response with the input that produced it.
 */
package com.jalsarix.resturant.food.fragments.auth.login

import com.jalsarix.resturant.food.fragments.auth.login.entity.LoginInput
import com.jalsarix.resturant.food.fragments.auth.login.entity.LoginResponce

interface LoginListener {
    fun hideKeyBoard()
    fun showMsg(message: String)
    fun onLoginSuccess(loginResponse: LoginResponce, loginInput: LoginInput)
}
