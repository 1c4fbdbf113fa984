// Stand-in for the vendor photo SDK (camera, album, editors and a GL renderer), which is not served.
// The base of every editor: it shows the image, a row of tools and 取消/完成. Done goes through
// asyncProcessingIfNeedSave, which saves the edited image (to the gallery when asked) and tells the
// delegate; back goes through handleBackButton.
package org.lasque.tusdkpulse.impl.activity;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.lasque.tusdkpulse.core.TuSdkResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.function.Consumer;

public class TuFilterResultFragment extends TuFragment {
    public interface TuFilterResultFragmentDelegate {
        void onComponentError(TuFragment fragment, TuSdkResult result, Error error);

        void onTuFilterResultFragmentEdited(TuFilterResultFragment fragment, TuSdkResult result);

        boolean onTuFilterResultFragmentEditedAsync(TuFilterResultFragment fragment, TuSdkResult result);
    }

    private TuFilterResultFragmentDelegate delegate;
    private Consumer<TuSdkResult> resultListener;
    private Bitmap original;
    protected Bitmap working;
    private boolean saveToTemp = true;
    private boolean saveToAlbum;
    protected ImageView imageView;
    private LinearLayout actionsWrap;
    private LinearLayout bottomBar;
    private float lastX = Float.NaN;
    private float lastY;

    public void setDelegate(TuFilterResultFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    /** Where the multi-edit screen takes a tool's result back. */
    public void setResultListener(Consumer<TuSdkResult> resultListener) {
        this.resultListener = resultListener;
    }

    public void setImage(Bitmap image) {
        original = image;
        working = image == null ? null : image.copy(Bitmap.Config.ARGB_8888, true);
    }

    public Bitmap getImage() {
        return working;
    }

    public void setSaveToTemp(boolean saveToTemp) {
        this.saveToTemp = saveToTemp;
    }

    public void setSaveToAlbum(boolean saveToAlbum) {
        this.saveToAlbum = saveToAlbum;
    }

    public ViewGroup getActionsWrap() {
        return actionsWrap;
    }

    public ViewGroup getBottomBar() {
        return bottomBar;
    }

    @Override
    protected void initViews(ViewGroup root) {
        imageView = new ImageView(requireContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(working);
        root.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        HorizontalScrollView scroll = new HorizontalScrollView(requireContext());
        actionsWrap = new LinearLayout(requireContext());
        scroll.addView(actionsWrap);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bottomBar = new LinearLayout(requireContext());
        bottomBar.setGravity(Gravity.CENTER);
        Button cancel = new Button(requireContext());
        cancel.setText("取消");
        cancel.setOnClickListener(v -> handleBackButton());
        Button done = new Button(requireContext());
        done.setText("完成");
        done.setOnClickListener(v -> handleCompleteButton());
        bottomBar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bottomBar.addView(done, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(bottomBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (strokePaint() != null) imageView.setOnTouchListener((v, event) -> draw(event));
    }

    /** The paint a finger draws with, or null where the tool does not draw. */
    protected Paint strokePaint() {
        return null;
    }

    /** The untouched picture, for tools that restore it. */
    protected Bitmap getOriginal() {
        return original;
    }

    private boolean draw(MotionEvent event) {
        if (working == null) return false;
        Matrix inverse = new Matrix();
        imageView.getImageMatrix().invert(inverse);
        float[] point = {event.getX(), event.getY()};
        inverse.mapPoints(point);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !Float.isNaN(lastX)) {
            new Canvas(working).drawLine(lastX, lastY, point[0], point[1], strokePaint());
            imageView.invalidate();
        }
        lastX = event.getActionMasked() == MotionEvent.ACTION_UP ? Float.NaN : point[0];
        lastY = point[1];
        return true;
    }

    /** Redraws the picture through a colour matrix, as a filter or an adjustment does. */
    protected void applyColorMatrix(ColorMatrix colorMatrix) {
        if (working == null) return;
        Bitmap result = Bitmap.createBitmap(working.getWidth(), working.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        new Canvas(result).drawBitmap(working, 0, 0, paint);
        working = result;
        if (imageView != null) imageView.setImageBitmap(working);
    }

    protected void handleBackButton() {
        if (getActivity() instanceof TuFragmentActivity) dismissActivityWithAnim();
    }

    protected void handleCompleteButton() {
        TuSdkResult result = new TuSdkResult();
        result.image = working;
        asyncProcessingIfNeedSave(result);
    }

    /** Saves the result where the options ask, then hands it to the delegate. */
    protected void asyncProcessingIfNeedSave(TuSdkResult result) {
        try {
            if (saveToTemp && result.image != null) {
                File file = new File(requireContext().getCacheDir(), "tu_edit_" + System.currentTimeMillis() + ".jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    result.image.compress(Bitmap.CompressFormat.JPEG, 95, out);
                }
                result.imageFile = file;
            }
            if (saveToAlbum && result.image != null) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, "TU_" + System.currentTimeMillis() + ".jpg");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                Uri uri = requireContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) throw new IOException("the gallery refused the image");
                try (OutputStream out = requireContext().getContentResolver().openOutputStream(uri)) {
                    result.image.compress(Bitmap.CompressFormat.JPEG, 95, out);
                }
                result.imageSqlInfo = new TuSdkResult.ImageSqlInfo(uri.toString());
            }
        } catch (IOException e) {
            notifyError(result, new Error(e));
            return;
        }
        if (resultListener != null) resultListener.accept(result);
        if (!notifyEditedAsync(result)) notifyEdited(result);
    }

    protected void notifyError(TuSdkResult result, Error error) {
        if (delegate != null) delegate.onComponentError(this, result, error);
    }

    protected boolean notifyEditedAsync(TuSdkResult result) {
        return delegate != null && delegate.onTuFilterResultFragmentEditedAsync(this, result);
    }

    protected void notifyEdited(TuSdkResult result) {
        if (delegate != null) delegate.onTuFilterResultFragmentEdited(this, result);
    }
}
