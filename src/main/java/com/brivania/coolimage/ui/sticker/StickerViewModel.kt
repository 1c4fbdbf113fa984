/*
 * Turns sticker-screen events into state changes. reduce dispatches each event to an update of a
 * private mutable state. That state is mapped to StickerUiState and exposed as a StateFlow.
 * Picking sets the image URI, and opening the chooser loads stickers from the repository. Saving
 * writes the bitmap on the IO dispatcher while the process state moves from processing to a hint.
 */
package com.brivania.coolimage.ui.sticker

import android.net.Uri
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.lifecycle.viewModelScope
import com.brivania.coolimage.base.BaseViewModel
import com.brivania.coolimage.repository.ImageRepository
import com.brivania.coolimage.repository.StickerRepository
import com.brivania.coolimage.ui.process.ProcessState
import dagger.hilt.android.lifecycle.HiltViewModel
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

@HiltViewModel
class StickerViewModel @Inject constructor(
    private val stickerRepository: StickerRepository,
    private val imageRepository: ImageRepository
) : BaseViewModel() {
    private val _viewModelState = MutableStateFlow(StickerViewModelState())

    /**
     * Started eagerly, with the current state converted as its initial value, so collectors
     * immediately get NoImage or PickedImage instead of waiting for a first emission.
     */
    val uiState: StateFlow<StickerUiState> = _viewModelState.map {
        it.toUiState()
    }.stateIn(
        viewModelScope, started = SharingStarted.Eagerly,
        _viewModelState.value.toUiState()
    )
    override val logger: KLogger
        get() = KotlinLogging.logger {}

    fun reduce(event: StickerEvent) {
        when (event) {
            is StickerEvent.PickImage -> {
                // Only the URI changes; the chooser flag, stickers and process state carry over
                // from any earlier image.
                _viewModelState.update { it.copy(imageUri = event.imageUri) }
            }

            is StickerEvent.ChangeChoseState -> {
                // Opening the chooser reloads stickers every time, while closing it keeps the last
                // loaded list in state.
                if (event.choseState) {
                    choseSticker()
                } else {
                    _viewModelState.update { it.copy(choseState = false) }
                }
            }

            is StickerEvent.SaveImage -> {
                saveImage(event.imageBitmap)
            }

            StickerEvent.DismissProcess -> {
                _viewModelState.update { it.copy(processState = ProcessState.Dismiss) }
            }
        }
    }

    private fun choseSticker() {
        val stickers = stickerRepository.getStickers()
        // Both fields are set in one update, so a single new state carries the open flag together
        // with its list.
        _viewModelState.update { it.copy(choseState = true, stickers = stickers) }
    }

    private fun saveImage(imageBitmap: ImageBitmap) {
        // Set before launching, so the processing state appears before the save begins; the hint
        // is set only after saveImage returns, so if it throws the processing state remains.
        _viewModelState.update { it.copy(processState = ProcessState.Processing("图片保存中...")) }
        viewModelScope.launch(Dispatchers.IO) {
            imageRepository.saveImage(imageBitmap.asAndroidBitmap())
            _viewModelState.update { it.copy(processState = ProcessState.Hint("已保存至相册...")) }
        }
    }
}

/**
 * Single mutable source for the screen, kept private so callers only see the derived
 * StickerUiState.
 */
private data class StickerViewModelState(
    val imageUri: Uri? = null,
    val choseState: Boolean = false,
    val stickers: List<String> = emptyList(),
    val processState: ProcessState = ProcessState.Dismiss,
) {
    /**
     * The URI alone picks the variant: while it is null, any stickers or process state stay
     * hidden, e.g. SaveImage before a pick still yields NoImage.
     */
    fun toUiState(): StickerUiState = if (imageUri != null) {
        StickerUiState.PickedImage(
            imageUri = imageUri,
            choseState = choseState,
            stickers = stickers,
            processState = processState,
        )
    } else {
        StickerUiState.NoImage
    }
}
