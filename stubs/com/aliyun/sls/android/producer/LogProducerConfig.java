package com.aliyun.sls.android.producer;

import android.content.Context;

/** Small replacement for the log service's client settings: the project and log store that the logs are for. */
public class LogProducerConfig {
    final String project;
    final String logstore;

    /**
     * The endpoint is ignored here; the library sends the logs to it.
     */
    public LogProducerConfig(Context context, String endpoint, String project, String logstore) {
        this.project = project;
        this.logstore = logstore;
    }
}
