package it.lanvelor.tripcitymap.Utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This installs the existing countries sqlite database into this apps local databases directory
 */
public class CountriesDatabaseHelper extends SQLiteOpenHelper{
 
    //The Android's default system path of your application database.
    private final String databasePath;
 
    /**
     * The same name is used for the asset and the database file, so both must match.
     */
    private static String databaseName = "countries";
 
    private SQLiteDatabase database;
 
    private final Context appContext; 
 	
    /**
     * Constructor
     * Takes and keeps a reference of the passed context in order to access to  the application assets and resources.
     * @param context
     */
    public CountriesDatabaseHelper(Context context) {
 
        // Version 1 with empty onCreate and onUpgrade. Content comes only from the asset copy.
        super(context, databaseName, null, 1);
        this.appContext = context;
        this.databasePath = context.getDatabasePath(databaseName).getParent() + "/";
    }

  
	//Create database if it doesnt exist.  
	public void ensureDatabase() throws IOException {
	     		
	    // Copies the asset only when no database opens at the path. An existing file, even an old
	    // one, is kept.
	    boolean dbExist = databaseExists();
	    
	    if(dbExist){

	    }else{
			//By calling this method and empty database will be created into the default system path
	       	this.getReadableDatabase().close();
	        try {
	        	// getReadableDatabase above creates the databases directory and file first, so the
	        	// copy has a target to overwrite. Failure is rethrown as an Error.
	        	copyDatabaseFromAssets();
	        } catch (IOException e) {
	            throw new Error("Error copying database.");
	        }
	    }
	}
   
    /**
     * Check if myDatabase already exists maybe some improvements are needed.
     * @return true if exists, false otherwise.
     */
    private boolean databaseExists(){
		SQLiteDatabase checkDB = null;
		// Existence means SQLite can open the file read-only. Any SQLiteException counts as
		// absent.
		try{
		    String myPath = databasePath + databaseName;
		    checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
		}
		catch(SQLiteException e){
			//database doesn't exist yet.
		}
		
		if(checkDB != null){
			checkDB.close();
		}
	    return checkDB != null ? true : false;
    }

    /**
	 * Copies your database from your local assets-folder to the Just created empty database in the system folder,
	 * from where it can be accessed and handled.
	 * This is done by transferring bytestream.i.e java.io.InputStream 
	 */
	private void copyDatabaseFromAssets() throws IOException{
	  	//Open your local db as the input stream
		InputStream myInput = appContext.getAssets().open(databaseName);
	    
	   	//Path to the just created empty sqlitedatabase
		String outFileName = databasePath + databaseName;
		   
	    //Open the empty sqlitedatabase as the output stream
	    OutputStream myOutput = new FileOutputStream(outFileName);
	    
	    //transfer bytes from the input file to the output file
	    byte[] buffer = new byte[1024];
	    int length;
	    // read returns -1 at end of stream, so stopping on anything not above 0 ends the loop
	    // there.
	    while ((length = myInput.read(buffer))>0){
	    	myOutput.write(buffer, 0, length);  		
	    }
 
	    //Close the streams
	    myOutput.flush();
	    myOutput.close();
	    myInput.close();
 
	}
 
    public void deleteDatabase() {
		String outFileName = databasePath + databaseName;
    	appContext.deleteDatabase(outFileName);
    }
    
    public void openDatabase() {
    	//Open the database
        String myPath = databasePath + databaseName;
    	// Opens read-only and keeps the handle in database, which close() releases.
    	database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
    }
 
	@Override
	public synchronized void close() {
 
    	    // database is null unless openDatabase() has run.
    	    if(database != null) {
    		    database.close();
            }
 
    	    super.close();
 
	}
    
	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}
 
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
 
	}
 
}
