// Stand-in (stubs/): the native engine's document list entry.
package com.drabefen.nativeapi.adaptor;

public class FileListItem {
    public String guidFile;
    public String guidParent;
    public String fileDisplayName;
    public long fileType;

    public FileListItem(String guidFile, String guidParent, String fileDisplayName, long fileType) {
        this.guidFile = guidFile;
        this.guidParent = guidParent;
        this.fileDisplayName = fileDisplayName;
        this.fileType = fileType;
    }
}
