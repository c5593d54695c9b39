package com.torratix.android.ingred;

/**
 * One row of an ingredient list: its icon, its name and the ingredient id that opens its card.
 */
public class RowItem {
    private int imageId;
    private String title;
    private Integer id;

    public RowItem(int imageId, String title, Integer id) {
        this.imageId = imageId;
        this.title = title;
        this.id = id;
    }

    public int getImageId() {
        return imageId;
    }

    public String getTitle() {
        return title;
    }

    public Integer getId() {
        return id;
    }
}
