package com.lorlenor.classic.lessons.learn.teacher.dagger.di.activities;

import com.lorlenor.classic.lessons.learn.teacher.activities.modes.playmode.PlayModeActivity;
import com.lorlenor.classic.lessons.learn.teacher.dagger.di.Others.PianoModule;

import dagger.Component;

@Component(modules = PianoModule.class)
public interface PlayModeActivityComponent {
    PlayModeActivity inject(PlayModeActivity playModeActivity);
}
