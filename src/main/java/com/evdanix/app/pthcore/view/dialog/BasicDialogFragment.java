/*
 * Base DialogFragment that builds an AlertDialog around a subclass layout and then styles its
 * window. onCreate hands the arguments to handleArguments, and onCreateDialog inflates the layout
 * and calls initView before the dialog exists. onCreateView then sets outside-touch cancelling,
 * the animation and a transparent background on the dialog built earlier, and onStart adds a 40%
 * dim behind it.
 */
package com.evdanix.app.pthcore.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.evdanix.app.pthcore.PthResources;

public abstract class BasicDialogFragment extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was created without arguments, and it is passed
        // on unchanged.
        handleArguments(getArguments());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Depends on onCreateDialog having already run, since getDialog must return the built
        // dialog here.
        getDialog().setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        int animStyle = getAnimStyle();
        // A value of 0 or less from getAnimStyle selects the shared default animation.
        if (animStyle <= 0) {
            animStyle = PthResources.StyleRes.pth_dialog_anim;
        }
        getDialog().getWindow().getAttributes().windowAnimations = animStyle;
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), PthResources.StyleRes.PTHDialogFragmentStyle);
        View view = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
        // Subclasses look up their views on the inflated view here, because the dialog has not
        // been built yet.
        initView(view);
        builder.setView(view);
        builder.setInverseBackgroundForced(false);
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        final Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // Set in onStart so it applies when the window is shown; setAttributes is what pushes the
        // edited parameters back to the window.
        windowParams.dimAmount = 0.4f;
        windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(windowParams);
    }

    protected abstract int getLayoutId();

    protected void handleArguments(Bundle arguments) {
    }

    protected abstract void initView(View view);

    protected abstract int getAnimStyle();

    protected abstract boolean isCanceledOnTouchOutside();

}
