package it.lanvelor.tripcitymap.Model;

/**
 * A message pushed to the app (alert, content, action) and kept in the preferences as Gson JSON
 * when it asks for a forced update.
 */
public class ExternalComunications {

    private String alert;
    private String content;
    private String action;
    private String appVersion;

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
