/*
 * Turns screen events into background work on the IO dispatcher through ImageRepository. A picked
 * Uri is loaded into a bitmap and stored in a private ResolutionViewModelState flow. uiState maps
 * that flow, so the screen only ever sees NoImage or Picked.
 */
package com.brivania.coolimage.ui.resolution

import android.net.Uri
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivania.coolimage.repository.ImageRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ResolutionViewModel @Inject constructor(private val imageRepository: ImageRepository) :
    ViewModel() {

    private val _viewModelState = MutableStateFlow(ResolutionViewModelState())
    /**
     * Collection starts at once, seeded from the empty initial state (NoImage), so uiState.value
     * is valid before any collector subscribes.
     */
    val uiState: StateFlow<ResolutionUiState> = _viewModelState
        .map { s -> s.toUiState() }
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            _viewModelState.value.toUiState()
        )


    /**
     * Exhaustive over the sealed event type, so adding an event class forces a new branch here.
     */
    fun reduce(event: ResolutionEvent) {
        when (event) {
            is ResolutionEvent.PickImage -> {
                pickImage(event.uri)
            }
            is ResolutionEvent.Save -> {
                save(event.imageBitmap)
            }
        }
    }

    private fun pickImage(uri: Uri) {
        viewModelScope.launch(Dispatchers.IO) {
            val bitmap = imageRepository.uriToImageBitmap(uri)
            // With two quick picks, whichever load finishes last decides the shown image.
            _viewModelState.update {
                it.copy(imageBitmap = bitmap)
            }
        }
    }

    /** Puts the enlarged picture into the gallery, as the other editors save theirs. */
    fun save(imageBitmap: ImageBitmap) {
        // Writes no view-model state, so uiState stays the same after saving.
        viewModelScope.launch(Dispatchers.IO) {
            imageRepository.saveImage(imageBitmap.asAndroidBitmap())
        }
    }
}
