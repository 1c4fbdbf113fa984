/*
 * Marker interface with no members, implemented by ImagePuzzleState.
 */
package com.calvolin.image.puzzle

interface ImagePuzzleScope
