/*
 * Carries one notification's message text, which NotificationAdapter binds into each row.
 */
package com.welsarex.lakshya.notification

data class NotificationModel(val message:String)
