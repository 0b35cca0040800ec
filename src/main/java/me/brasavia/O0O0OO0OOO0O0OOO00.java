package me.brasavia;

/**
 * A convention applied to a class model while it is built.
 */
public interface O0O0OO0OOO0O0OOO00 {

    void apply(ClassModelBuilder<?> classModelBuilder);
}
