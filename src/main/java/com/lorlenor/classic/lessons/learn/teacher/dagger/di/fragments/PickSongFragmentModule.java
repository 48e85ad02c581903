/*
 * Holds the PickSongFragment being injected and supplies an analytics Tracker configured from the
 * app_tracker XML resource, using the fragment's own context.
 */
package com.lorlenor.classic.lessons.learn.teacher.dagger.di.fragments;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.lorlenor.classic.lessons.learn.teacher.R;
import com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.picksong.PickSongFragment;

import dagger.Module;
import dagger.Provides;

@Module
public class PickSongFragmentModule
{

	private PickSongFragment fragment;

	public PickSongFragmentModule(PickSongFragment pickSongFragment)
	{
		fragment = pickSongFragment;
	}

	@Provides
	Tracker provideTracker()
	{
		// Each call creates a new Tracker. It reads the fragment's current context, which a
		// support Fragment has only while attached to a host.
		Tracker mTracker = GoogleAnalytics.getInstance(fragment.getContext()).newTracker(R.xml.app_tracker);
		return mTracker;
	}

}
