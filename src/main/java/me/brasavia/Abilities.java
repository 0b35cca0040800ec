package me.brasavia;

/**
 * The abilities a client reports.
 */
public class Abilities {
    private final boolean invulnerable;
    private final boolean flying;
    private final boolean canFly;
    private final boolean canInstantlyBuild;
    private final float flySpeed;
    private final float walkSpeed;

    public Abilities(boolean invulnerable, boolean flying, boolean canFly, boolean canInstantlyBuild,
            float flySpeed, float walkSpeed) {
        this.invulnerable = invulnerable;
        this.flying = flying;
        this.canFly = canFly;
        this.canInstantlyBuild = canInstantlyBuild;
        this.flySpeed = flySpeed;
        this.walkSpeed = walkSpeed;
    }
}
