/*
 * Keeps the fragment passed to the constructor and offers it as the list adapter's element
 * listener, so whatever receives that listener calls back into the same fragment that is being
 * injected.
 */
package com.lorlenor.classic.lessons.learn.teacher.dagger.di.fragments;

import com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.pickbackgroundmusic.PickBackgroundMusicFragment;
import com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.pickbackgroundmusic.PickBackgroundMusicListAdapter;

import dagger.Module;
import dagger.Provides;

@Module
public class PickBackgroundMusicFragmentModule
{

	private PickBackgroundMusicFragment fragment;

	public PickBackgroundMusicFragmentModule(PickBackgroundMusicFragment pickBackgroundMusicFragment)
	{
		fragment = pickBackgroundMusicFragment;
	}

	@Provides
	PickBackgroundMusicListAdapter.ElementListener provideElementListener()
	{
		// Compiles only because the fragment type implements ElementListener; a null fragment
		// makes the factory's get() throw.
		return fragment;
	}

}
