/*
 * Stores an outline as two parallel integer lists, where index i of pathX and index i of pathY
 * together make point i. addPath appends to both so they stay the same length, and size, the
 * bounds and the parcel code all rely on that. The parcel form writes the x list and then the y
 * list. The parcel constructor reads them back in the same order, into the empty lists that this()
 * makes.
 */
package com.brimeren.mix.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The points of a traced outline, in view pixels, in the order the finger drew them.
 */
public class MixGraphicPath implements Parcelable {

    public List<Integer> pathX;
    public List<Integer> pathY;

    public MixGraphicPath() {
        pathX = new ArrayList<>();
        pathY = new ArrayList<>();
    }

    protected MixGraphicPath(Parcel in) {
        this();
        in.readList(pathX, Integer.class.getClassLoader());
        in.readList(pathY, Integer.class.getClassLoader());
    }

    public static final Creator<MixGraphicPath> CREATOR = new Creator<MixGraphicPath>() {
        @Override
        public MixGraphicPath createFromParcel(Parcel in) {
            return new MixGraphicPath(in);
        }

        @Override
        public MixGraphicPath[] newArray(int size) {
            return new MixGraphicPath[size];
        }
    };

    public void addPath(int x, int y) {
        pathX.add(x);
        pathY.add(y);
    }

    public void clear() {
        pathX.clear();
        pathY.clear();
    }

    /**
     * Counts pathX only, which equals the point count as long as both lists grow together.
     */
    public int size() {
        return pathX.size();
    }

    /**
     * The bounds need at least one point.
     */
    public int getLeft() {
        // Example: points (5,9), (2,12) and (7,3) give left 2, top 3, right 7 and bottom 12.
        return Collections.min(pathX);
    }

    public int getTop() {
        return Collections.min(pathY);
    }

    public int getRight() {
        return Collections.max(pathX);
    }

    public int getBottom() {
        return Collections.max(pathY);
    }

    /**
     * The lists themselves, not copies, so points set in them move the outline.
     */
    public List<Integer> getXList() {
        return pathX;
    }

    public List<Integer> getYList() {
        return pathY;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(pathX);
        dest.writeList(pathY);
    }
}
