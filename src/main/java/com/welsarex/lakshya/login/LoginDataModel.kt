/*
 * Holds the result of the login request made through ApiHelper.
 */
package com.welsarex.lakshya.login

data class LoginDataModel(val response:String, val status:Boolean,val user_id:String, val API_key :String,val msg:String)
