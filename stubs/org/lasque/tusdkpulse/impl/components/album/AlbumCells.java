// Stand-in for the vendor photo SDK (camera, album, editors and a GL renderer), which is not served.
// A cell is the layout the app names for it; its android.R.id.icon shows the picture and its
// android.R.id.title the name.
package org.lasque.tusdkpulse.impl.components.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;

final class AlbumCells {
    private AlbumCells() {
    }

    static View cell(Context context, int layoutId, ViewGroup parent, Uri picture, String title) {
        View cell = layoutId != 0 ? LayoutInflater.from(context).inflate(layoutId, parent, false) : new LinearLayout(context);
        ImageView icon = cell.findViewById(android.R.id.icon);
        if (icon == null && cell instanceof ViewGroup) {
            icon = new ImageView(context);
            ((ViewGroup) cell).addView(icon, new ViewGroup.LayoutParams(160, 160));
        }
        if (icon != null) icon.setImageBitmap(thumbnail(context, picture));
        TextView text = cell.findViewById(android.R.id.title);
        if (text == null && title != null && cell instanceof ViewGroup) {
            text = new TextView(context);
            ((ViewGroup) cell).addView(text);
        }
        if (text != null) text.setText(title);
        return cell;
    }

    private static Bitmap thumbnail(Context context, Uri picture) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        try (InputStream in = context.getContentResolver().openInputStream(picture)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            return null;
        }
    }
}
