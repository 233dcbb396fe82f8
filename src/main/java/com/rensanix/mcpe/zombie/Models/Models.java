/*
 * Holds one catalogue entry built by ReadApplication, with each field set once in the constructor
 * and read through getters. AllMods joins the eight arguments in constructor order, which is the
 * same order DataHelper uses for allData.
 */
package com.rensanix.mcpe.zombie.Models;

public class Models
{
    private String title;
    private String photo;
    private String description;
    private String preview;
    private String downloads;
    private String checkFile;
    private String mode;
    private String AllMods;
    private String packageName;

    public Models(String title, String photo, String description, String downloads, String preview,
                  String checkFile, String mode, String packageName)
    {
        this.title = title;
        this.photo = photo;
        this.description = description;
        this.downloads = downloads;
        this.preview = preview;
        this.checkFile = checkFile;
        this.mode = mode;
        this.packageName = packageName;
        // Built with no separator, so null arguments appear as the text "null" in the key.
        this.AllMods = title + photo + description + downloads + preview + checkFile + mode + packageName;
    }

    public String getTitle()
    {
        return title;
    }

    public String getPhoto()
    {
        return photo;
    }

    public String getDescription()
    {
        return description;
    }

    public String getDownloads()
    {
        return downloads;
    }

    public String getPreview()
    {
        return preview;
    }

    public String getCheckFile()
    {
        return checkFile;
    }

    public String getMode()
    {
        return mode;
    }

    public String getPackageName()
    {
        return packageName;
    }

    public String getAllMods()
    {
        return AllMods;
    }
}
