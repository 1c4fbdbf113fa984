/*
 * Keeps one mutable state for a puzzle screen and exposes it as a stream of UI states. Events
 * passed to reduce either edit that state (the picked images, the chosen puzzle layout, the
 * progress dialog) or record a command for the puzzle view to apply. Saving draws the puzzle view
 * to a bitmap on the main thread, hands it to the repository on an IO thread, and then sets a
 * success hint. Screens read only uiState, and every change goes in through reduce.
 */
package com.brivania.coolimage.ui.puzzle

import android.graphics.Bitmap
import androidx.core.view.drawToBitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivania.coolimage.repository.ImageRepository
import com.brivania.coolimage.ui.process.ProcessState
import com.xiaopo.flying.puzzle.SquarePuzzleView
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mu.KotlinLogging

private val logger = KotlinLogging.logger { }

class PuzzleViewModel @Inject constructor(
    private val imageRepository: ImageRepository,
) : ViewModel() {

    private val _viewModelState = MutableStateFlow(PuzzleViewModelState())
    /**
     * Started eagerly with the current mapped value as its initial value, so uiState holds a value
     * before anyone collects and keeps following the internal state for as long as viewModelScope
     * lives.
     */
    val uiState: StateFlow<PuzzleUiState> = _viewModelState
        .map(PuzzleViewModelState::toUiState)
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            _viewModelState.value.toUiState()
        )

    fun reduce(event: PuzzleEvent) {
        when (event) {
            is PuzzleEvent.PickImage -> {
                // Toggle the picked image: remove it if already selected, otherwise add it
                val uriList = _viewModelState.value.uris.toMutableList()
                val i = uriList.indexOf(event.uri)
                if (i != -1) {
                    // A uri is added only when indexOf finds none, so this path never creates
                    // duplicates, and remove deletes the single matching entry.
                    uriList.remove(event.uri)
                } else {
                    uriList.add(event.uri)
                }
                // The edited list is a copy, so the list held by the previous state is left
                // untouched and the new state gets a fresh list.
                _viewModelState.update {
                    it.copy(
                        uris = uriList
                    )
                }
            }

            is PuzzleEvent.PickPuzzle -> {
                // Once puzzle is non-null, toUiState switches from ImagePicking to Editing and the
                // picked uris are no longer exposed.
                _viewModelState.update {
                    it.copy(
                        puzzle = PuzzleData(
                            event.type,
                            event.themeId,
                            event.bitmapList
                        )
                    )
                }
            }

            is PuzzleEvent.Replace -> {
                // Each view command overwrites the single event field, so only the latest command
                // is held until another one replaces it.
                _viewModelState.update {
                    it.copy(
                        event = PuzzleViewEvent.Replace(event.path)
                    )
                }
            }

            is PuzzleEvent.Rotate -> {
                _viewModelState.update {
                    it.copy(
                        event = PuzzleViewEvent.Rotate(event.degrees)
                    )
                }
            }

            is PuzzleEvent.ChangeBorder -> {
                _viewModelState.update {
                    it.copy(
                        event = PuzzleViewEvent.ChangeBorder(event.border)
                    )
                }
            }

            is PuzzleEvent.ChangeCorner -> {
                _viewModelState.update {
                    it.copy(
                        event = PuzzleViewEvent.ChangeCorner(event.corner)
                    )
                }
            }

            is PuzzleEvent.ChangeDirection -> {
                _viewModelState.update {
                    it.copy(
                        event = PuzzleViewEvent.ChangeDirection(event.isHorizontally)
                    )
                }
            }

            is PuzzleEvent.Save -> {
                // Saving sets the progress state itself, first Processing and then Hint, so
                // callers need not send Processing or ProcessSuccess around it.
                save(event.puzzle)
            }

            // Processing, ProcessSuccess and ProcessDismiss only set processState and never touch
            // the images, the puzzle or the event.
            PuzzleEvent.ProcessDismiss -> {
                _viewModelState.update {
                    it.copy(
                        processState = ProcessState.Dismiss
                    )
                }
            }

            PuzzleEvent.Processing -> {
                _viewModelState.update {
                    it.copy(
                        processState = ProcessState.Processing("保存中...")
                    )
                }
            }

            PuzzleEvent.ProcessSuccess -> {
                _viewModelState.update {
                    it.copy(
                        processState = ProcessState.Hint("保存成功...")
                    )
                }
            }
        }
    }

    /**
     * Draws the view as it is now and writes it through the repository without blocking the
     * caller, who returns once the Processing state is set.
     */
    private fun save(puzzleView: SquarePuzzleView) {
        _viewModelState.update { it.copy(processState = ProcessState.Processing("保存中..")) }
        // The repository write runs on the IO dispatcher, and only the drawing step is moved back
        // to Main.
        viewModelScope.launch(Dispatchers.IO) {
            // Handling is cleared and the view redrawn before capture, on the main thread where
            // views are drawn, so the bitmap shows the layout without the current handling state.
            val bitmap = withContext(Dispatchers.Main) {
                puzzleView.clearHandling()
                puzzleView.invalidate()
                puzzleView.drawToBitmap(Bitmap.Config.ARGB_8888)
            }
            imageRepository.saveImage(bitmap)
            // Runs only after saveImage returns, so the hint reports a save that has finished.
            _viewModelState.update { it.copy(processState = ProcessState.Hint("保存成功..")) }
        }
    }
}
