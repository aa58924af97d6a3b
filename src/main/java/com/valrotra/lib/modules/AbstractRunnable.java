package com.valrotra.lib.modules;

/**
 * A Runnable whose work is in execute.
 */
public abstract class AbstractRunnable implements Runnable {
    public abstract void execute();

    @Override
    public void run() {
        // Anything execute throws leaves run unchanged.
        execute();
    }
}
