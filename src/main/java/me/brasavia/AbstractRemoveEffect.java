package me.brasavia;

/**
 * Remove entity effect packet: the entity id and the effect id.
 */
public abstract class AbstractRemoveEffect extends PacketWrapper {
    protected int id;
    protected int effect;

    /**
     * Subclasses supply the conversion; this class only holds id and effect.
     */
    public abstract EffectData toEffect();

    @Override
    public int ordinal() {
        // The shown packet wrappers each return a different ordinal: 2, 5, 6, 7 and 8.
        return 6;
    }

    @Override
    public void handle(PacketVisitor visitor) {
        visitor.handle(this);
    }
}
