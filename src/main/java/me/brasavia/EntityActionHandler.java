package me.brasavia;

import net.minecraft.server.v1_8_R3.PacketPlayInEntityAction;

/**
 * PacketPlayInEntityAction: the player starts or stops sneaking or sprinting. No check reads it; the
 * player's data keeps what it says.
 */
public class EntityActionHandler extends PacketWrapper<PacketPlayInEntityAction> {
    PacketPlayInEntityAction.EnumPlayerAction action;

    @Override
    public int ordinal() {
        return 10;
    }

    /**
     * Empty, so a visitor is never told about this packet; only accept stores anything.
     */
    @Override
    public void handle(PacketVisitor visitor) {
    }

    @Override
    public void accept(PacketPlayInEntityAction packet) {
        // Each packet overwrites the action kept from the one before.
        this.action = packet.b();
    }
}
