/*
 * Carries one name's count, name, Arabic name, meaning and audio resource id, filled through
 * setters or rebuilt from a Parcel. writeToParcel and the Parcel constructor are a pair that must
 * keep the same field order. CREATOR is how Android reaches that constructor when a Names, or an
 * array of them, is read back from a parcel.
 */
package com.pelmera.namesofallah.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One of the names, with the raw resource of its recitation. Parcelable, so the list travels to
 * LearnActivity in the intent's extras.
 */
public class Names implements Parcelable {
    /**
     * A String rather than a number, so it parcels with writeString like the three text fields
     * after it.
     */
    private String count;
    private String name;
    private String arabicName;
    private String meaning;
    private int resId;

    public Names() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: four strings, then the int. Reordering
     * either side without the other shifts each value into the wrong field.
     */
    protected Names(Parcel in) {
        count = in.readString();
        name = in.readString();
        arabicName = in.readString();
        meaning = in.readString();
        resId = in.readInt();
    }

    /**
     * Android looks this static field up by the name CREATOR to unparcel Names and arrays of them,
     * so it must stay public, static and named so.
     */
    public static final Creator<Names> CREATOR = new Creator<Names>() {
        @Override
        public Names createFromParcel(Parcel in) {
            return new Names(in);
        }

        @Override
        public Names[] newArray(int size) {
            return new Names[size];
        }
    };

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so there are no content flags to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(count);
        dest.writeString(name);
        dest.writeString(arabicName);
        dest.writeString(meaning);
        // The int goes last, matching the readInt that ends the Parcel constructor.
        dest.writeInt(resId);
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArabicName() {
        return arabicName;
    }

    public void setArabicName(String arabicName) {
        this.arabicName = arabicName;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
