/*
 * Holds an update-check response: Gson annotations map the JSON keys version, force_update,
 * update_url, title, description and release_note onto fields, and Parcelable lets the object
 * travel in Intents and Bundles. writeToParcel writes the six values with writeValue in a fixed
 * order, and the Parcel constructor reads them back in that same order. Adding or reordering a
 * field therefore means changing both methods together.
 */
package com.obsavex.lite.app.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckForUpdateBody implements Parcelable {
    /**
     * Parcelable requires this CREATOR; it rebuilds instances through the protected Parcel
     * constructor.
     */
    public static final Creator<CheckForUpdateBody> CREATOR = new Creator<CheckForUpdateBody>() {
        @Override
        public CheckForUpdateBody createFromParcel(Parcel source) {
            return new CheckForUpdateBody(source);
        }

        @Override
        public CheckForUpdateBody[] newArray(int size) {
            return new CheckForUpdateBody[size];
        }
    };
    @SerializedName("version")
    @Expose
    private String version;
    /**
     * When the JSON omits this key, Gson leaves the Java default of 0.
     */
    @SerializedName("force_update")
    @Expose
    private int force_update;
    @SerializedName("update_url")
    @Expose
    private String update_url;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("release_note")
    @Expose
    private String release_note;

    /**
     * Gives JSON parsers and callers an empty instance to fill through setters or reflection.
     */
    public CheckForUpdateBody() {
    }

    /**
     * Reads values in the order writeToParcel wrote them. int.class.getClassLoader() is null,
     * which is enough because Integer and String need no app class loader. force_update was
     * written as a boxed Integer, which is never null, so the unboxing cast gets a value.
     */
    protected CheckForUpdateBody(Parcel in) {
        this.version = (String) in.readValue(String.class.getClassLoader());
        this.force_update = (Integer) in.readValue(int.class.getClassLoader());
        this.update_url = (String) in.readValue(String.class.getClassLoader());
        this.title = (String) in.readValue(String.class.getClassLoader());
        this.description = (String) in.readValue(String.class.getClassLoader());
        this.release_note = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * @return The version
     */
    public String getVersion() {
        return version;
    }

    /**
     * @param version The version
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * @return The force_update
     */
    public int getForce_update() {
        return force_update;
    }

    /**
     * @param force_update The force_update
     */
    public void setForce_update(int force_update) {
        this.force_update = force_update;
    }

    /**
     * @return The update_url
     */
    public String getUpdate_url() {
        return update_url;
    }

    /**
     * @param update_url The update_url
     */
    public void setUpdate_url(String update_url) {
        this.update_url = update_url;
    }

    /**
     * @return The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title The title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return The description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description The description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return The release_note
     */
    public String getRelease_note() {
        return release_note;
    }

    /**
     * @param release_note The release_note
     */
    public void setRelease_note(String release_note) {
        this.release_note = release_note;
    }

    /**
     * Zero signals that no file descriptors are among the parcelled contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, and null strings are written as a null marker,
        // so readValue restores nulls as nulls.
        dest.writeValue(this.version);
        dest.writeValue(this.force_update);
        dest.writeValue(this.update_url);
        dest.writeValue(this.title);
        dest.writeValue(this.description);
        dest.writeValue(this.release_note);
    }
}
