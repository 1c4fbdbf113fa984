// Stand-in for the vendor photo SDK (camera, album, editors and a GL renderer), which is not served.
// The album and multi-edit components.
package org.lasque.tusdkpulse;

import android.app.Activity;
import android.graphics.Bitmap;

import org.lasque.tusdkpulse.core.TuSdkResult;
import org.lasque.tusdkpulse.impl.activity.TuFilterResultFragment;
import org.lasque.tusdkpulse.impl.activity.TuFragment;
import org.lasque.tusdkpulse.impl.activity.TuFragmentOption;
import org.lasque.tusdkpulse.impl.components.album.AlbumSession;
import org.lasque.tusdkpulse.impl.components.album.TuAlbumListFragment;
import org.lasque.tusdkpulse.impl.components.album.TuPhotoListFragment;
import org.lasque.tusdkpulse.impl.components.edit.TuEditCuterFragment;
import org.lasque.tusdkpulse.impl.components.edit.TuEditMultipleFragment;
import org.lasque.tusdkpulse.impl.components.filter.TuEditAdjustFragment;
import org.lasque.tusdkpulse.impl.components.filter.TuEditFilterFragment;
import org.lasque.tusdkpulse.impl.components.filter.TuEditSkinFragment;
import org.lasque.tusdkpulse.impl.components.filter.TuEditWipeAndFilterFragment;
import org.lasque.tusdkpulse.impl.components.paintdraw.TuEditPaintFragment;
import org.lasque.tusdkpulse.impl.components.smudge.TuEditSmudgeFragment;
import org.lasque.tusdkpulse.impl.components.sticker.TuEditStickerFragment;
import org.lasque.tusdkpulse.impl.components.sticker.TuEditTextFragment;
import org.lasque.tusdkpulse.modules.components.TuSdkComponent;
import org.lasque.tusdkpulse.modules.components.TuSdkHelperComponent;
import org.lasque.tusdkpulse.modules.components.edit.TuEditActionType;

import java.io.File;
import java.util.EnumMap;
import java.util.Map;

public final class TuSdkGeeV1 {
    private TuSdkGeeV1() {
    }

    public static AlbumComponent albumCommponent(Activity activity, TuSdkComponent.LorviNiaComponentDelegate delegate) {
        return new AlbumComponent(activity, delegate, 0);
    }

    public static AlbumComponent albumMultipleCommponent(Activity activity, TuSdkComponent.LorviNiaComponentDelegate delegate) {
        return new AlbumComponent(activity, delegate, 9);
    }

    public static EditMultipleComponent editMultipleCommponent(Activity activity, TuSdkComponent.LorviNiaComponentDelegate delegate) {
        return new EditMultipleComponent(activity, delegate);
    }

    public static EditMultipleComponent editMultipleCommponent(TuFragment fragment, TuSdkComponent.LorviNiaComponentDelegate delegate) {
        return new EditMultipleComponent(fragment.requireActivity(), delegate);
    }

    public static final class AlbumListOption extends TuFragmentOption<TuAlbumListFragment> {
        private int maxSelection;

        AlbumListOption(int maxSelection) {
            super(TuAlbumListFragment.class);
            this.maxSelection = maxSelection;
        }

        public int getMaxSelection() {
            return maxSelection;
        }

        public void setMaxSelection(int maxSelection) {
            this.maxSelection = maxSelection;
        }
    }

    public static final class AlbumComponentOption {
        private final AlbumListOption albumListOption;
        private final TuFragmentOption<TuPhotoListFragment> photoListOption = new TuFragmentOption<>(TuPhotoListFragment.class);

        AlbumComponentOption(int maxSelection) {
            albumListOption = new AlbumListOption(maxSelection);
        }

        public AlbumListOption albumListOption() {
            return albumListOption;
        }

        public TuFragmentOption<TuPhotoListFragment> photoListOption() {
            return photoListOption;
        }
    }

    public static final class AlbumComponent extends TuSdkComponent {
        private final Activity activity;
        private final LorviNiaComponentDelegate delegate;
        private final AlbumComponentOption option;

        AlbumComponent(Activity activity, LorviNiaComponentDelegate delegate, int maxSelection) {
            this.activity = activity;
            this.delegate = delegate;
            this.option = new AlbumComponentOption(maxSelection);
        }

        public AlbumComponentOption componentOption() {
            return option;
        }

        @Override
        public void showComponent() {
            TuAlbumListFragment fragment = option.albumListOption().fragment();
            fragment.setSession(new AlbumSession(delegate, option.photoListOption(), option.albumListOption().getMaxSelection()));
            new TuSdkHelperComponent(activity).presentModalNavigationActivity(fragment, true);
        }
    }

    public static final class EditMultipleComponentOption {
        private final Map<TuEditActionType, TuFragmentOption<? extends TuFilterResultFragment>> options = new EnumMap<>(TuEditActionType.class);
        private final TuFragmentOption<TuEditMultipleFragment> editMultipleOption = new TuFragmentOption<>(TuEditMultipleFragment.class);

        EditMultipleComponentOption() {
            options.put(TuEditActionType.TypeFilter, new TuFragmentOption<>(TuEditFilterFragment.class));
            options.put(TuEditActionType.TypeCuter, new TuFragmentOption<>(TuEditCuterFragment.class));
            options.put(TuEditActionType.TypeAdjust, new TuFragmentOption<>(TuEditAdjustFragment.class));
            options.put(TuEditActionType.TypeSticker, new TuFragmentOption<>(TuEditStickerFragment.class));
            options.put(TuEditActionType.TypeText, new TuFragmentOption<>(TuEditTextFragment.class));
            options.put(TuEditActionType.TypeSkin, new TuFragmentOption<>(TuEditSkinFragment.class));
            options.put(TuEditActionType.TypePaint, new TuFragmentOption<>(TuEditPaintFragment.class));
            options.put(TuEditActionType.TypeSmudge, new TuFragmentOption<>(TuEditSmudgeFragment.class));
            options.put(TuEditActionType.TypeWipeFilter, new TuFragmentOption<>(TuEditWipeAndFilterFragment.class));
        }

        @SuppressWarnings("unchecked")
        private <T extends TuFilterResultFragment> TuFragmentOption<T> option(TuEditActionType type) {
            return (TuFragmentOption<T>) options.get(type);
        }

        public TuFragmentOption<TuEditMultipleFragment> editMultipleOption() {
            return editMultipleOption;
        }

        public TuFragmentOption<TuEditStickerFragment> editStickerOption() {
            return option(TuEditActionType.TypeSticker);
        }

        public TuFragmentOption<TuEditTextFragment> editTextOption() {
            return option(TuEditActionType.TypeText);
        }

        public TuFragmentOption<TuEditSkinFragment> editSkinOption() {
            return option(TuEditActionType.TypeSkin);
        }

        public TuFragmentOption<TuEditCuterFragment> editCuterOption() {
            return option(TuEditActionType.TypeCuter);
        }

        public TuFragmentOption<TuEditAdjustFragment> editAdjustOption() {
            return option(TuEditActionType.TypeAdjust);
        }

        /** Aperture, HDR and holy light are filters here. */
        public TuFragmentOption<TuEditFilterFragment> editApertureOption() {
            return option(TuEditActionType.TypeFilter);
        }

        public TuFragmentOption<TuEditFilterFragment> editHDROption() {
            return option(TuEditActionType.TypeFilter);
        }

        public TuFragmentOption<TuEditFilterFragment> editHolyLightOption() {
            return option(TuEditActionType.TypeFilter);
        }
    }

    public static final class EditMultipleComponent extends TuSdkComponent {
        private final Activity activity;
        private final LorviNiaComponentDelegate delegate;
        private final EditMultipleComponentOption option = new EditMultipleComponentOption();
        private Bitmap image;
        private boolean autoDismissWhenCompleted;

        EditMultipleComponent(Activity activity, LorviNiaComponentDelegate delegate) {
            this.activity = activity;
            this.delegate = delegate;
        }

        public EditMultipleComponentOption componentOption() {
            return option;
        }

        public EditMultipleComponent setImage(Bitmap image) {
            this.image = image;
            return this;
        }

        /**
         * The album entry is ignored, unlike the vendor SDK, where it gives the image to edit;
         * only the bitmap from setImage reaches the editor here.
         */
        public EditMultipleComponent setImageSqlInfo(TuSdkResult.ImageSqlInfo imageSqlInfo) {
            return this;
        }

        /**
         * The file is ignored as well, whereas the vendor SDK can take the image to edit from it;
         * without setImage, the editor here is handed null.
         */
        public EditMultipleComponent setTempFilePath(File tempFilePath) {
            return this;
        }

        public EditMultipleComponent setAutoDismissWhenCompleted(boolean autoDismissWhenCompleted) {
            this.autoDismissWhenCompleted = autoDismissWhenCompleted;
            return this;
        }

        @Override
        public void showComponent() {
            TuEditMultipleFragment fragment = option.editMultipleOption().fragment();
            fragment.setImage(image);
            fragment.setComponent(option.options, delegate, autoDismissWhenCompleted);
            new TuSdkHelperComponent(activity).presentModalNavigationActivity(fragment, true);
        }
    }
}
