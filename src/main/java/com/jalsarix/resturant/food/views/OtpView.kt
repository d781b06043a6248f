/*
 * Turns an edit text into a numeric code field whose length cap also acts as the completion
 * trigger. The length filter stops input at otpLength, and the text watcher passes the code on
 * when that length is reached.
 */
package com.jalsarix.resturant.food.views

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.widget.doAfterTextChanged

/**
 * Digit-only OTP field. Its length is the layout's android:maxLength (4 when not given); once that
 * many digits are typed, the completion listener receives the code.
 */
class OtpView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * One number both caps the input and fires completion; for example, with maxLength 6 the sixth
     * digit calls the listener.
     */
    private val otpLength: Int =
        attrs?.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", 4) ?: 4

    private var completionListener: ((String) -> Unit)? = null

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(otpLength))
        // Fires on any change that leaves the text at full length, including a pasted full code; a
        // listener set later hears only later changes.
        doAfterTextChanged { text ->
            if (text != null && text.length == otpLength) completionListener?.invoke(text.toString())
        }
    }

    fun setOtpCompletionListener(listener: (otp: String) -> Unit) {
        completionListener = listener
    }
}
