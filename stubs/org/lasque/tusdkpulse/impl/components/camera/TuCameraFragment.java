// Stand-in for the vendor photo SDK (camera, album, editors and a GL renderer), which is not served.
// There is no camera device: the preview is a plain panel, and a capture hands over a plain frame.
package org.lasque.tusdkpulse.impl.components.camera;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import org.lasque.tusdkpulse.core.TuSdkResult;
import org.lasque.tusdkpulse.impl.activity.TuFragment;

import java.io.OutputStream;

public class TuCameraFragment extends TuFragment {
    public interface TuCameraFragmentDelegate {
        void onComponentError(TuFragment fragment, TuSdkResult result, Error error);

        void onTuCameraFragmentCaptured(TuCameraFragment fragment, TuSdkResult result);

        boolean onTuCameraFragmentCapturedAsync(TuCameraFragment fragment, TuSdkResult result);

        void onTuAlbumDemand(TuCameraFragment fragment);
    }

    private TuCameraFragmentDelegate delegate;
    boolean saveToAlbum;

    public TuCameraFragmentDelegate getDelegate() {
        return delegate;
    }

    public void setDelegate(TuCameraFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    protected void initViews(ViewGroup root) {
        View preview = new View(requireContext());
        preview.setBackgroundColor(Color.DKGRAY);
        root.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout bar = new LinearLayout(requireContext());
        Button album = new Button(requireContext());
        album.setText("相册");
        album.setOnClickListener(v -> {
            if (delegate != null) delegate.onTuAlbumDemand(this);
        });
        Button capture = new Button(requireContext());
        capture.setText("拍照");
        capture.setOnClickListener(v -> capture());
        bar.addView(album, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(capture, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(bar);
    }

    private void capture() {
        Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(Color.rgb(0x70, 0x80, 0x90));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(0xF0, 0xC0, 0x40));
        canvas.drawCircle(320, 240, 120, paint);
        TuSdkResult result = new TuSdkResult();
        result.image = frame;
        try {
            if (saveToAlbum) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, "CAM_" + System.currentTimeMillis() + ".jpg");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                Uri uri = requireContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri != null) {
                    try (OutputStream out = requireContext().getContentResolver().openOutputStream(uri)) {
                        frame.compress(Bitmap.CompressFormat.JPEG, 95, out);
                    }
                    result.imageSqlInfo = new TuSdkResult.ImageSqlInfo(uri.toString());
                }
            }
        } catch (Exception e) {
            if (delegate != null) delegate.onComponentError(this, result, new Error(e));
            return;
        }
        if (delegate != null && !delegate.onTuCameraFragmentCapturedAsync(this, result)) delegate.onTuCameraFragmentCaptured(this, result);
    }
}
