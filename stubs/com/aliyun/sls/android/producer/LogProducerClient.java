package com.aliyun.sls.android.producer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Small replacement for the log service's client: it keeps what is added and logs it, and sends nothing. */
public class LogProducerClient {
    private final LogProducerConfig config;
    private final List<Log> logs = Collections.synchronizedList(new ArrayList<>());

    public LogProducerClient(LogProducerConfig config) {
        this.config = config;
    }

    public void addLog(Log log, int flush) {
        logs.add(log);
        android.util.Log.i("LogProducerClient", config.project + "/" + config.logstore + ": " + log.getContent());
    }

    public List<Log> getLogs() {
        return logs;
    }
}
