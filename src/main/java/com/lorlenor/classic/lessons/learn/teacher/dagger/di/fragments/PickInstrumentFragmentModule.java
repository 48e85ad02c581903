/*
 * Stores the PickInstrumentFragment it is given and declares no provider methods, though the
 * component's builder still requires an instance.
 */
package com.lorlenor.classic.lessons.learn.teacher.dagger.di.fragments;

import com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.pickinstrument.PickInstrumentFragment;

import dagger.Module;

@Module
public class PickInstrumentFragmentModule
{

	private PickInstrumentFragment fragment;

	public PickInstrumentFragmentModule(PickInstrumentFragment pickInstrumentFragment)
	{
		fragment = pickInstrumentFragment;
	}
}
