/*
 * Dagger component that builds from ApplicationModule, injects a PianoApplication's members and
 * returns it, and exposes the application-wide Context.
 */
package com.lorlenor.classic.lessons.learn.teacher.dagger.di.application;

import android.content.Context;

import com.lorlenor.classic.lessons.learn.teacher.PianoApplication;

import dagger.Component;

@Component(modules = {ApplicationModule.class})
public interface ApplicationComponent
{
	PianoApplication injectApplication(PianoApplication application);

	Context context();
}
