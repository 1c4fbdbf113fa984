package com.brivania.coolimage.ui.puzzle

sealed class PuzzleViewEvent {

    /**
     * None means no view action is pending, and Editing starts with it.
     */
    object None : PuzzleViewEvent()

    data class Rotate(val degrees: Float) : PuzzleViewEvent()

    data class ChangeDirection(val isHorizontally: Boolean) : PuzzleViewEvent()

    data class ChangeBorder(val border: Int) : PuzzleViewEvent()

    data class ChangeCorner(val corner: Float) : PuzzleViewEvent()

    data class Replace(val path: String) : PuzzleViewEvent()
}
