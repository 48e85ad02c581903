/*
 * Declares the graph for a PickInstrumentFragment, built from FragmentsModule and
 * PickInstrumentFragmentModule; inject fills the fragment and returns it.
 */
package com.lorlenor.classic.lessons.learn.teacher.dagger.di.fragments;

import com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.pickinstrument.PickInstrumentFragment;
import com.lorlenor.classic.lessons.learn.teacher.dagger.di.Others.FragmentsModule;

import dagger.Component;

@Component(modules = {FragmentsModule.class, PickInstrumentFragmentModule.class})
public interface PickInstrumentFragmentComponent
{

	PickInstrumentFragment inject(PickInstrumentFragment fragment);
}
