package com.lorlenor.classic.lessons.learn.teacher.service.model;

/**
 * The server's answer text: a status, a token or a song's MIDI file in Base64.
 */
public class Message {
    private String message;

    public String getMessage() {
        return message;
    }
}
