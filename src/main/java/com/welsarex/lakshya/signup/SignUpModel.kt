package com.welsarex.lakshya.signup

/**
 * Sign-up reply: whether the account was made, and the server's message.
 */
data class SignUpModel(val status: Boolean, val msg: String)
