/*
 * Declares the graph for a PickBackgroundMusicFragment, built from FragmentsModule and
 * PickBackgroundMusicFragmentModule; inject fills the fragment's fields and returns that same
 * fragment.
 */
package com.lorlenor.classic.lessons.learn.teacher.dagger.di.fragments;

import com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.pickbackgroundmusic.PickBackgroundMusicFragment;
import com.lorlenor.classic.lessons.learn.teacher.dagger.di.Others.FragmentsModule;

import dagger.Component;

@Component(modules = {FragmentsModule.class, PickBackgroundMusicFragmentModule.class})
public interface PickBackgroundMusicFragmentComponent
{
	PickBackgroundMusicFragment inject(PickBackgroundMusicFragment fragment);
}
