/*
 * Locates .tcm data files under the app's data folder on external storage. openTcmStream opens one
 * file from that folder, and countDataFiles counts the entries in it.
 */
package it.lanvelor.tripcitymap.Utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class TcmFileStore {

    FileInputStream stream;

    public TcmFileStore(){

    }

    /**
     * The child name is folder + fileName + ".tcm", so folder acts as a plain name prefix. When
     * the file is absent, the stream field is returned as it stands, which is null on a fresh
     * instance.
     */
    public InputStream openTcmStream(String fileName, String folder){

        File complatePath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/it.lanvelor.tripcitymap/data/", folder + fileName + ".tcm");

        if(complatePath.exists()){

            try {
                stream = new FileInputStream(complatePath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        return stream;
    }

    /**
     * Returns the number of entries listed in the data folder, or -1 when that path is not a
     * directory.
     */
    public int countDataFiles(){

        File fPath = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/it.lanvelor.tripcitymap/data/");

        if(fPath.isDirectory()){

            return fPath.listFiles().length;
        }else
            return -1;
    }
}
