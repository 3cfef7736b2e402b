package it.lanvelor.tripcitymap.Utils;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FileLineReader
{
	/**
	 * Reads a file relative to the external storage root, one line per element. If the file is
	 * missing or a read fails, the stack trace is printed and the lines read so far are returned,
	 * which is an empty list for a missing file.
	 */
	public List readLines(String fileName)
	{
		
		List lines = new ArrayList();
		
	      try 
	      {
	    	  File myFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), fileName);
			  BufferedReader in = new BufferedReader(new FileReader(myFile));
			  // caricando riga per riga l'array list indice
			  String currentLine;
			  
			  // legge una riga alla volta fino al termine del file
			  while (((currentLine = in.readLine()) != null))
			  {
				  lines.add(currentLine);
			  }
			  // rilascio il buffer
			  in.close();
	      
	      }catch(FileNotFoundException ex) 
	       {
	          ex.printStackTrace();              
	       }
		  catch(IOException ex) 
	       {  
	          ex.printStackTrace();
	       }
	      
	      return lines;
	}

}
