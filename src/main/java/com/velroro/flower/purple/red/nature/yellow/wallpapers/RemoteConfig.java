/*
 * Plain data holder for the settings that WallpaperGallery keeps in SharedPreferences. It is
 * filled two ways: from string resources in onCreate as bundled defaults, and by Firebase
 * DataSnapshot.getValue, which maps the database node's child keys onto these fields. When the
 * node is empty, the bundled instance is uploaded with setValue. Each field is then copied to its
 * own preference key, and the rest of the activity reads it from there.
 */
package com.velroro.flower.purple.red.nature.yellow.wallpapers;

public class RemoteConfig {

    // Field names are the keys stored in the Firebase database.
    public String sixteen;
    public String committing;
    /**
     * WallpaperGallery compares this value, stored as cleaners, against a roll from 1 to 100, and
     * a higher roll zeroes headphone. For example, 30 zeroes it on rolls 31 to 100, a value of 100
     * or more never zeroes it, and 0 or less always does.
     */
    public long fools;
    /**
     * Stored as headphone: the number of browse ads allowed per launch. A nonzero value also
     * allows an ad to be loaded.
     */
    public long cane;
    /**
     * Stored as referred: after this many adapter getView calls, WallpaperGallery runs its ad
     * check.
     */
    public long ring;
    public long pink;
    public long polyphonic;
    public String parashuram;
    public String relies;
    public String mountains;
    /**
     * Stored as souren as comma-separated numbers, and maybeRecordAd passes the first one, parsed
     * as a long, to maya.showAdAfter. For example, "5,10" gives 5.
     */
    public String interested;

    public String getSixteen() {
        return sixteen;
    }

    public void setSixteen(String sixteen) {
        this.sixteen = sixteen;
    }

    public String getCommitting() {
        return committing;
    }

    public void setCommitting(String committing) {
        this.committing = committing;
    }

    public long getFools() {
        return fools;
    }

    public void setFools(long fools) {
        this.fools = fools;
    }

    public long getCane() {
        return cane;
    }

    public void setCane(long cane) {
        this.cane = cane;
    }

    public long getRing() {
        return ring;
    }

    public void setRing(long ring) {
        this.ring = ring;
    }

    public long getPink() {
        return pink;
    }

    public void setPink(long pink) {
        this.pink = pink;
    }

    public long getPolyphonic() {
        return polyphonic;
    }

    public void setPolyphonic(long polyphonic) {
        this.polyphonic = polyphonic;
    }

    public String getParashuram() {
        return parashuram;
    }

    public void setParashuram(String parashuram) {
        this.parashuram = parashuram;
    }

    public String getRelies() {
        return relies;
    }

    public void setRelies(String relies) {
        this.relies = relies;
    }

    public String getMountains() {
        return mountains;
    }

    public void setMountains(String mountains) {
        this.mountains = mountains;
    }

    public String getInterested() {
        return interested;
    }

    public void setInterested(String interested) {
        this.interested = interested;
    }
}
