package me.brasavia;

public interface O00O0O0OO00O0OO0
{
    int getDuration();

    /**
     * Amplifier and effect are bytes, so each is limited to -128 through 127.
     */
    byte getAmplifier();

    byte getEffect();
}
