// Stand-in for the vendor photo SDK (camera, album, editors and a GL renderer), which is not served.
// Crops the picture to the ratio picked, about its middle.
package org.lasque.tusdkpulse.impl.components.edit;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import org.lasque.tusdkpulse.core.TuSdkContext;
import org.lasque.tusdkpulse.core.view.widget.button.TuSdkTextButton;
import org.lasque.tusdkpulse.impl.activity.TuFilterResultFragment;

public class TuEditCuterFragment extends TuFilterResultFragment {
    /** Ratio codes and their width and height; 1 keeps the picture's own ratio. */
    private static final int[][] RATIOS = {{1, 0, 0}, {2, 1, 1}, {4, 2, 3}, {8, 3, 4}, {16, 9, 16}, {32, 3, 2}, {64, 4, 3}, {128, 16, 9}};

    @Override
    protected void initViews(ViewGroup root) {
        super.initViews(root);
        for (int[] ratio : RATIOS) {
            TuSdkTextButton button = buildRatioActionButton(ratio[0], RATIOS.length);
            if (button == null) continue;
            button.setOnClickListener(v -> crop(ratio[1], ratio[2]));
            getActionsWrap().addView(button);
        }
    }

    protected TuSdkTextButton buildRatioActionButton(int ratio, int ratioCount) {
        TuSdkTextButton button = new TuSdkTextButton(requireContext());
        button.setText(TuSdkContext.getString("lsq_edit_cuter_ratio_" + ratio));
        return button;
    }

    private void crop(int ratioWidth, int ratioHeight) {
        Bitmap source = getOriginal();
        if (source == null) return;
        if (ratioWidth == 0) {
            working = source.copy(Bitmap.Config.ARGB_8888, true);
        } else {
            int width = source.getWidth(), height = source.getHeight();
            if (width * ratioHeight > height * ratioWidth) width = height * ratioWidth / ratioHeight;
            else height = width * ratioHeight / ratioWidth;
            working = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height)
                    .copy(Bitmap.Config.ARGB_8888, true);
        }
        imageView.setImageBitmap(working);
    }
}
