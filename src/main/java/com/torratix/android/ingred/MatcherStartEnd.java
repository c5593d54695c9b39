package com.torratix.android.ingred;

/**
 * A highlighted range of TabB's text: where it starts and ends, the matched text and its colour
 * code.
 */
public class MatcherStartEnd {
    private int start;
    private int end;
    private String tag;
    private String color;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
