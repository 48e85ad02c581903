/*
 * Dagger component interface for LearningModeActivity, backed by PianoModule; inject fills the
 * activity and returns that same activity.
 */
package com.lorlenor.classic.lessons.learn.teacher.dagger.di.activities;

import com.lorlenor.classic.lessons.learn.teacher.activities.modes.learningmode.LearningModeActivity;
import com.lorlenor.classic.lessons.learn.teacher.dagger.di.Others.PianoModule;

import dagger.Component;

@Component(modules = PianoModule.class)
public interface LearningModeActivityComponent {
    LearningModeActivity inject(LearningModeActivity learningActivity);
}
