package me.brasavia;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * Base of the plug-in's commands: the server calls execute(sender, label, args), which hands on to
 * the command's execute(sender, args).
 */
public abstract class AbstractCommand extends Command {

    public AbstractCommand(String name) {
        super(name);
    }

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        execute(sender, args);
        // Returning true always keeps Bukkit from printing the command's usage text, whatever
        // execute did.
        return true;
    }

    public abstract void execute(CommandSender sender, String[] args);
}
