package com.zalnerex.launcher.data.util.ext

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** Sets the value at once on the main thread, else posts it. */
infix fun <T> MutableLiveData<T>.set(value: T?) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        this.value = value
    } else {
        postValue(value)
    }
}

@JvmName("setLiveData")
fun <T> set(liveData: MutableLiveData<T>, value: T?) = liveData.set(value)

fun <T> LiveData<T>.get(): T? = value

@JvmName("getLiveData")
fun <T> get(liveData: LiveData<T>): T? = liveData.value

/** liveData[value] sets value, the same as set. */
operator fun <T> MutableLiveData<T>.get(value: T?) = set(value)

/** Fires an event that carries no value. */
fun <T> MutableLiveData<T>.action() = set(null)

/** action(liveData) fires it, the same as liveData.action(). */
@JvmName("actionLiveData")
fun <T> action(liveData: MutableLiveData<T>) = liveData.action()
