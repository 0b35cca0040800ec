package me.brasavia;

import java.lang.ref.WeakReference;

import org.bukkit.World;
import org.bukkit.entity.Entity;

/**
 * Use-entity packet: the entity id, the action and the point of the body that was hit.
 */
public abstract class AbstractUseEntity<T> extends PacketWrapper<T> {
    protected int id;
    protected UseEntityAction action;
    protected double bodyX;
    protected double bodyY;
    protected double bodyZ;
    /**
     * A weak reference does not keep the entity from being collected, so get may return null.
     */
    protected WeakReference<Entity> entity;

    /**
     * The world is passed in because only the entity id is stored.
     */
    public abstract Entity getEntity(World world);

    @Override
    public int ordinal() {
        return 2;
    }

    @Override
    public void handle(PacketVisitor visitor) {
        visitor.handle(this);
    }
}
