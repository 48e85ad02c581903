/*
 * Declares the PickSongFragment graph from FragmentsModule and PickSongFragmentModule; inject
 * fills the fragment's fields and returns that fragment.
 */
package com.lorlenor.classic.lessons.learn.teacher.dagger.di.fragments;

import com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.picksong.PickSongFragment;
import com.lorlenor.classic.lessons.learn.teacher.dagger.di.Others.FragmentsModule;

import dagger.Component;

@Component(modules = {FragmentsModule.class, PickSongFragmentModule.class})
public interface PickSongFragmentComponent
{

	PickSongFragment inject(PickSongFragment fragment);
}
