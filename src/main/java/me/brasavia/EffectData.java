/*
 * Read-only view of an effect's duration, amplifier and effect identifier.
 */
package me.brasavia;

public interface EffectData
{
    int getDuration();

    byte getAmplifier();

    byte getEffect();
}
