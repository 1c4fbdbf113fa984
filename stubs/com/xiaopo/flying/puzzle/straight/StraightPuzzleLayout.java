// Stand-in for the puzzle view library, which no registry here serves: a small working replacement
// with the members the app calls. Areas are polygons in a unit square, scaled to the view.
package com.xiaopo.flying.puzzle.straight;

import com.xiaopo.flying.puzzle.PuzzleLayout;

/** Areas are rectangles. */
public abstract class StraightPuzzleLayout extends PuzzleLayout {
    protected void addRect(float left, float top, float right, float bottom) {
        addArea(left, top, right, top, right, bottom, left, bottom);
    }
}
