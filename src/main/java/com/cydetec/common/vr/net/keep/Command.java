package com.cydetec.common.vr.net.keep;

/**
 * Kinds of data uploaded while the VR page is kept alive.
 */
public class Command {
    public static final int UPLOAD_VOICE_VOLUME = 1;
    public static final int UPLOAD_VOICE_RATE = 2;
}
