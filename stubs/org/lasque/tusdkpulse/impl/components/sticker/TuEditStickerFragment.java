// Stand-in for the vendor photo SDK (camera, album, editors and a GL renderer), which is not served.
// The list button opens the sticker chooser; a chosen sticker is drawn in the middle of the picture.
package org.lasque.tusdkpulse.impl.components.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.lasque.tusdkpulse.core.TuSdkResult;
import org.lasque.tusdkpulse.impl.activity.TuFilterResultFragment;
import org.lasque.tusdkpulse.impl.activity.TuFragment;
import org.lasque.tusdkpulse.modules.view.widget.sticker.StickerCategory;

public class TuEditStickerFragment extends TuFilterResultFragment implements TuStickerChooseFragment.TuStickerChooseFragmentDelegate {
    public interface TuEditStickerFragmentDelegate {
        void onComponentError(TuFragment fragment, TuSdkResult result, Error error);

        void onTuEditStickerFragmentEdited(TuEditStickerFragment fragment, TuSdkResult result);

        boolean onTuEditStickerFragmentEditedAsync(TuEditStickerFragment fragment, TuSdkResult result);
    }

    /** The mask drawn around the picture while stickers are placed. */
    public static class CutRegionView extends View {
        public CutRegionView(Context context) {
            super(context);
        }

        public void setEdgeMaskColor(int color) {
            setBackgroundColor(color);
        }
    }

    private TuEditStickerFragmentDelegate delegate;
    private CutRegionView cutRegionView;
    int gridHeight;
    int gridPadding;

    public void setDelegate(TuEditStickerFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    public CutRegionView getCutRegionView() {
        return cutRegionView;
    }

    @Override
    protected void initViews(ViewGroup root) {
        cutRegionView = new CutRegionView(requireContext());
        root.addView(cutRegionView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 8));
        super.initViews(root);
        Button list = new Button(requireContext());
        list.setText("贴纸");
        list.setOnClickListener(v -> handleListButton());
        getActionsWrap().addView(list);
    }

    protected void handleListButton() {
        TuStickerChooseFragment chooser = new TuStickerChooseFragment();
        chooser.setDelegate(this);
        presentModalNavigationActivity(chooser, true);
    }

    @Override
    public void onTuStickerChooseFragmentSelected(TuStickerChooseFragment fragment, StickerCategory sticker) {
        fragment.dismissActivityWithAnim();
        if (working == null) return;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(sticker.color);
        float radius = Math.min(working.getWidth(), working.getHeight()) / 6f;
        new Canvas(working).drawCircle(working.getWidth() / 2f, working.getHeight() / 2f, radius, paint);
        if (imageView != null) imageView.invalidate();
    }

    @Override
    protected void notifyError(TuSdkResult result, Error error) {
        if (delegate != null) delegate.onComponentError(this, result, error);
    }

    @Override
    protected boolean notifyEditedAsync(TuSdkResult result) {
        return delegate != null && delegate.onTuEditStickerFragmentEditedAsync(this, result);
    }

    @Override
    protected void notifyEdited(TuSdkResult result) {
        if (delegate != null) delegate.onTuEditStickerFragmentEdited(this, result);
    }
}
