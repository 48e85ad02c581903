/*
 * Hands the Context given at construction to Dagger wherever this module provides a Context.
 */
package com.lorlenor.classic.lessons.learn.teacher.dagger.di.application;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

/**
 * Binds the application's Context.
 */
@Module
public class ApplicationModule {
    private Context context;

    public ApplicationModule(Context context) {
        // Stored as given, with no null check.
        this.context = context;
    }

    @Provides
    Context provideContext() {
        return context;
    }
}
