/*
 * Builds the object graph that fills a PickBackgroundMusicFragment's injected fields. The Builder
 * collects a FragmentsModule and a PickBackgroundMusicFragmentModule, and build() refuses to go on
 * without both. The private constructor then turns the modules into providers once.
 * FragmentsModule backs the Context and ProgressDialog providers and the fragment module backs the
 * element listener. All three feed a single members injector, which inject() reuses on every call.
 */
package com.lorlenor.classic.lessons.learn.teacher.dagger.di.fragments;

import android.app.ProgressDialog;
import android.content.Context;

import com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.pickbackgroundmusic.PickBackgroundMusicFragment;
import com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.pickbackgroundmusic.PickBackgroundMusicFragment_MembersInjector;
import com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.pickbackgroundmusic.PickBackgroundMusicListAdapter;
import com.lorlenor.classic.lessons.learn.teacher.dagger.di.Others.FragmentsModule;
import com.lorlenor.classic.lessons.learn.teacher.dagger.di.Others.FragmentsModule_ProvideContextFactory;
import com.lorlenor.classic.lessons.learn.teacher.dagger.di.Others.FragmentsModule_ProvideDialogFactory;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerPickBackgroundMusicFragmentComponent implements PickBackgroundMusicFragmentComponent {
  private MembersInjector<PickBackgroundMusicFragment> pickBackgroundMusicFragmentMembersInjector;
  private Provider<Context> provideContextProvider;
  private Provider<ProgressDialog> provideDialogProvider;
  private Provider<PickBackgroundMusicListAdapter.ElementListener>
      provideElementListenerProvider;

  private DaggerPickBackgroundMusicFragmentComponent(Builder builder) {
    // Only checked when assertions are enabled; the constructor is private and is reached only
    // from build(), which passes its own builder.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers must exist before the members injector is created, because the injector receives
   * them as arguments. Creating a factory only wraps the module. The element-listener factory
   * shown here calls its module on each get(), so no value is produced until injection runs.
   */
  private void initialize(final Builder builder) {
    this.provideContextProvider =
        FragmentsModule_ProvideContextFactory.create(builder.fragmentsModule);
    this.provideDialogProvider =
        FragmentsModule_ProvideDialogFactory.create(builder.fragmentsModule);
    this.provideElementListenerProvider =
        PickBackgroundMusicFragmentModule_ProvideElementListenerFactory.create(
            builder.pickBackgroundMusicFragmentModule);
    // The no-op injector stands for the support Fragment superclass, so none of that base class's
    // members are injected; only the three fragment fields receive values.
    this.pickBackgroundMusicFragmentMembersInjector =
        PickBackgroundMusicFragment_MembersInjector.create(
            MembersInjectors.<android.support.v4.app.Fragment>noOp(),
            provideContextProvider,
            provideDialogProvider,
            provideElementListenerProvider);
  }

  /**
   * Fills the fragment's fields and returns the same instance, so the call can be chained. Calling
   * it again asks the providers again rather than reusing earlier values.
   */
  @Override
  public PickBackgroundMusicFragment inject(PickBackgroundMusicFragment fragment) {
    pickBackgroundMusicFragmentMembersInjector.injectMembers(fragment);
    return fragment;
  }

  public static final class Builder {
    private FragmentsModule fragmentsModule;
    private PickBackgroundMusicFragmentModule pickBackgroundMusicFragmentModule;

    private Builder() {}

    /**
     * Checks fragmentsModule first, so when both modules are missing the exception names
     * fragmentsModule.
     */
    public PickBackgroundMusicFragmentComponent build() {
      if (fragmentsModule == null) {
        throw new IllegalStateException("fragmentsModule must be set");
      }
      if (pickBackgroundMusicFragmentModule == null) {
        throw new IllegalStateException("pickBackgroundMusicFragmentModule must be set");
      }
      return new DaggerPickBackgroundMusicFragmentComponent(this);
    }

    /**
     * A null argument fails here with NullPointerException rather than later in build(). Calling
     * the setter again replaces the earlier module, and returning this lets calls be chained.
     */
    public Builder fragmentsModule(FragmentsModule fragmentsModule) {
      if (fragmentsModule == null) {
        throw new NullPointerException("fragmentsModule");
      }
      this.fragmentsModule = fragmentsModule;
      return this;
    }

    public Builder pickBackgroundMusicFragmentModule(
        PickBackgroundMusicFragmentModule pickBackgroundMusicFragmentModule) {
      if (pickBackgroundMusicFragmentModule == null) {
        throw new NullPointerException("pickBackgroundMusicFragmentModule");
      }
      this.pickBackgroundMusicFragmentModule = pickBackgroundMusicFragmentModule;
      return this;
    }
  }
}
