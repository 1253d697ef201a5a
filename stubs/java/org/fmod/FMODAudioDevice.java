package org.fmod;

/**
 * Stand-in for FMOD's Java audio device (fmod.jar), a device that is not rebuilt here:
 * the engine stand-in mixes no sound, so there is nothing to start or stop.
 */
public class FMODAudioDevice {

    public void start() {
    }

    public void stop() {
    }
}
