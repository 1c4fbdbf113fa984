/*
 * Turns frame-screen events into updates of one mutable state and exposes that state as a derived
 * UI state. `reduce` dispatches each event. Most cases copy a single field. `PickFrameById` looks
 * the frame up in the repository, and `SaveFrameImage` starts a background save through
 * `saveFrameImage`. `uiState` maps every state change through `toUiState`.
 */
package com.brivania.coolimage.ui.frame

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.lifecycle.viewModelScope
import com.brivania.coolimage.base.BaseViewModel
import com.brivania.coolimage.repository.FrameRepository
import com.brivania.coolimage.repository.ImageRepository
import com.brivania.coolimage.ui.process.ProcessState
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import mu.KLogger
import mu.KotlinLogging

class FrameViewModel @Inject constructor(
    private val frameRepository: FrameRepository,
    private val imageRepository: ImageRepository
) : BaseViewModel() {
    override val logger: KLogger
        get() = KotlinLogging.logger {}

    private val _viewModelState = MutableStateFlow(FrameViewModelState())
    /**
     * Eager sharing with an initial value taken from the starting state makes `uiState` readable
     * before anyone collects it; with the default state that value is `NoFramePicked` with an
     * empty list.
     */
    val uiState: StateFlow<FrameUiState> = _viewModelState.map { it.toUiState() }
        .stateIn(
            viewModelScope, SharingStarted.Eagerly,
            _viewModelState.value.toUiState()
        )
    fun reduce(event: FrameEvent) {
        when (event) {
            is FrameEvent.PickFrameById -> {
                // The full frame list is fetched on every id lookup, and it is stored only when
                // the lookup fails.
                val frames = frameRepository.getAllFrames()
                val pickFrame = frames.find { it.id == event.frameId }
                logger.info { frames }
                logger.info { event.frameId }
                logger.info { pickFrame }
                // When no frame has the id, the list is stored and `imageFrame` keeps its old
                // value. For example, an unknown id while `imageFrame` is null yields
                // `NoFramePicked(frames)`, while the same id after an earlier pick leaves the
                // earlier frame shown.
                if (pickFrame == null) {
                    _viewModelState.update {
                        it.copy(frames = frames)
                    }
                    return
                }
                // On a match only `imageFrame` changes, so any previously stored `frames` stays in
                // the state.
                _viewModelState.update {
                    it.copy(imageFrame = pickFrame)
                }
            }
            is FrameEvent.PickFrame -> {
                _viewModelState.update {
                    it.copy(imageFrame = event.frame)
                }
            }
            is FrameEvent.PickImage -> {
                _viewModelState.update {
                    it.copy(pickImageState = event.pickState)
                }
            }

            is FrameEvent.SaveFrameImage -> {
                saveFrameImage(event.getImageBitmap)
            }

            FrameEvent.DismissProcess -> {
                _viewModelState.update {
                    it.copy(processState = ProcessState.Dismiss)
                }
            }
        }
    }

    private fun saveFrameImage(getImageBitmap: suspend () -> ImageBitmap) {
        // The processing state is set synchronously before the launch, so the UI shows progress as
        // soon as the event is handled.
        _viewModelState.update {
            it.copy(processState = ProcessState.Processing("保存中..."))
        }
        // The suspend bitmap supplier and the save both run on the IO dispatcher; the hint
        // replaces the processing state only after `saveImage` returns, and a throw in either call
        // skips it.
        viewModelScope.launch(Dispatchers.IO) {
            val bitmap = getImageBitmap()
            imageRepository.saveImage(bitmap.asAndroidBitmap())
            _viewModelState.update {
                it.copy(processState = ProcessState.Hint("已保存至相册..."))
            }
        }
    }
}
