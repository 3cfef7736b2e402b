/*
 * Unpacks zip archives in the background in two stages: every entry of params[0] is copied under
 * params[1] by extractEntry, then ZipExtractor unpacks the splash screen's update archive into its
 * data directory. Each entry path goes through resolveEntry, which rejects any entry whose
 * canonical path lies outside the destination, and mkdirsOrThrow creates directories as needed.
 * onUnzipFinished is an empty hook that gets the outcome on the UI thread.
 */
package it.lanvelor.tripcitymap.Activity;

import android.os.AsyncTask;

import it.lanvelor.tripcitymap.Utils.ZipExtractor;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Extracts params[0] into params[1], then runs ZipExtractor from updateArchive to dataDirectory.
 * Any exception makes the result false.
 */
class UnzipTask extends AsyncTask<String, Void, Boolean>
{

    final SplashScreen splash;

    UnzipTask(SplashScreen splashScreen)
    {
        splash = splashScreen;
    }

    @Override
    protected Boolean doInBackground(String... params)
    {
        return unzipArchive(params);
    }

    protected Boolean unzipArchive(String... params)
    {
        String filePath = params[0];
        String destinationPath = params[1];

        File archive = new File(filePath);
        try
        {
            // The inner finally closes the ZipFile even when an entry fails; the exception still
            // reaches the outer catch and becomes false.
            ZipFile zipfile = new ZipFile(archive);
            try
            {
                for (Enumeration e = zipfile.entries(); e.hasMoreElements(); )
                {
                    ZipEntry entry = (ZipEntry) e.nextElement();
                    extractEntry(zipfile, entry, destinationPath);
                }
            }
            finally
            {
                zipfile.close();
            }
            // Runs only after the first stage finished without an exception.
            ZipExtractor unzip = new ZipExtractor(splash.updateArchive, splash.dataDirectory);
            unzip.unzip();
        }
        catch (Exception e)
        {
            return false;
        }

        return true;
    }

    @Override
    protected void onPostExecute(Boolean result)
    {
        onUnzipFinished(result);
    }

    protected void onUnzipFinished(Boolean result)
    {

    }

    private void extractEntry(ZipFile zipfile, ZipEntry entry, String destination) throws IOException
    {

        if (entry.isDirectory())
        {
            mkdirsOrThrow(resolveEntry(destination, entry));
        }
        else
        {
            File outputFile = resolveEntry(destination, entry);
            // Parents are created for files too, since an archive may list a file before its
            // directory entry, or without one.
            if (!outputFile.getParentFile().exists())
            {
                mkdirsOrThrow(outputFile.getParentFile());
            }
            BufferedInputStream inputStream = new BufferedInputStream(zipfile.getInputStream(entry));
            try
            {
                BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));
                try
                {
                    byte[] buffer = new byte[1024];
                    int count;
                    while ((count = inputStream.read(buffer)) != -1)
                    {
                        outputStream.write(buffer, 0, count);
                    }
                    outputStream.flush();
                }
                finally
                {
                    outputStream.close();
                }
            }
            finally
            {
                inputStream.close();
            }
        }
    }

    private File resolveEntry(String destination, ZipEntry entry) throws IOException
    {
        // Canonical paths resolve "." and ".." and symlinks, so real locations are compared; e.g.
        // with destination /data/x, an entry named ../y resolves to /data/y and is rejected.
        String basePath = new File(destination, ".").getCanonicalPath();
        File target = new File(destination, entry.getName());
        String targetPath = target.getCanonicalPath();
        // The trailing separator keeps a sibling such as /data/xy from passing as inside /data/x.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        // The destination itself is accepted, e.g. for an entry named "./".
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix))
        {
            throw new IOException("Entry is outside of the target dir: " + entry.getName());
        }
        return target;
    }

    private void mkdirsOrThrow(File dir)
    {
        // mkdirs returns false for a directory that already exists, so this early return keeps
        // that case from counting as a failure.
        if (dir.exists())
            return;

        if (!dir.mkdirs())
        {
            // Unchecked, but still caught by the catch of Exception in unzipArchive, so the result
            // becomes false.
            throw new RuntimeException("Can not create dir " + dir);
        }
    }
}
