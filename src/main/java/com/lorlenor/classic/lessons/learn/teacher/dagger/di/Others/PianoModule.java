/*
 * Supplies the activity itself as Context, its support FragmentManager and a ProgressDialog styled
 * with ThemeProgressDialog, all drawn from the AppCompatActivity given to the constructor. The
 * learning, listen and play mode components build their providers from it.
 */
package com.lorlenor.classic.lessons.learn.teacher.dagger.di.Others;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.lorlenor.classic.lessons.learn.teacher.R;

import dagger.Module;
import dagger.Provides;

@Module
public class PianoModule {
    private AppCompatActivity activity;

    public PianoModule(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Provides
    Context provideContext(){
        return activity;
    }

    @Provides
    FragmentManager provideManager(){
        return activity.getSupportFragmentManager();
    }


    @Provides
    ProgressDialog provideDialog(){
        // Each call returns a new dialog that the back key cannot close.
        ProgressDialog dialog = new ProgressDialog(provideContext(), R.style.ThemeProgressDialog);
        dialog.setCancelable(false);
        return dialog;
    }
}
