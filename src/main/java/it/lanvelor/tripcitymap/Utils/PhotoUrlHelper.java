package it.lanvelor.tripcitymap.Utils;

import it.lanvelor.tripcitymap.Model.Photo;
import it.lanvelor.tripcitymap.Model.PhotoGallery;

import java.util.ArrayList;
import java.util.List;

public class PhotoUrlHelper {
    /*
    L'immagine in anteprima è un oggetto Photo, le immagini nella galleria sono gli oggetti Photo
    contenuti nelle PhotoGallery (vengono usate le foto dell'ultima PhotoGallery).
    Se l'immagine in anteprima non è "vuota" viene unita alle immagini della galleria.
    */

    public int countPhotos(PhotoGallery[] mPhotoGallery, Photo mPhoto) {
        // Must agree with getPhotoUrls, which returns the same gallery photos plus the preview.
        int res = 0;
        Photo[] arrayPhotos = new Photo[0];

        // A null element in the gallery array throws NullPointerException.
        if (mPhotoGallery != null) {
            for (int i = 0; i < mPhotoGallery.length; i++) {
                arrayPhotos = mPhotoGallery[i].getPhotos();
            }
        }

        // The preview counts only when its URL is set and does not contain "vuota".
        if (mPhoto != null
                && mPhoto.getFileURL() != null
                && !mPhoto.getFileURL().contains("vuota")) {
            // If the last gallery returns a null photo array, only the preview is counted.
            res = 1;
            if (arrayPhotos != null) {
                res = arrayPhotos.length + 1;
            }

        } else {
            if (arrayPhotos != null) {
                res = arrayPhotos.length;
            }
        }


        return res;
    }


    /**
     * Ritorna la lista delle URL contenute nella PhotoGallery dell'item.
     * Se l'item non contiene alcuna immagine viene restituita una lista vuota.
     * La prima URL dell'elenco è quella dell'immagine in anteprima, se presente in Photo.
     * @return List<String>
     */
    public List<String> getPhotoUrls(PhotoGallery[] mPhotoGallery, Photo mPhoto) {

        List<String> imageUrls = new ArrayList<>();
        Photo[] arrayPhotos = new Photo[0];

        if (mPhotoGallery != null) {

            for (int i = 0; i < mPhotoGallery.length; i++) {

                arrayPhotos = mPhotoGallery[i].getPhotos();
            }

            if (arrayPhotos != null) {

                for (int i = 0; i < arrayPhotos.length; i++) {

                    imageUrls.add(i, arrayPhotos[i].getFileURL());
                }
            }
        }

        if (mPhoto != null
                && mPhoto.getFileURL() != null
                && !mPhoto.getFileURL().contains("vuota")) {

            // Added after the gallery URLs but at index 0, so the preview always comes first.
            imageUrls.add(0, mPhoto.getFileURL());

        }

        return imageUrls;
    }
}
