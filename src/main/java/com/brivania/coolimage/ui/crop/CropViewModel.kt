/*
 * Holds the crop screen's state and turns screen events into state changes and a background save.
 * Events enter through consumeEvent, which updates a private pair of URI and progress state, and
 * each update is mapped to the public CropUiState flow. Saving first shows a processing state,
 * then writes the bitmap through the image repository on the IO dispatcher and switches to a hint.
 * Dismissing resets the progress to Dismiss.
 */
package com.brivania.coolimage.ui.crop

import android.net.Uri
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.lifecycle.viewModelScope
import com.brivania.coolimage.base.BaseViewModel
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

private data class CropViewModelState(
    val imageUri: Uri? = null,
    val processState: ProcessState = ProcessState.Dismiss
) {
    /**
     * A null URI maps to NoImage, which drops the process state; any non-null URI gives
     * PickedImage with both fields.
     */
    fun toUiState(): CropUiState {
        return if (imageUri != null) {
            CropUiState.PickedImage(
                imageUri = imageUri,
                processState = processState
            )
        } else {
            CropUiState.NoImage
        }
    }
}

class CropViewModel @Inject constructor(
    private val imageRepository: ImageRepository
) : BaseViewModel() {

    override val logger: KLogger
        get() = KotlinLogging.logger {}

    private val _viewModelState = MutableStateFlow(CropViewModelState())

    /**
     * Eager sharing starts at construction, and the initial value comes from the current state, so
     * collectors see NoImage at once.
     */
    val uiState: StateFlow<CropUiState> = _viewModelState
        .map { it.toUiState() }
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            _viewModelState.value.toUiState()
        )

    fun consumeEvent(event: CropEvent) {
        when (event) {
            is CropEvent.PickImage -> {
                // Replaces only the URI and keeps the current process state.
                _viewModelState.update {
                    it.copy(imageUri = event.imageUri)
                }
            }
            CropEvent.DismissProcess -> {
                _viewModelState.update {
                    it.copy(processState = ProcessState.Dismiss)
                }
            }
            is CropEvent.SaveImage -> {
                saveImage(event.imageBitmap)
            }
        }
    }

    private fun saveImage(imageBitmap: ImageBitmap) {
        // This update runs before the launch, so Processing is visible while the write is still on
        // IO.
        _viewModelState.update {
            it.copy(processState = ProcessState.Processing("图片保存中..."))
        }
        viewModelScope.launch(Dispatchers.IO) {
            imageRepository.saveImage(imageBitmap.asAndroidBitmap())
            _viewModelState.update {
                it.copy(processState = ProcessState.Hint("图片保存成功."))
            }
        }
    }
}
