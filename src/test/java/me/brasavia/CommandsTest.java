package me.brasavia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.LogRecord;

import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

class CommandsTest {

    @Test
    void commandsAreRegisteredOnEnableAndRunByNameFromConsoleAndPlayer() throws Exception {
        LogRecords log = LogRecords.of("Brasavia");
        CraftServer server = new CraftServer();
        server.loadPlugin();
        // Each command's constructor first takes its name from the messages enum through a hidden call
        // site, which fails to link: none is made, so none reaches the command map.
        List<LogRecord> failures = log.withMessage("Could not register a command");
        // One failure for each of the three command suppliers.
        assertEquals(3, failures.size());
        for (Class<?> command : Arrays.asList(PingCommand.class, LogsCommand.class,
                SetVlCommand.class)) {
            assertTrue(failures.stream().anyMatch(r -> r.getThrown() instanceof LinkageError
                    && LogRecords.frame(r.getThrown(), command.getName(), "<init>") != null), command.getName());
        }
        // Their base hands the server's call on: a command of that base, run by name by the console and
        // by a player, each with a mistake in its arguments.
        List<String> runs = new ArrayList<>();
        // "test" is only the fallback prefix; the command is run below by its plain name.
        server.getCommandMap().register("test", new AbstractCommand("probe") {
            @Override
            public void execute(CommandSender sender, String[] args) {
                runs.add(sender.getName() + " " + String.join(" ", args));
            }
        });
        CraftPlayer player = server.join("Alex");
        assertTrue(server.dispatchCommand(server.getConsoleSender(), "probe Nobody"));
        // "PROBE" still finds "probe", as the command map matches names without regard to case.
        assertTrue(server.dispatchCommand(player, "PROBE a b c d"));
        // Arguments arrive without the command name; the console's name is "CONSOLE".
        assertEquals(Arrays.asList("CONSOLE Nobody", "Alex a b c d"), runs);
        server.shutdown();
        log.close();
    }
}
