package com.belvetec.ang.ui.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** A view model that runs its tasks in its own scope and tells whether one is running. */
open class BaseViewModel(application: Application) : AndroidViewModel(application) {
    // Tasks start and end on the main thread (viewModelScope), so a plain count will do.
    private var running = 0
    private val busy = MutableStateFlow(false)

    /** True while a task started by runTask is running. */
    @JvmField
    val taskState: StateFlow<Boolean> = busy

    fun runTask(task: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch {
        running++
        busy.value = true
        try {
            task()
        } finally {
            running--
            busy.value = running > 0
        }
    }
}
