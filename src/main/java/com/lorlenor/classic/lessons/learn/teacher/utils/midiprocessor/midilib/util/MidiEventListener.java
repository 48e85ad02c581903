/*
 * Declares three callbacks for MIDI event consumers: one when a run starts, one per event with a
 * long ms value, and one when it stops.
 */
package com.lorlenor.classic.lessons.learn.teacher.utils.midiprocessor.midilib.util;

import com.lorlenor.classic.lessons.learn.teacher.utils.midiprocessor.midilib.event.MidiEvent;

public interface MidiEventListener {

	public void onStart(boolean fromBeginning);
	public void onEvent(MidiEvent event, long ms);
	public void onStop(boolean finished);
}
