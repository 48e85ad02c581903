/*
 * Builds the graph that fills a PickInstrumentFragment's injected fields; its only dependency is a
 * Context drawn from FragmentsModule. The Builder needs both a FragmentsModule and a
 * PickInstrumentFragmentModule before build() succeeds. The private constructor then creates the
 * context provider and one members injector. inject() reuses that injector on each call.
 */
package com.lorlenor.classic.lessons.learn.teacher.dagger.di.fragments;

import android.content.Context;

import com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.pickinstrument.PickInstrumentFragment;
import com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.pickinstrument.PickInstrumentFragment_MembersInjector;
import com.lorlenor.classic.lessons.learn.teacher.dagger.di.Others.FragmentsModule;
import com.lorlenor.classic.lessons.learn.teacher.dagger.di.Others.FragmentsModule_ProvideContextFactory;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerPickInstrumentFragmentComponent
    implements PickInstrumentFragmentComponent {
  private MembersInjector<PickInstrumentFragment> pickInstrumentFragmentMembersInjector;
  private Provider<Context> provideContextProvider;

  private DaggerPickInstrumentFragmentComponent(Builder builder) {
    // Active only with assertions enabled; build() is the only caller and passes itself, so the
    // builder is not null here.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The context provider has to be made first because the members injector takes it as an
   * argument. The no-op injector means the support Fragment superclass gets no injected members.
   */
  private void initialize(final Builder builder) {
    this.provideContextProvider =
        FragmentsModule_ProvideContextFactory.create(builder.fragmentsModule);
    this.pickInstrumentFragmentMembersInjector =
        PickInstrumentFragment_MembersInjector.create(
            MembersInjectors.<android.support.v4.app.Fragment>noOp(), provideContextProvider);
  }

  /**
   * Injects into the given fragment and returns that same instance; each call queries the context
   * provider again.
   */
  @Override
  public PickInstrumentFragment inject(PickInstrumentFragment fragment) {
    pickInstrumentFragmentMembersInjector.injectMembers(fragment);
    return fragment;
  }

  public static final class Builder {
    private FragmentsModule fragmentsModule;
    private PickInstrumentFragmentModule pickInstrumentFragmentModule;

    private Builder() {}

    /**
     * Both modules are required, and fragmentsModule is checked first. A missing module gives
     * IllegalStateException, while a null passed to a setter gives NullPointerException.
     */
    public PickInstrumentFragmentComponent build() {
      if (fragmentsModule == null) {
        throw new IllegalStateException("fragmentsModule must be set");
      }
      if (pickInstrumentFragmentModule == null) {
        throw new IllegalStateException("pickInstrumentFragmentModule must be set");
      }
      return new DaggerPickInstrumentFragmentComponent(this);
    }

    /**
     * Rejects null at once and returns the builder for chaining; a second call overwrites the
     * stored module.
     */
    public Builder fragmentsModule(FragmentsModule fragmentsModule) {
      if (fragmentsModule == null) {
        throw new NullPointerException("fragmentsModule");
      }
      this.fragmentsModule = fragmentsModule;
      return this;
    }

    public Builder pickInstrumentFragmentModule(
        PickInstrumentFragmentModule pickInstrumentFragmentModule) {
      if (pickInstrumentFragmentModule == null) {
        throw new NullPointerException("pickInstrumentFragmentModule");
      }
      this.pickInstrumentFragmentModule = pickInstrumentFragmentModule;
      return this;
    }
  }
}
