/*
 * Builds the graph that fills a PickSongFragment's injected fields. The Builder takes a
 * FragmentsModule, which backs the Context and ProgressDialog providers, and a
 * PickSongFragmentModule, which backs the analytics Tracker. build() checks that both are set, and
 * the constructor wires the three providers into one members injector. inject() reuses that
 * injector for every fragment passed in.
 */
package com.lorlenor.classic.lessons.learn.teacher.dagger.di.fragments;

import android.app.ProgressDialog;
import android.content.Context;

import com.google.android.gms.analytics.Tracker;
import com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.picksong.PickSongFragment;
import com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.picksong.PickSongFragment_MembersInjector;
import com.lorlenor.classic.lessons.learn.teacher.dagger.di.Others.FragmentsModule;
import com.lorlenor.classic.lessons.learn.teacher.dagger.di.Others.FragmentsModule_ProvideContextFactory;
import com.lorlenor.classic.lessons.learn.teacher.dagger.di.Others.FragmentsModule_ProvideDialogFactory;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerPickSongFragmentComponent implements PickSongFragmentComponent {
  private MembersInjector<PickSongFragment> pickSongFragmentMembersInjector;
  private Provider<Context> provideContextProvider;
  private Provider<ProgressDialog> provideDialogProvider;
  private Provider<Tracker> provideTrackerProvider;

  private DaggerPickSongFragmentComponent(Builder builder) {
    // Checked only with assertions on; build() always passes its own non-null builder.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Provider creation precedes the injector because the injector is built from them. The tracker
   * provider depends on PickSongFragmentModule, whose provideTracker reads the fragment's context.
   * That method therefore runs during injection, not during this setup.
   */
  private void initialize(final Builder builder) {
    this.provideContextProvider =
        FragmentsModule_ProvideContextFactory.create(builder.fragmentsModule);
    this.provideDialogProvider =
        FragmentsModule_ProvideDialogFactory.create(builder.fragmentsModule);
    this.provideTrackerProvider =
        PickSongFragmentModule_ProvideTrackerFactory.create(builder.pickSongFragmentModule);
    // The no-op injector covers the support Fragment superclass, so its members are left alone.
    this.pickSongFragmentMembersInjector =
        PickSongFragment_MembersInjector.create(
            MembersInjectors.<android.support.v4.app.Fragment>noOp(),
            provideContextProvider,
            provideDialogProvider,
            provideTrackerProvider);
  }

  /**
   * Fills the fragment's fields and returns it unchanged in identity. Each call requests a value
   * from every provider again.
   */
  @Override
  public PickSongFragment inject(PickSongFragment fragment) {
    pickSongFragmentMembersInjector.injectMembers(fragment);
    return fragment;
  }

  public static final class Builder {
    private FragmentsModule fragmentsModule;
    private PickSongFragmentModule pickSongFragmentModule;

    private Builder() {}

    /**
     * Throws IllegalStateException for the first missing module, checking fragmentsModule before
     * pickSongFragmentModule.
     */
    public PickSongFragmentComponent build() {
      if (fragmentsModule == null) {
        throw new IllegalStateException("fragmentsModule must be set");
      }
      if (pickSongFragmentModule == null) {
        throw new IllegalStateException("pickSongFragmentModule must be set");
      }
      return new DaggerPickSongFragmentComponent(this);
    }

    /**
     * A null module throws NullPointerException here. Each setter returns the builder so calls can
     * chain, and a repeat call replaces the stored module.
     */
    public Builder fragmentsModule(FragmentsModule fragmentsModule) {
      if (fragmentsModule == null) {
        throw new NullPointerException("fragmentsModule");
      }
      this.fragmentsModule = fragmentsModule;
      return this;
    }

    public Builder pickSongFragmentModule(PickSongFragmentModule pickSongFragmentModule) {
      if (pickSongFragmentModule == null) {
        throw new NullPointerException("pickSongFragmentModule");
      }
      this.pickSongFragmentModule = pickSongFragmentModule;
      return this;
    }
  }
}
