/*
 * Dagger component interface that injects a ListenModeActivity from PianoModule; its
 * implementation uses only the module's context and dialog bindings.
 */
package com.lorlenor.classic.lessons.learn.teacher.dagger.di.activities;

import com.lorlenor.classic.lessons.learn.teacher.activities.modes.listenmode.ListenModeActivity;
import com.lorlenor.classic.lessons.learn.teacher.dagger.di.Others.PianoModule;

import dagger.Component;

@Component(modules = PianoModule.class)
public interface ListenModeActivityComponent {
    ListenModeActivity inject(ListenModeActivity listenActivity);
}
