package me.brasavia;

import java.util.List;

/**
 * The GUI of one check type: the checks of that type.
 */
public class TypeGui extends AbstractTypeGui {
    private final CheckType type;
    private final List<Check> checks;

    public TypeGui(CheckType type, List<Check> checks) {
        this.type = type;
        this.checks = checks;
    }

    /**
     * Clears the list passed to the constructor itself, since the constructor stores it without
     * copying. An unmodifiable list throws UnsupportedOperationException here.
     */
    @Override
    public void clear() {
        this.checks.clear();
    }
}
