/*
 * Holds a version number and its rating; the boxed Integer can be null.
 */
package com.nortaza.models;

public class VersionInformation {

    public double versionRating;
    public Integer version;
}
