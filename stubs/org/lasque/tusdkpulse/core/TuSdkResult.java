// Stand-in for the vendor photo SDK (camera, album, editors and a GL renderer), which is not served.
package org.lasque.tusdkpulse.core;

import android.graphics.Bitmap;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** What a component hands back: the image, its file and its gallery record, or several records. */
public class TuSdkResult {
    public Bitmap image;
    public File imageFile;
    public ImageSqlInfo imageSqlInfo;
    public List<ImageSqlInfo> images = new ArrayList<>();

    public static class ImageSqlInfo {
        public String path;

        public ImageSqlInfo(String path) {
            this.path = path;
        }
    }

    @Override
    public String toString() {
        return "TuSdkResult(image=" + (image == null ? null : image.getWidth() + "x" + image.getHeight())
                + ", file=" + imageFile + ", path=" + (imageSqlInfo == null ? null : imageSqlInfo.path)
                + ", images=" + images.size() + ")";
    }
}
