/*
 * Describes one stone picture by code, name and image location, all stored as Strings with
 * pass-through accessors. StoneProductionModel keeps lists of these for shape and direction
 * pictures.
 */
package vn.raltetec.clavisnexus.model;

public class StonePictureModel {
    public String Code;
    public String Name;
    public String ImageURL;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }
}
