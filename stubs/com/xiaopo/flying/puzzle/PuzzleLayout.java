// Stand-in for the puzzle view library, which no registry here serves: a small working replacement
// with the members the app calls. Areas are polygons in a unit square, scaled to the view.
package com.xiaopo.flying.puzzle;

import java.util.ArrayList;
import java.util.List;

public abstract class PuzzleLayout {
    private final List<float[]> areas = new ArrayList<>();
    private boolean laidOut;

    /** Adds the areas, each through {@link #addArea}. */
    protected abstract void layout();

    /** A polygon as x0, y0, x1, y1, … in the unit square, clockwise from its top left. */
    protected void addArea(float... polygon) {
        areas.add(polygon);
    }

    private void ensureLaidOut() {
        if (!laidOut) {
            laidOut = true;
            layout();
        }
    }

    public int getAreaCount() {
        ensureLaidOut();
        return areas.size();
    }

    public float[] getArea(int index) {
        ensureLaidOut();
        return areas.get(index);
    }
}
