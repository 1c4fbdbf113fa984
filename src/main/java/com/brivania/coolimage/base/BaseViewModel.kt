/*
 * Shared base for view models, giving subclasses a failure-logging IO coroutine context and a
 * message state flow written privately and exposed read-only.
 */
package com.brivania.coolimage.base

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import mu.KLogger

//类似于presenter
abstract class BaseViewModel : ViewModel() {
    abstract val logger: KLogger

    /**
     * The abstract logger is read only when a failure arrives, after subclass setup.
     */
    val handler = CoroutineExceptionHandler { _, exception ->
        logger.info { exception.stackTraceToString() }
    } + Dispatchers.IO

    protected val _handlerMessageState = MutableStateFlow("")
    val handlerMessageState: StateFlow<String> = _handlerMessageState
}
