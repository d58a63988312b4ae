package com.ixdero.slotsaga;

/**
 * Read-only getters over the LevelData fields. self() returns this for chaining.
 */
class LevelRecord extends LevelData {
    public final LevelRecord self() {
        return this;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final String getImagePath() {
        return this.imagePath;
    }

    public final String getSoundPath() {
        return this.soundPath;
    }

    public final String getNote() {
        return this.note;
    }

    public final int getScore() {
        return this.score;
    }
}
