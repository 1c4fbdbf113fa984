// Stand-in for the vendor photo SDK (camera, album, editors and a GL renderer), which is not served.
// The multi-edit screen: a button a tool opens that tool's editor on the picture, whose result
// comes back here; done hands the picture to the component's delegate.
package org.lasque.tusdkpulse.impl.components.edit;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import org.lasque.tusdkpulse.core.TuSdkContext;
import org.lasque.tusdkpulse.core.TuSdkResult;
import org.lasque.tusdkpulse.core.view.widget.button.TuSdkTextButton;
import org.lasque.tusdkpulse.impl.activity.TuFilterResultFragment;
import org.lasque.tusdkpulse.impl.activity.TuFragmentOption;
import org.lasque.tusdkpulse.modules.components.TuSdkComponent;
import org.lasque.tusdkpulse.modules.components.edit.TuEditActionType;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class TuEditMultipleFragment extends TuFilterResultFragment {
    private final List<TuEditActionType> modules = Arrays.asList(
            TuEditActionType.TypeFilter, TuEditActionType.TypeCuter, TuEditActionType.TypeAdjust,
            TuEditActionType.TypeSticker, TuEditActionType.TypeText, TuEditActionType.TypeSkin,
            TuEditActionType.TypePaint, TuEditActionType.TypeSmudge, TuEditActionType.TypeWipeFilter);
    private final Map<TuEditActionType, TuFragmentOption<? extends TuFilterResultFragment>> options = new EnumMap<>(TuEditActionType.class);
    private TuSdkComponent.LorviNiaComponentDelegate componentDelegate;
    private boolean autoDismissWhenCompleted;

    public List<TuEditActionType> getModules() {
        return modules;
    }

    /** Set by the component: each tool's option, where the tool is finished and whether to close then. */
    public void setComponent(Map<TuEditActionType, TuFragmentOption<? extends TuFilterResultFragment>> options,
                             TuSdkComponent.LorviNiaComponentDelegate delegate, boolean autoDismissWhenCompleted) {
        this.options.putAll(options);
        this.componentDelegate = delegate;
        this.autoDismissWhenCompleted = autoDismissWhenCompleted;
    }

    @Override
    protected void initViews(ViewGroup root) {
        super.initViews(root);
        for (TuEditActionType type : modules) {
            View button = buildActionButton(type);
            if (button == null || !options.containsKey(type)) continue;
            button.setOnClickListener(v -> open(type));
            getActionsWrap().addView(button);
        }
    }

    public View buildActionButton(TuEditActionType actionType) {
        TuSdkTextButton button = new TuSdkTextButton(requireContext());
        button.setText(TuSdkContext.getString(actionType.name()));
        return button;
    }

    private void open(TuEditActionType type) {
        TuFilterResultFragment editor = options.get(type).fragment();
        editor.setImage(working);
        editor.setSaveToTemp(false);
        editor.setSaveToAlbum(false);
        editor.setResultListener(result -> {
            working = result.image.copy(Bitmap.Config.ARGB_8888, true);
            imageView.setImageBitmap(working);
            editor.dismissActivityWithAnim();
        });
        presentModalNavigationActivity(editor, true);
    }

    @Override
    protected void notifyEdited(TuSdkResult result) {
        if (componentDelegate != null) componentDelegate.onComponentFinished(result, null, this);
        if (autoDismissWhenCompleted) dismissActivityWithAnim();
    }

    @Override
    protected boolean notifyEditedAsync(TuSdkResult result) {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }
}
