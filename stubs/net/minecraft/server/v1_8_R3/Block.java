// Stand-in for the host (NMS v1_8_R3): only what the plug-in uses.
package net.minecraft.server.v1_8_R3;

public class Block {
    public float frictionFactor = 0.6F;
}
