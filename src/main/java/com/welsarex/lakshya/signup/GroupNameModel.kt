package com.welsarex.lakshya.signup

/**
 * One class group a student can sign up for.
 */
data class GroupNameModel(val groupName: String)
