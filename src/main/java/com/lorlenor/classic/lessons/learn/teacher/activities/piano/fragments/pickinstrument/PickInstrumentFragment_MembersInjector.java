/*
 * Injects a PickInstrumentFragment. injectMembers first runs the Fragment supertype injector, then
 * sets ctx from its provider, so a new Context is requested on each injection. A null instance
 * throws NullPointerException before either step. create is a static factory that calls the
 * constructor.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.pickinstrument;

import android.content.Context;
import android.support.v4.app.Fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PickInstrumentFragment_MembersInjector implements MembersInjector<PickInstrumentFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<Context> ctxProvider;

  public PickInstrumentFragment_MembersInjector(MembersInjector<Fragment> supertypeInjector, Provider<Context> ctxProvider) {  
    // These asserts run only when JVM assertions are enabled; otherwise a null injector or
    // provider fails later, inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert ctxProvider != null;
    this.ctxProvider = ctxProvider;
  }

  @Override
  public void injectMembers(PickInstrumentFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are injected before the fragment's own ctx field.
    supertypeInjector.injectMembers(instance);
    instance.ctx = ctxProvider.get();
  }

  public static MembersInjector<PickInstrumentFragment> create(MembersInjector<Fragment> supertypeInjector, Provider<Context> ctxProvider) {  
    return new PickInstrumentFragment_MembersInjector(supertypeInjector, ctxProvider);
  }
}
