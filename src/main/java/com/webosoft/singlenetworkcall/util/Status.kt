/*
 * Three phases a request's Resource can report: success, error, loading.
 */
package com.webosoft.singlenetworkcall.util

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
