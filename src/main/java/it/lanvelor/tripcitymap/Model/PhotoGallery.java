package it.lanvelor.tripcitymap.Model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One entry of a point of interest's photoGallery: a set of photos.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PhotoGallery {

    private Photo[] photos;

    public Photo[] getPhotos() {
        return photos;
    }
}
