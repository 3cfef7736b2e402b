/*
 * Manages files in the app's folder on external storage: it deletes TripCityMap.txt or
 * FotoComune.jpg and reads the last line of TripCityMap.txt. The delete methods return
 * File.delete's result. readLastLine returns null when the file cannot be opened or read.
 */
package it.lanvelor.tripcitymap.Utils;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class TripFileManager {

	private String[] lines;
	
	public boolean deleteTripFile() {
		boolean del = false;
		
		File direct = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/it.lanvelor.tripcitymap/");
		File file = new File(direct, "TripCityMap.txt");
		
		del = file.delete();
		
		return del;
	}
	
	public boolean deletePhotoFile() {
		boolean del = false;
		
		File direct = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/it.lanvelor.tripcitymap/");
		File file = new File(direct + "/FotoComune.jpg");
		
		del = file.delete();
		
		return del;
	}

	public String readLastLine(){

		String lastLine = null;

		String filepath= Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/it.lanvelor.tripcitymap/TripCityMap.txt";

		try
		{
			FileInputStream fis = new FileInputStream(filepath);
			InputStreamReader isr = new InputStreamReader(fis);
			BufferedReader br = new BufferedReader(isr);

			StringBuffer stringBuffer = new StringBuffer();
			String line;

			while ((line = br.readLine()) != null) {
				stringBuffer.append(line);
				stringBuffer.append("\n");
			}

			// split drops trailing empty strings, so "a\nb\n" gives ["a", "b"].
			lines = stringBuffer.toString().split("\n");

			fis.close();
		}
		catch(FileNotFoundException e)
		{
			return lastLine;
		}
		catch (IOException e) 
		{
			return lastLine;
		}
		
		// Text "a\nb\n" gives "b". An empty file gives [""] and returns "". A file of only
		// newlines gives an empty array and also returns "".
		lastLine = lines.length > 0 ? lines[lines.length - 1] : "";

		return lastLine;
	}
}
