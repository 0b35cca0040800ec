package me.brasavia;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Collectors;

/** Keeps what the plug-in's logger reports while a test runs. */
class LogRecords extends Handler {
    private final List<LogRecord> records = new ArrayList<>();

    static LogRecords of(String logger) {
        LogRecords records = new LogRecords();
        Logger.getLogger(logger).addHandler(records);
        return records;
    }

    List<LogRecord> withMessage(String message) {
        return records.stream().filter(r -> r.getMessage().equals(message)).collect(Collectors.toList());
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
    }
}
