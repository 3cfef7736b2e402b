/*
 * Stores the Context passed to its constructor in a private field.
 */
package it.lanvelor.tripcitymap.Utils;

import android.content.Context;

public class LabelHolder {
	
	// Variabili di istanza.	
	private Context context;
	
	public LabelHolder(Context context) {
		this.context = context;
	}
	
	public void setValue(String value) {
		
	}
	
	public String getValue() {
		String str = "";
		return str;
	}

}
