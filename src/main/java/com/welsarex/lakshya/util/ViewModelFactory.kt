/*
 * Builds each listed ViewModel with the one ApiHelper this factory holds, so a ViewModelProvider
 * can create models whose constructors need that helper. create walks the branches in order and
 * returns the first ViewModel whose class fits the requested one. Any class that matches no branch
 * throws IllegalArgumentException carrying its name.
 */
package com.welsarex.lakshya.util

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.welsarex.lakshya.dashboard.allpackage.PackageViewModel
import com.welsarex.lakshya.dashboard.demovideo.DemoVideoViewModel
import com.welsarex.lakshya.dashboard.lectures.LectureViewModel
import com.welsarex.lakshya.dashboard.mypackage.MyPackageViewModel
import com.welsarex.lakshya.dashboard.subjectpackage.SubjectViewModel
import com.welsarex.lakshya.login.LoginViewModel
import com.welsarex.lakshya.notification.NotificationViewModel
import com.welsarex.lakshya.payment_history.PaymentHistoryViewModel
import com.welsarex.lakshya.rest.ApiHelper
import com.welsarex.lakshya.signup.SignUpViewModel

/**
 * Builds every ViewModel that talks to the API through the given ApiHelper.
 */
class ViewModelFactory(private val apiHelper: ApiHelper) : ViewModelProvider.Factory {

    /**
     * The cast is unchecked because the compiler cannot prove the result fits T. It does fit:
     * isAssignableFrom is true only when modelClass is the built class or a supertype of it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // Branch order settles overlaps. For example, asking for ViewModel::class.java itself
        // matches the first branch and yields a LoginViewModel.
        return when {
            modelClass.isAssignableFrom(LoginViewModel::class.java) -> LoginViewModel(apiHelper) as T
            modelClass.isAssignableFrom(SignUpViewModel::class.java) -> SignUpViewModel(apiHelper) as T
            modelClass.isAssignableFrom(PackageViewModel::class.java) -> PackageViewModel(apiHelper) as T
            modelClass.isAssignableFrom(LectureViewModel::class.java) -> LectureViewModel(apiHelper) as T
            modelClass.isAssignableFrom(MyPackageViewModel::class.java) -> MyPackageViewModel(apiHelper) as T
            modelClass.isAssignableFrom(SubjectViewModel::class.java) -> SubjectViewModel(apiHelper) as T
            modelClass.isAssignableFrom(DemoVideoViewModel::class.java) -> DemoVideoViewModel(apiHelper) as T
            modelClass.isAssignableFrom(NotificationViewModel::class.java) -> NotificationViewModel(apiHelper) as T
            modelClass.isAssignableFrom(PaymentHistoryViewModel::class.java) -> PaymentHistoryViewModel(apiHelper) as T
            else -> throw IllegalArgumentException("Unknown class name: ${modelClass.name}")
        }
    }
}
