/*
 * Keeps the style screen's state in one mutable flow and publishes it as a derived UI state flow.
 * Every event passes through reduce, which either changes the state at once or, for loading and
 * saving images, runs the repository call on the IO dispatcher and updates the state afterward.
 * Picking an image stores its bitmap. Saving shows a processing state first and a hint once the
 * save returns. The other events only switch the process state.
 */
package com.brivania.coolimage.ui.style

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

class StyleViewModel @Inject constructor(private val imageRepository: ImageRepository) : BaseViewModel() {

    private val _viewModelState = MutableStateFlow(StyleViewModelState())
    /**
     * The getter runs on every access, so each read asks KotlinLogging for a logger.
     */
    override val logger: KLogger
        get() = KotlinLogging.logger {  }

    /**
     * Eager sharing with the current state mapped as the seed gives uiState a value before any
     * collector subscribes. It stays active for the life of viewModelScope.
     */
    val uiState: StateFlow<StyleUiState> = _viewModelState
        .map {
            it.toUiState()
        }
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            _viewModelState.value.toUiState()
        )

    fun reduce(event: StyleEvent){
        when(event){
            is StyleEvent.PickImage ->{
                viewModelScope.launch(Dispatchers.IO) {
                    val imageBitmap = imageRepository.uriToImageBitmap(event.imageUri)
                    // The update call applies a compare-and-set on the current value, so fields
                    // changed concurrently by other events are kept.
                    _viewModelState.update {
                        it.copy(
                            imageBitmap = imageBitmap
                        )
                    }

                }
            }
            StyleEvent.Processing ->{
                _viewModelState.update {
                    it.copy(
                        processState = ProcessState.Processing("处理中...")
                    )
                }
            }
            StyleEvent.ProcessDismiss ->{
                _viewModelState.update {
                    it.copy(
                        processState = ProcessState.Dismiss
                    )
                }
            }
            is StyleEvent.SaveImage ->{
                // This is set before the launch so the processing state shows at once, while the
                // save runs.
                _viewModelState.update {
                    it.copy(
                        processState = ProcessState.Processing("保存中...")
                    )
                }
                viewModelScope.launch(Dispatchers.IO){
                    // The Compose ImageBitmap is converted to a platform Bitmap for the
                    // repository.
                    imageRepository.saveImage(event.imageBitmap.asAndroidBitmap())
                    _viewModelState.update {
                        it.copy(
                            processState = ProcessState.Hint("已保存至相册")
                        )
                    }
                }
            }
        }
    }
}
