/*
 * Turns a PuzzleViewModel into a plain event callback by passing each PuzzleEvent on to its reduce
 * method.
 */
package com.brivania.coolimage.ui.puzzle

internal class PuzzleReduceFunction(
    private val receiver: PuzzleViewModel,
) : (PuzzleEvent) -> Unit {

    override fun invoke(event: PuzzleEvent) {
        receiver.reduce(event)
    }
}
