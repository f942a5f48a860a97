// Stand-in: DialogFragment under the short name the first commit uses; each member hands on to the real class.
package androidx.fragment.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class n_2 extends DialogFragment {
    public Dialog u0;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        u0 = super.onCreateDialog(savedInstanceState);
        return u0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        u(savedInstanceState);
    }

    public void u(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return v(inflater, container, savedInstanceState);
    }

    public View v(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        F(view, savedInstanceState);
    }

    public void F(View view, Bundle savedInstanceState) {
    }

    @Override
    public final void onDestroyView() {
        x();
    }

    public void x() {
        super.onDestroyView();
    }

    /** setStyle with the constants R8 folded away: no title, full screen, see-through. */
    public final void S() {
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    public final void P(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }

    public final void T(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    public final Context j() {
        return getContext();
    }

    public final Activity h() {
        return getActivity();
    }
}
