/*
 * Builds the content of a dialog fragment from the register-progress layout's view binding and
 * keeps no other state, so when it appears and goes away rests wholly with whoever shows it.
 */
package com.zalmefen.apusnodeconfiguration.view.noderegistrationflow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zalmefen.apusnodeconfiguration.databinding.FragmentRegisterProgressBinding;

/**
 * Progress shown by NodeRegistrationActivity while a new node registers; the activity dismisses it.
 */
public class NodeRegistrationProgressBarFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false lets the fragment attach the returned root itself; the binding is not
        // kept, so its views are reachable only through the view hierarchy.
        return FragmentRegisterProgressBinding.inflate(inflater, container, false).getRoot();
    }
}
