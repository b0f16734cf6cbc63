/*
 * Plain holder for one row: a string id, a title, a description and a favourite flag, filled
 * through setters and read by the screens.
 */
package com.lanralin.increaseBrainPowerFast.models;

// One row of the valentine table
public class ItemModel {
    /**
     * Kept as a String, but the detail screen parses it to an int to step to neighbours, so it
     * must hold digits.
     */
    private String id;
    private String title;
    private String description;
    private boolean favorite;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
