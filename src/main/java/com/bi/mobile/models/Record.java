/*
 * Value for one row of the record table: id, file path and duration, in the column order
 * RecordManager reads and writes.
 */
package com.bi.mobile.models;

/**
 * 录音记录
 */
public class Record {
    private String recordId;
    private String filePath;
    private long duration;

    public Record(String recordId, String filePath, long duration) {
        this.recordId = recordId;
        this.filePath = filePath;
        this.duration = duration;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getDuration() {
        return duration;
    }
}
