package it.lanvelor.tripcitymap.analytics;

/**
 * One analytics record, handed to AnalyticsTracker. Kind 0 is a screen view (userName = screen,
 * phone = title, password = url); other kinds are timed events (userName = name, password =
 * label, timestamp = elapsed milliseconds).
 */
public class Record {

    private byte kind;
    private String userName;
    private String phone;
    private String password;
    private long timestamp;
    private byte status;
    private long responseTime;

    public byte getKind() {
        return kind;
    }

    public void setKind(byte kind) {
        this.kind = kind;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /** An event's category: the same slot as userName, which the tracker sends. */
    public void setCategory(String category) {
        this.userName = category;
    }

    /** An event's action: the same slot as phone. */
    public void setAction(String action) {
        this.phone = action;
    }

    /** An event's label: the same slot as password. */
    public void setLabel(String label) {
        this.password = label;
    }

    /** The record's type: the same slot as kind. */
    public void setType(byte type) {
        this.kind = type;
    }

    public void setStatus(byte status) {
        this.status = status;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }
}
