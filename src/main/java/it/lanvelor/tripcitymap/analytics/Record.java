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
    private String category;
    private String action;
    private String label;
    private byte type;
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

    public void setCategory(String category) {
        this.category = category;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public void setStatus(byte status) {
        this.status = status;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }
}
