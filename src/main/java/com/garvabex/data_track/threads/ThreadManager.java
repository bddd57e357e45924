package com.garvabex.data_track.threads;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The SDK's database thread: one at a time, in order. */
public class ThreadManager {
    private static final Executor IO = Executors.newSingleThreadExecutor();

    public static Executor getIO() {
        return IO;
    }
}
