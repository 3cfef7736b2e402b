package it.lanvelor.tripcitymap.Utils;

import android.os.Build;

import com.parse.ParseObject;

import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;

public class ClientReport {
	
	private String lastSentReference = "";

	/**
	 * Il tipo di segnalazione.
	 */
	private String reportType;
	private String referenceId;
	private String name;
	private String description;
	
	/**
	 * Lo stato della segnalazione.
	 */
	private String status;
	
	/**
	 * Os del dispositivo.
	 */
	private String os;
	
	/**
	 * Versione dell'OS.
	 */
	private String osVersion;
	
	/**
	 * La versione del client.
	 */
	private String clientVersion;
	
	/**
	 * Il tipo di cliente.
	 */
	private String clientType;
	
	/**
	 * Id univoco del device.
	 */
	private String installationId;
	private String level;
	private String entity;
	
	public ClientReport(String reportType, String referenceId, String name, String description, String level, String entity) {
		this.reportType = reportType;
		this.referenceId = referenceId;
		this.name = name;
		this.description = description;
		this.status = "Pending";
		this.os = "Android";
		this.osVersion = readOsVersion();
		this.clientVersion = AppSettings.appVersion;
		this.clientType = "Mobile";
		this.installationId = AppState.installationId;
		this.level = level;
		this.entity = entity;
	}
	
	/**
	 * Questo metodo viene utilizzato per inviare la segnalazione.
	 */
	public void send() {
		// Skips only a repeat of the last referenceId sent by this same instance. Other instances
		// keep their own last value.
		if(!referenceId.equals(lastSentReference)) {
			// Recorded before saving, so a failed save is not retried through send().
			lastSentReference = referenceId;
			saveLog();
		}
	}
	
	/**
	 * Questo metodo legge la release dell'os in uso.
	 */
	private String readOsVersion() {
		String versionRelease = Build.VERSION.RELEASE;
		return versionRelease;
	}
	
	/**
	 * Questo metodo salva la segnalazione in remoto.
	 */
	private void saveLog() {
		ParseObject object = new ParseObject("ClientLogs");
		object.put("reportType", reportType);
		object.put("referenceId", referenceId);
		object.put("name", name);
		object.put("description", description);
		object.put("status", status);
		object.put("os", os);
		object.put("osVersion", osVersion);
		if(clientVersion != null) {
			object.put("clientVersion", clientVersion);
		} else {
			// A missing client version or installation id is stored as "ND" so the field is never
			// absent.
			object.put("clientVersion", "ND");
		}
		object.put("clientType", clientType);
		if(installationId != null) {
			object.put("installationId", installationId);
		} else {
			object.put("installationId", "ND");
		}
		object.put("level", level);
		object.put("entity", entity);
		// saveEventually queues the object and sends it when the Parse client can reach the
		// server, so send() does not block or report failure.
		object.saveEventually();
	}

}
