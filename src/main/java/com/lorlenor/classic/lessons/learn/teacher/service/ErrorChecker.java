package com.lorlenor.classic.lessons.learn.teacher.service;

import android.content.Context;

/**
 * Recognises the server's refusal of a token it did not issue (HTTP 401).
 */
public class ErrorChecker {
    public static boolean checkError(String error, Context ctx) {
        return error != null && error.contains("HTTP 401");
    }
}
