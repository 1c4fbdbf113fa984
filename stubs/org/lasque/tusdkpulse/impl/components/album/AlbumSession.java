// Stand-in for the vendor photo SDK (camera, album, editors and a GL renderer), which is not served.
// One run of the album: its delegate, the photo list's option and how many photos may be picked.
package org.lasque.tusdkpulse.impl.components.album;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.lasque.tusdkpulse.core.TuSdkResult;
import org.lasque.tusdkpulse.impl.activity.TuFragment;
import org.lasque.tusdkpulse.impl.activity.TuFragmentOption;
import org.lasque.tusdkpulse.modules.components.TuSdkComponent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class AlbumSession {
    public final TuSdkComponent.LorviNiaComponentDelegate delegate;
    public final TuFragmentOption<? extends TuPhotoListFragment> photoListOption;
    /** 0 picks one photo; more lets that many be picked. */
    public final int maxSelection;

    public AlbumSession(TuSdkComponent.LorviNiaComponentDelegate delegate, TuFragmentOption<? extends TuPhotoListFragment> photoListOption, int maxSelection) {
        this.delegate = delegate;
        this.photoListOption = photoListOption;
        this.maxSelection = maxSelection;
    }

    static final class Photo {
        final Uri uri;
        final String bucket;
        final String path;

        Photo(Uri uri, String bucket, String path) {
            this.uri = uri;
            this.bucket = bucket;
            this.path = path;
        }
    }

    /** The gallery's photos, from its media provider. */
    static List<Photo> photos(Context context) {
        List<Photo> photos = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getLong(0)));
                String bucket = cursor.getString(1);
                photos.add(new Photo(uri, bucket == null ? "相册" : bucket, cursor.getString(2)));
            }
        } catch (RuntimeException e) {
            // no media provider: an empty album
        }
        return photos;
    }

    /** A file path for the photo: its own, or a copy in the cache where the provider gives none. */
    static String pathOf(Context context, Photo photo) throws IOException {
        if (photo.path != null && new File(photo.path).canRead()) return photo.path;
        File file = new File(context.getCacheDir(), "album_" + photo.uri.getLastPathSegment() + ".jpg");
        ContentResolver resolver = context.getContentResolver();
        try (InputStream in = resolver.openInputStream(photo.uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) throw new IOException("cannot read " + photo.uri);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        return file.getPath();
    }

    void finish(TuFragment fragment, TuSdkResult result, Error error) {
        delegate.onComponentFinished(result, error, fragment);
    }
}
