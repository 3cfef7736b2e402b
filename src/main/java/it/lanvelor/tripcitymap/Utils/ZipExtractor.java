/*
 * Extracts a zip archive into a target directory, which the constructor creates. unzip reads
 * entries in order and skips any whose resolved path falls outside that directory. It creates
 * directories for folder entries and for each file's parent, then streams file bytes in 8 KB
 * chunks. Every error is logged rather than thrown, so a failed run can leave some files already
 * written.
 */
package it.lanvelor.tripcitymap.Utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;


public class ZipExtractor {

    private String zipPath;
    /**
     * Entry names are joined to targetDir by plain concatenation, so it needs a trailing
     * separator, as in "/data/out/" plus "a/b.txt".
     */
    private String targetDir;

    public ZipExtractor(String zipPath, String targetDir) {
        this.zipPath = zipPath;
        this.targetDir = targetDir;
        ensureDirectory("");
    }

    /**
     * Extracts a zip file.
     */
    public void unzip() {
        ZipInputStream zin = null;
        try  {
            FileInputStream fin = new FileInputStream(zipPath);
            zin = new ZipInputStream(fin);
            ZipEntry ze = null;
            while ((ze = zin.getNextEntry()) != null) {
                Log.v("Decompress", "Unzipping " + ze.getName());

                // Entry names such as "../x" would resolve outside targetDir, so such entries are
                // logged and skipped.
                if (!isInsideTarget(ze.getName())) {
                    Log.w("Decompress", "Skipping entry outside target directory: " + ze.getName());
                    zin.closeEntry();
                    continue;
                }

                if(ze.isDirectory()) {
                    ensureDirectory(ze.getName());
                } else {
                    // The text up to and including the last slash is the parent folder. A name
                    // without a slash gives "", which only rechecks targetDir.
                    ensureDirectory(ze.getName().substring(0, ze.getName().lastIndexOf('/') + 1));
                    FileOutputStream fout = new FileOutputStream(targetDir + ze.getName());
                    try {
                        int size = 1024*8;
                        byte[] buffer = new byte[size];
                        int len = 0;
                        // read returns -1 at the end of the current entry, so this loop copies one
                        // entry only.
                        while ((len = zin.read(buffer)) != -1) {
                            fout.write(buffer, 0, len);
                        }
                    } finally {
                        fout.close();
                    }
                    zin.closeEntry();
                }

            }
            zin.close();
        } catch(Exception e) {
            Log.e("Decompress", "unzip", e);
        } finally {
            if (zin != null) {
                try {
                    zin.close();
                } catch (IOException e) {
                    Log.e("Decompress", "unzip", e);
                }
            }
        }
    }

    /**
     * Tells whether the given entry name resolves to a location within the target directory.
     *
     * @param name entry name relative to the target directory
     */
    private boolean isInsideTarget(String name) throws IOException {
        // Canonical paths resolve ".." segments and symbolic links before the comparison.
        String base = new File(targetDir).getCanonicalPath();
        String path = new File(targetDir + name).getCanonicalPath();
        // The added separator stops a sibling such as "/data/outside" from matching the base
        // "/data/out".
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.equals(base) || path.startsWith(prefix);
    }

    /**
     * Ensures that a directory with the given name exists, and if not, creates it.
     *
     * @param name directory name relative to the target directory
     */
    private void ensureDirectory(String name) {
        // mkdirs also creates any missing parent directories.
        File dir = new File(targetDir + name);
        if(! dir.isDirectory()) {
            dir.mkdirs();
        }
    }

}
