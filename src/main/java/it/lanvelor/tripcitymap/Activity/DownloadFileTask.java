/*
 * Streams a URL to the splash screen's update archive in 1 KB chunks, logging a percentage after
 * each chunk, then hands over to SplashScreen.updateData. The outcome travels through the result
 * field rather than the AsyncTask return value: downloadFile sets it to "true" or "false" and
 * handleResult reads it on the UI thread.
 */
package it.lanvelor.tripcitymap.Activity;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads data[0] into splash.updateArchive in the background. When that succeeded, it calls
 * splash.updateData() on the UI thread.
 */
class DownloadFileTask extends AsyncTask<String, String, String>
{
	final SplashScreen splash;
	/**
	 * Starts empty; only "true" triggers updateData, so an empty or "false" value means no
	 * follow-up.
	 */
	String result = "";

	DownloadFileTask(SplashScreen splashScreen)
	{
		splash = splashScreen;
	}

    @Override
	protected String doInBackground(String... data)
	{
        return downloadFile(data);
	}

	@Override
	protected void onPostExecute(String data)
	{
		handleResult(data);
	}

	@Override
	protected void onProgressUpdate(String... data)
	{
        logProgress(data);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}

    protected String downloadFile(String... data)
    {
        int count;

        try
        {
            URL url = new URL(data[0]);
            URLConnection conexion = url.openConnection();
            conexion.connect();

            int lenghtOfFile = conexion.getContentLength();

            InputStream input = new BufferedInputStream(url.openStream());
            // Creates the updates directory first so the archive file can be opened for writing.
            new File(splash.updatesDirectory).mkdirs();
            OutputStream output = new FileOutputStream(splash.updateArchive);

            byte data1[] = new byte[1024];
            long total = 0;

            while ((count = input.read(data1)) != -1)
            {
                total += count;

                // Bytes so far over the reported length, e.g. 512000 of 1024000 gives "50"; the
                // multiplication is done on a long so it cannot overflow an int before the
                // division.
                publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                output.write(data1, 0, count);
            }

            output.close();
            input.close();
            result = "true";
        }
        catch (Exception e)
        {
            // Any failure, from a malformed URL to a write error, ends here and only sets the
            // flag.
            result = "false";
        }

        return null;
    }

    protected void logProgress(String... data)
    {
        Log.d("ANDRO_ASYNC", data[0]);
    }

    protected void handleResult(String data)
    {
        if (result.equalsIgnoreCase("true"))
        {
            try
            {
                splash.updateData();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
