// Stand-in for the puzzle view library, which no registry here serves: a small working replacement
// with the members the app calls. Areas are polygons in a unit square, scaled to the view.
// The view is square; each area shows one piece, cropped to cover it. A tap selects a piece and a
// drag moves its picture; rotate, flip and replace act on the selected piece.
package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SquarePuzzleView extends View {
    private static final class Piece {
        Bitmap bitmap;
        String path;
        float rotation;
        boolean flipHorizontally;
        boolean flipVertically;
        float dx;
        float dy;

        Piece(Bitmap bitmap, String path) {
            this.bitmap = bitmap;
            this.path = path;
        }
    }

    private final List<Piece> pieces = new ArrayList<>();
    private final Paint piecePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PuzzleLayout puzzleLayout;
    private int selected = -1;
    private boolean touchEnable = true;
    private boolean needDrawLine;
    private boolean needDrawOuterLine;
    private int lineSize = 4;
    private int lineColor = Color.WHITE;
    private int selectedLineColor = Color.YELLOW;
    private int handleBarColor = Color.YELLOW;
    private int animateDuration;
    private float pieceRadian;
    private float piecePadding;
    private float lastX;
    private float lastY;

    public SquarePuzzleView(Context context) {
        this(context, null);
    }

    public SquarePuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(size, size);
    }

    public PuzzleLayout getPuzzleLayout() {
        return puzzleLayout;
    }

    /** A new layout starts without pieces. */
    public void setPuzzleLayout(PuzzleLayout puzzleLayout) {
        this.puzzleLayout = puzzleLayout;
        pieces.clear();
        selected = -1;
        invalidate();
    }

    /** Pieces fill the areas in order; those past the last area are not shown. */
    public void addPiece(Bitmap bitmap) {
        pieces.add(new Piece(bitmap, null));
        invalidate();
    }

    public void addPieces(List<Bitmap> bitmaps) {
        for (Bitmap bitmap : bitmaps) addPiece(bitmap);
    }

    public void replace(Bitmap bitmap, String path) {
        Piece piece = selectedPiece();
        if (piece == null) return;
        piece.bitmap = bitmap;
        piece.path = path;
        piece.dx = piece.dy = 0;
        invalidate();
    }

    public void rotate(float degrees) {
        Piece piece = selectedPiece();
        if (piece == null) return;
        piece.rotation = (piece.rotation + degrees) % 360;
        invalidate();
    }

    public void flipHorizontally() {
        Piece piece = selectedPiece();
        if (piece == null) return;
        piece.flipHorizontally = !piece.flipHorizontally;
        invalidate();
    }

    public void flipVertically() {
        Piece piece = selectedPiece();
        if (piece == null) return;
        piece.flipVertically = !piece.flipVertically;
        invalidate();
    }

    /** Deselects the piece, so a capture shows no selection. */
    public void clearHandling() {
        selected = -1;
        invalidate();
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    public void setNeedDrawLine(boolean needDrawLine) {
        this.needDrawLine = needDrawLine;
        invalidate();
    }

    public void setNeedDrawOuterLine(boolean needDrawOuterLine) {
        this.needDrawOuterLine = needDrawOuterLine;
        invalidate();
    }

    public int getLineSize() {
        return lineSize;
    }

    public void setLineSize(int lineSize) {
        this.lineSize = lineSize;
        invalidate();
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        invalidate();
    }

    public int getSelectedLineColor() {
        return selectedLineColor;
    }

    public void setSelectedLineColor(int selectedLineColor) {
        this.selectedLineColor = selectedLineColor;
        invalidate();
    }

    public int getHandleBarColor() {
        return handleBarColor;
    }

    /**
     * The colour is kept, but it draws no handle bars and triggers no redraw, unlike the library,
     * which draws handle bars on the selected piece's dividing lines.
     */
    public void setHandleBarColor(int handleBarColor) {
        this.handleBarColor = handleBarColor;
    }

    /**
     * Stored but never read, so nothing here animates, whereas the library uses this duration for
     * its piece animations.
     */
    public void setAnimateDuration(int animateDuration) {
        this.animateDuration = animateDuration;
    }

    public void setPieceRadian(float pieceRadian) {
        this.pieceRadian = pieceRadian;
        invalidate();
    }

    public void setPiecePadding(float piecePadding) {
        this.piecePadding = piecePadding;
        invalidate();
    }

    private Piece selectedPiece() {
        return selected >= 0 && selected < pieces.size() ? pieces.get(selected) : null;
    }

    private int shownCount() {
        return puzzleLayout == null ? 0 : Math.min(puzzleLayout.getAreaCount(), pieces.size());
    }

    /** The area's polygon in view pixels, shrunk toward its middle by the piece padding. */
    private Path areaPath(int index) {
        float[] polygon = puzzleLayout.getArea(index);
        float size = getWidth();
        RectF bounds = new RectF(Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE);
        for (int i = 0; i < polygon.length; i += 2) {
            bounds.union(polygon[i] * size, polygon[i + 1] * size);
        }
        float sx = bounds.width() > 2 * piecePadding ? (bounds.width() - 2 * piecePadding) / bounds.width() : 1;
        float sy = bounds.height() > 2 * piecePadding ? (bounds.height() - 2 * piecePadding) / bounds.height() : 1;
        Path path = new Path();
        for (int i = 0; i < polygon.length; i += 2) {
            float x = bounds.centerX() + (polygon[i] * size - bounds.centerX()) * sx;
            float y = bounds.centerY() + (polygon[i + 1] * size - bounds.centerY()) * sy;
            if (i == 0) path.moveTo(x, y);
            else path.lineTo(x, y);
        }
        path.close();
        return path;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (puzzleLayout == null) return;
        for (int i = 0; i < shownCount(); i++) {
            Path path = areaPath(i);
            Piece piece = pieces.get(i);
            RectF bounds = new RectF();
            path.computeBounds(bounds, true);
            float width = piece.bitmap.getWidth(), height = piece.bitmap.getHeight();
            double radians = Math.toRadians(piece.rotation);
            float turnedWidth = (float) (Math.abs(Math.cos(radians)) * width + Math.abs(Math.sin(radians)) * height);
            float turnedHeight = (float) (Math.abs(Math.sin(radians)) * width + Math.abs(Math.cos(radians)) * height);
            float scale = Math.max(bounds.width() / turnedWidth, bounds.height() / turnedHeight);
            Matrix matrix = new Matrix();
            matrix.postTranslate(-width / 2, -height / 2);
            matrix.postScale(piece.flipHorizontally ? -scale : scale, piece.flipVertically ? -scale : scale);
            matrix.postRotate(piece.rotation);
            matrix.postTranslate(bounds.centerX() + piece.dx, bounds.centerY() + piece.dy);
            BitmapShader shader = new BitmapShader(piece.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(matrix);
            piecePaint.setShader(shader);
            piecePaint.setPathEffect(pieceRadian > 0 ? new CornerPathEffect(pieceRadian) : null);
            canvas.drawPath(path, piecePaint);
            if (needDrawLine || i == selected) {
                linePaint.setColor(i == selected ? selectedLineColor : lineColor);
                linePaint.setStrokeWidth(i == selected ? lineSize + 2 : lineSize);
                linePaint.setPathEffect(piecePaint.getPathEffect());
                canvas.drawPath(path, linePaint);
            }
        }
        if (needDrawOuterLine) {
            linePaint.setColor(lineColor);
            linePaint.setStrokeWidth(lineSize);
            linePaint.setPathEffect(null);
            float half = lineSize / 2f;
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, linePaint);
        }
    }

    private int pieceAt(float x, float y) {
        for (int i = 0; i < shownCount(); i++) {
            Path path = areaPath(i);
            RectF bounds = new RectF();
            path.computeBounds(bounds, true);
            Region region = new Region();
            region.setPath(path, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
            if (region.contains((int) x, (int) y)) return i;
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable) return super.onTouchEvent(event);
        // Only a one-finger drag of the selected piece's picture is handled here; the library also
        // zooms a piece with a pinch and moves dividing lines by their handle bars.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                selected = pieceAt(event.getX(), event.getY());
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                Piece piece = selectedPiece();
                if (piece != null) {
                    piece.dx += event.getX() - lastX;
                    piece.dy += event.getY() - lastY;
                    invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
