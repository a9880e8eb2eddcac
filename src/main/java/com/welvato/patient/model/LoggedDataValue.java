/*
 * Plain data holder for one logged-data entry, with private fields, getters and setters only, and
 * no validation, conversion or storage. Until a caller sets them, longs read 0, strings null and
 * isHeader false.
 */
package com.welvato.patient.model;

/**
 * Values are kept exactly as passed to the setters, with no range checks. Callers own the
 * consistency between fields such as dataType and the text and sugar slots.
 */
public class LoggedDataValue {
    /**
     * The setter for this flag is named setIsHeader, while the getter is isHeader().
     */
    private boolean isHeader;
    /**
     * Holds a row id supplied by the caller; this class never reads a database itself.
     */
    private long databaseRowID;
    private long dataType;
    private String text1;
    private String text2;
    private String text3;
    private long observationTime;
    /**
     * Seven independent long slots, sugar1 to sugar7, each with its own getter and setter and no
     * shared array or total.
     */
    private long sugar1;
    private long sugar2;
    private long sugar3;
    private long sugar4;
    private long sugar5;
    private long sugar6;
    private long sugar7;
    /**
     * The only int field; every other number here is a long.
     */
    private int correspondingDataPosition;

    public long getDataType() {
        return dataType;
    }

    public void setDataType(long dataType) {
        this.dataType = dataType;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setIsHeader(boolean isHeader) {
        this.isHeader = isHeader;
    }

    public long getDatabaseRowID() {
        return databaseRowID;
    }

    public void setDatabaseRowID(long databaseRowID) {
        this.databaseRowID = databaseRowID;
    }

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public String getText3() {
        return text3;
    }

    public void setText3(String text3) {
        this.text3 = text3;
    }

    public long getObservationTime() {
        return observationTime;
    }

    public void setObservationTime(long observationTime) {
        this.observationTime = observationTime;
    }

    public long getSugar1() {
        return sugar1;
    }

    public void setSugar1(long sugar1) {
        this.sugar1 = sugar1;
    }

    public long getSugar2() {
        return sugar2;
    }

    public void setSugar2(long sugar2) {
        this.sugar2 = sugar2;
    }

    public long getSugar3() {
        return sugar3;
    }

    public void setSugar3(long sugar3) {
        this.sugar3 = sugar3;
    }

    public long getSugar4() {
        return sugar4;
    }

    public void setSugar4(long sugar4) {
        this.sugar4 = sugar4;
    }

    public long getSugar5() {
        return sugar5;
    }

    public void setSugar5(long sugar5) {
        this.sugar5 = sugar5;
    }

    public long getSugar6() {
        return sugar6;
    }

    public void setSugar6(long sugar6) {
        this.sugar6 = sugar6;
    }

    public long getSugar7() {
        return sugar7;
    }

    public void setSugar7(long sugar7) {
        this.sugar7 = sugar7;
    }

    public int getCorrespondingDataPosition() {
        return correspondingDataPosition;
    }

    public void setCorrespondingDataPosition(int correspondingDataPosition) {
        this.correspondingDataPosition = correspondingDataPosition;
    }
}
