/*
 * Fills the injectable fields of a PickSongFragment from Dagger providers. The constructor, or
 * create, captures one provider per field plus an injector for the Fragment supertype.
 * injectMembers then runs the supertype injection and assigns ctx, progressDialog and mTracker
 * from one get() call on each provider per invocation.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.picksong;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.google.android.gms.analytics.Tracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PickSongFragment_MembersInjector implements MembersInjector<PickSongFragment> {
    private final MembersInjector<Fragment> supertypeInjector;
    private final Provider<Context> ctxProvider;
    private final Provider<ProgressDialog> progressDialogProvider;
    private final Provider<Tracker> mTrackerProvider;

    /**
     * The null checks are Java assertions, so they run only when assertions are enabled; otherwise
     * a null provider surfaces later as a NullPointerException inside injectMembers.
     */
    public PickSongFragment_MembersInjector(MembersInjector<Fragment> supertypeInjector, Provider<Context> ctxProvider, Provider<ProgressDialog> progressDialogProvider, Provider<Tracker> mTrackerProvider) {  
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert ctxProvider != null;
        this.ctxProvider = ctxProvider;
        assert progressDialogProvider != null;
        this.progressDialogProvider = progressDialogProvider;
        assert mTrackerProvider != null;
        this.mTrackerProvider = mTrackerProvider;
    }

    @Override
    public void injectMembers(PickSongFragment instance) {  
        // A null target is rejected before any provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Supertype fields are injected before this class's own fields.
        supertypeInjector.injectMembers(instance);
        instance.ctx = ctxProvider.get();
        instance.progressDialog = progressDialogProvider.get();
        instance.mTracker = mTrackerProvider.get();
    }

    public static MembersInjector<PickSongFragment> create(MembersInjector<Fragment> supertypeInjector, Provider<Context> ctxProvider, Provider<ProgressDialog> progressDialogProvider, Provider<Tracker> mTrackerProvider) {  
        return new PickSongFragment_MembersInjector(supertypeInjector, ctxProvider, progressDialogProvider, mTrackerProvider);
    }
}
