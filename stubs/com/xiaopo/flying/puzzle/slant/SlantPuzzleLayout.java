// Stand-in for the puzzle view library, which no registry here serves: a small working replacement
// with the members the app calls. Areas are polygons in a unit square, scaled to the view.
package com.xiaopo.flying.puzzle.slant;

import com.xiaopo.flying.puzzle.PuzzleLayout;

/** Areas are quadrilaterals whose dividing lines may slant. */
public abstract class SlantPuzzleLayout extends PuzzleLayout {
    protected void addQuad(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3) {
        addArea(x0, y0, x1, y1, x2, y2, x3, y3);
    }
}
