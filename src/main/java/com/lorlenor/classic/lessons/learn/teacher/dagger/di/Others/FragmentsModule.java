/*
 * Supplies a Context and a ProgressDialog for injection, both taken from the Fragment passed to
 * the constructor.
 */
package com.lorlenor.classic.lessons.learn.teacher.dagger.di.Others;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.lorlenor.classic.lessons.learn.teacher.R;

import dagger.Module;
import dagger.Provides;

@Module
public class FragmentsModule {
    private Fragment fragment;

    public FragmentsModule(Fragment fragment) {
        this.fragment = fragment;
    }

    @Provides
    Context provideContext(){
        return fragment.getContext();
    }

    @Provides
    ProgressDialog provideDialog(){
        // Each call builds a new dialog on the fragment's context at that moment, and with
        // setCancelable(false) the back key does not close it, so the receiver must dismiss it.
        ProgressDialog dialog = new ProgressDialog(provideContext(), R.style.ThemeProgressDialog);
        dialog.setCancelable(false);
        return dialog;
    }
}
