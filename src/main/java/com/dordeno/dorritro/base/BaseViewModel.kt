/*
 * Base ViewModel offering LiveData for dialog and finish signals, and a lazily created
 * CompositeDisposable that onCleared disposes along with the ViewModel.
 */
package com.dordeno.dorritro.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

open class BaseViewModel : ViewModel() {

    val dialogLiveData = MutableLiveData<Boolean>()

    val finishLiveData = MutableLiveData<Boolean>()

    val compositeDisposable by lazy {
        CompositeDisposable()
    }

    override fun onCleared() {
        compositeDisposable.dispose()
        super.onCleared()
    }
}
