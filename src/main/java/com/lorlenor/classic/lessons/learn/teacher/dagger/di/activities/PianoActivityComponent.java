/*
 * Dagger component interface that fills a PianoActivity from PianoActivityModule and returns the
 * activity.
 */
package com.lorlenor.classic.lessons.learn.teacher.dagger.di.activities;

import com.lorlenor.classic.lessons.learn.teacher.activities.piano.PianoActivity;

import dagger.Component;

@Component(modules = PianoActivityModule.class)
public interface PianoActivityComponent {
    PianoActivity inject(PianoActivity pianoActivity);
}
