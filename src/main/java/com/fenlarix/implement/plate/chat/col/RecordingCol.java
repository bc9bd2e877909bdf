package com.fenlarix.implement.plate.chat.col;

/**
 * 录音控制（ChatRecordingDialog 持有的字段类型）
 */
public class RecordingCol {
}
