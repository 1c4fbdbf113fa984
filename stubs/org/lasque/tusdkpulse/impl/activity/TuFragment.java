// Stand-in for the vendor photo SDK (camera, album, editors and a GL renderer), which is not served.
// Its screens are androidx Fragments; a modal one gets an activity of its own (TuFragmentActivity).
package org.lasque.tusdkpulse.impl.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import org.lasque.tusdkpulse.modules.components.TuSdkHelperComponent;

public class TuFragment extends Fragment {
    private int rootViewLayoutId;

    public int getRootViewLayoutId() {
        return rootViewLayoutId;
    }

    public void setRootViewLayoutId(int rootViewLayoutId) {
        this.rootViewLayoutId = rootViewLayoutId;
    }

    /** The app's layout when one is set, else a plain column; the screen's views go into it. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = rootViewLayoutId != 0 ? inflater.inflate(rootViewLayoutId, container, false) : null;
        if (!(root instanceof ViewGroup)) {
            LinearLayout column = new LinearLayout(requireContext());
            column.setOrientation(LinearLayout.VERTICAL);
            root = column;
        }
        if (root.getBackground() == null) root.setBackgroundColor(Color.WHITE);
        initViews((ViewGroup) root);
        return root;
    }

    protected void initViews(ViewGroup root) {
    }

    /**
     * Does nothing in this stub, unlike the SDK, which dismisses its message hub at once.
     */
    public void hubDismissRightNow() {
    }

    public void dismissActivityWithAnim() {
        if (getActivity() instanceof TuFragmentActivity) {
            getActivity().finish();
        } else if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    public void presentModalNavigationActivity(Fragment fragment, boolean animated) {
        new TuSdkHelperComponent(requireActivity()).presentModalNavigationActivity(fragment, animated);
    }

    public int getResColor(int id) {
        return ContextCompat.getColor(requireContext(), id);
    }

    public void showViewIn(View view, boolean show) {
        if (view != null) view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Answers whether the fragment handled the back press. */
    public boolean onBackPressed() {
        return false;
    }
}
