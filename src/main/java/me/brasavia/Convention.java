package me.brasavia;

/**
 * A convention applied to a class model while it is built.
 */
public interface Convention {

    void apply(ClassModelBuilder<?> classModelBuilder);
}
