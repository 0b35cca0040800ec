package me.brasavia;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Collectors;

/** Keeps what the plug-in's logger reports while a test runs; close() takes it off the logger. */
public class LogRecords extends Handler {
    private final List<LogRecord> records = new ArrayList<>();
    private Logger logger;

    public static LogRecords of(String logger) {
        LogRecords records = new LogRecords();
        // Logger.getLogger gives the shared logger of that name, so this sees whatever is logged
        // under it.
        records.logger = Logger.getLogger(logger);
        records.logger.addHandler(records);
        return records;
    }

    /** The records kept so far, in the order they were logged. */
    public List<LogRecord> list() {
        // The live list, not a copy: records logged later show up in it.
        return records;
    }

    public void clear() {
        records.clear();
    }

    public List<LogRecord> withMessage(String message) {
        // An exact match, unlike stoppedIn, which matches the start of a message.
        return records.stream().filter(r -> r.getMessage().equals(message)).collect(Collectors.toList());
    }

    /** The frame of type.method in the stack trace of thrown (not of its causes), or null. */
    public static StackTraceElement frame(Throwable thrown, String type, String method) {
        // Only this throwable's own frames; callers walk the causes themselves.
        for (StackTraceElement element : thrown.getStackTrace()) {
            if (element.getClassName().equals(type) && element.getMethodName().equals(method)) {
                return element;
            }
        }
        return null;
    }

    @Override
    public void publish(LogRecord record) {
        records.add(record);
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
        // Without this the handler stays on the shared logger and keeps gathering records after
        // the test.
        logger.removeHandler(this);
    }
}
