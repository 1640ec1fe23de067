/*
 * One help entry, with a title, a description, the integer flags is_updated and is_deleted, and a
 * sort_order, mapped from JSON by Gson. sortComparator orders entries by sort_order, ascending.
 * Parcelling writes the five values in a fixed order, and the Parcel constructor reads them back
 * in the same order. The only constructor takes a Parcel and is protected, so code outside this
 * package and its subclasses cannot create an instance with new.
 */
package com.obsavex.lite.app.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Comparator;

public class HelpContent implements Parcelable {
    public static final Creator<HelpContent> CREATOR = new Creator<HelpContent>() {
        @Override
        public HelpContent createFromParcel(Parcel source) {
            return new HelpContent(source);
        }

        @Override
        public HelpContent[] newArray(int size) {
            return new HelpContent[size];
        }
    };
    /**
     * Shared static comparator that subtracts sort orders. For example, 3 and 7 give -4, so the
     * entry with 3 sorts first; equal orders give 0, and their relative order is left to the sort.
     */
    public static Comparator<HelpContent> sortComparator = new Comparator<HelpContent>() {
        @Override
        public int compare(HelpContent part1, HelpContent part2) {
            return part1.getSort_order() - part2.getSort_order();
        }
    };
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Stored and returned as the raw integer from JSON; this class gives it no meaning.
     */
    @SerializedName("is_updated")
    @Expose
    private int is_updated;
    @SerializedName("is_deleted")
    @Expose
    private int is_deleted;
    @SerializedName("sort_order")
    @Expose
    private int sort_order;

    /**
     * Order must match writeToParcel: title, description, is_updated, is_deleted, sort_order. The
     * three ints were written boxed and never null, so the Integer casts unbox without error.
     */
    protected HelpContent(Parcel in) {
        this.title = (String) in.readValue(String.class.getClassLoader());
        this.description = (String) in.readValue(String.class.getClassLoader());
        this.is_updated = (Integer) in.readValue(int.class.getClassLoader());
        this.is_deleted = (Integer) in.readValue(int.class.getClassLoader());
        this.sort_order = (Integer) in.readValue(int.class.getClassLoader());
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
     * @return The is_updated
     */
    public int getIs_updated() {
        return is_updated;
    }

    /**
     * @param is_updated The is_updated
     */
    public void setIs_updated(int is_updated) {
        this.is_updated = is_updated;
    }

    /**
     * @return The is_deleted
     */
    public int getIs_deleted() {
        return is_deleted;
    }

    /**
     * @param is_deleted The is_deleted
     */
    public void setIs_deleted(int is_deleted) {
        this.is_deleted = is_deleted;
    }

    /**
     * @return The sort_order
     */
    public int getSort_order() {
        return sort_order;
    }

    /**
     * @param sort_order The sort_order
     */
    public void setSort_order(int sort_order) {
        this.sort_order = sort_order;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing this order without changing the Parcel constructor would put each value into
        // the wrong field.
        dest.writeValue(this.title);
        dest.writeValue(this.description);
        dest.writeValue(this.is_updated);
        dest.writeValue(this.is_deleted);
        dest.writeValue(this.sort_order);
    }
}
