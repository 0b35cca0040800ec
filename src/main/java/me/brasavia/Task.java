package me.brasavia;

public abstract class Task extends Unit {

	/**
	 * Subclasses receive a source entity, a target entity and a long deltaT.
	 */
	public abstract void handle(Entity from, Entity to, long deltaT);

}
