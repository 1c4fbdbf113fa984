/*
 * Holds the raw screen state and maps it to one of two UI states, depending on whether a puzzle
 * has been chosen yet.
 */
package com.brivania.coolimage.ui.puzzle

import android.net.Uri
import com.brivania.coolimage.ui.process.ProcessState

data class PuzzleViewModelState(
    val uris: List<Uri> = emptyList(),
    val puzzle: PuzzleData? = null,
    val event: PuzzleViewEvent = PuzzleViewEvent.None,
    val processState: ProcessState = ProcessState.Dismiss
) {
    fun toUiState(): PuzzleUiState {
        // While puzzle is null, only the picked uris are shown, and event and processState are not
        // passed on.
        return if (puzzle == null)
            PuzzleUiState.ImagePicking(uris)
        else
            PuzzleUiState.Editing(
                puzzle.type,
                puzzle.themeId,
                puzzle.bitmapList,
                event,
                processState
            )
    }
}
