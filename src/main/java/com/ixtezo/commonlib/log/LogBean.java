package com.ixtezo.commonlib.log;

/**
 * One log entry: its time (filled by LogHelper.saveLog when missing) and its text.
 */
public class LogBean {

    public String time;
    public String content;

    public LogBean(String content) {
        this.content = content;
    }

    /**
     * The line appended to the day's log file.
     */
    public String toParams() {
        return time + " " + content + "\n";
    }
}
