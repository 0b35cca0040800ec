package me.brasavia;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;

/**
 * What the set-VL command shows and completes when a check type is given: the names of the check types.
 */
public class O00O0OOOOOO {
    public static Iterable<String> validCheckTypes = Arrays.stream(O0O0O00OOOO0O0O0O000.values())
            .map(Enum::name).collect(Collectors.toList());
    public static String validTypesMessage = ChatColor.RED + "Valid types: "
            + String.join(", ", validCheckTypes);
}
