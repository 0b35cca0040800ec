package me.brasavia;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;

/**
 * What the set-VL command shows and completes when a check type is given: the names of the check types.
 */
public class CheckTypeNames {
    /**
     * This list is built once when the class loads, and it follows the declaration order of
     * CheckType.
     */
    public static Iterable<String> validCheckTypes = Arrays.stream(CheckType.values())
            .map(Enum::name).collect(Collectors.toList());
    /**
     * validCheckTypes is declared first, so it is already filled when this line runs during static
     * initialisation.
     */
    public static String validTypesMessage = ChatColor.RED + "Valid types: "
            + String.join(", ", validCheckTypes);
}
