/*
 * Base Parcelable holding two flags, selected (false by default) and enabled (true by default),
 * which table row classes inherit through TableObject. Subclasses write their own parcel fields
 * after these two.
 */
package com.melletra.videodownloader.hdvideodownloader.eventnmodel;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("ParcelCreator")
public class Selectable implements Parcelable {
    public boolean enabled = true;
    public boolean selected = false;

    @Override
    public int describeContents() {
        return 0;
    }

    public Selectable() {
    }

    public Selectable(Parcel parcel) {
        // Reads selected before enabled, the order writeToParcel uses; any nonzero int is true.
        setSelected(parcel.readInt() != 0);
        setEnabled(parcel.readInt() != 0);
    }

    public boolean isSelected() {
        return this.selected;
    }

    public Selectable setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public Selectable setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /**
     * Flips only selected; enabled is left as it is.
     */
    public Selectable toggle() {
        this.selected = !this.selected;
        return this;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each boolean is written as the int 1 or 0.
        parcel.writeInt(this.selected ? 1 : 0);
        parcel.writeInt(this.enabled ? 1 : 0);
    }

    public static final Creator<Selectable> CREATOR = new Creator<Selectable>() {
        @Override
        public Selectable createFromParcel(Parcel parcel) {
            return new Selectable(parcel);
        }

        @Override
        public Selectable[] newArray(int size) {
            return new Selectable[size];
        }
    };
}
