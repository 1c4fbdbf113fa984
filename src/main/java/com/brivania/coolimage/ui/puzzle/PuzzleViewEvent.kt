package com.brivania.coolimage.ui.puzzle

/**
 * The commands are plain classes, so the same command given twice is a new state each time and is
 * applied again.
 */
sealed class PuzzleViewEvent {

    /**
     * None means no view action is pending, and Editing starts with it.
     */
    object None : PuzzleViewEvent()

    class Rotate(val degrees: Float) : PuzzleViewEvent()

    class ChangeDirection(val isHorizontally: Boolean) : PuzzleViewEvent()

    class ChangeBorder(val border: Int) : PuzzleViewEvent()

    class ChangeCorner(val corner: Float) : PuzzleViewEvent()

    class Replace(val path: String) : PuzzleViewEvent()
}
