/*
 * Holds one process-wide list of files and directories, filled from native file-list items. Every
 * public method is synchronized on the class, so calls run one at a time. After additions, the
 * list is sorted 100 ms later on a Timer thread, and a burst of additions leads to a single sort.
 * Directories can be renamed or moved, and items can be looked up by guid or listed by parent
 * guid.
 */
package com.drabefen.manager.share;

import android.text.TextUtils;

import com.drabefen.log.Logger;
import com.drabefen.nativeapi.adaptor.FileListItem;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

public class DocManager {
    private static final String TAG = "DocManager";

    /**
     * These codes are compared with fileType. Only FILE_TYPE_DIR counts as a directory for
     * sorting, rename and moveDir, so a root directory sorts with the files.
     */
    public static final long FILE_TYPE_DIR = 0;
    public static final long FILE_TYPE_FILE = 2;
    public static final long FILE_TYPE_ROOT_DIR = 4;




    /**
     * Runs the deferred sort on the Timer's own thread, then ends that thread. sort is
     * synchronized on DocManager.class, so it waits for any other DocManager call in progress.
     */
    static class SortTimerTask extends TimerTask {

        @Override
        public void run() {
            synchronized (DocManager.class) {
                sort();
                timer.cancel();
            }
        }
    }

    /**
     * Holds the timer of the pending deferred sort. It is replaced on every addAll and add.
     */
    private static Timer timer;

    /**
     * getRootDirGuid uses this as the parent that marks the root directory, and returns it when no
     * root directory is found.
     */
    public static final String ROOT_DIR_PARENT_GUID = "00000000,0000,0000,00,00,00,00,00,00,00,00";

    private static ArrayList<FileListItem> docList = new ArrayList<>();

    /**
     * This single buffer is reused by getCurDocList on every call.
     */
    private static ArrayList<FileListItem> curDocList = new ArrayList<>();

    public synchronized static void addAll(FileListItem[] itemList) {
        // A null or empty array leaves the current list untouched. Only clearAll empties it.
        if (itemList == null || itemList.length <= 0) {
            return;
        }
        docList.clear();
        docList.addAll(Arrays.asList(itemList));

        // Cancelling the old timer drops its queued sort. For example, three adds 50 ms apart give
        // one sort, 100 ms after the third.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new SortTimerTask(), 100); //延时100ms执行
        Logger.info(TAG, "number:" + docList.size() + " time:" + System.currentTimeMillis());
    }


    /**
     * A pending sort is left scheduled and simply sorts whatever is in the list then.
     */
    public synchronized static void clearAll() {
        docList.clear();
    }

    public synchronized static void add(FileListItem item) {
        if (item == null) {
            return;
        }

        // An item with an existing guid replaces the old entry, and the new one is appended at the
        // end until the deferred sort runs. A null guidFile never matches.
        for (int i = 0; i < docList.size(); i++) {
            FileListItem temp = docList.get(i);
            if (temp.guidFile != null && temp.guidFile.equals(item.guidFile)) {
                docList.remove(temp);
                break;
            }
        }
        docList.add(item);
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new SortTimerTask(), 100); //延时100ms执行
        Logger.info(TAG, "number:" + docList.size() + " time:" + System.currentTimeMillis());
    }

    private static final String REGEX_SPECIAL_CHAR = "((?=[\\x21-\\x7e]+)[^A-Za-z0-9])"; //可打印的非字母数字ASCII字符
    private static boolean isSpecialChar(String str){

        // The whole string must match, and it is given one character. For example "#" gives true,
        // while "a" or any non-ASCII character gives false.
        return Pattern.matches(REGEX_SPECIAL_CHAR, str);
    }


    public synchronized static void del(String guidFile) {
        if (TextUtils.isEmpty(guidFile)) {
            return;
        }
        for (FileListItem item : docList) {
            if (item.guidFile != null && item.guidFile.equals(guidFile)) {
                docList.remove(item);
                // Returning right after the remove stops the loop before it iterates the changed
                // list.
                return;
            }
        }
    }




    public synchronized static void rename(String guidFile, String newName, long fileType) {
        // Only directories can be renamed here. Other types are ignored.
        if (fileType != FILE_TYPE_DIR || TextUtils.isEmpty(guidFile) || TextUtils.isEmpty(newName)) {
            return;
        }
        for (FileListItem item : docList) {
            if (item.guidFile != null && item.guidFile.equals(guidFile)) {
                item.fileDisplayName = newName;
                // The list is sorted at once, not deferred, because the new name can change the
                // order.
                sort();
                return;
            }
        }
    }

    public synchronized static void moveDir(String guidFile, String newParent, long fileType) {
        if (fileType != FILE_TYPE_DIR || TextUtils.isEmpty(guidFile) || TextUtils.isEmpty(newParent)) {
            return;
        }
        for (FileListItem item : docList) {
            if (item.guidFile != null && item.guidFile.equals(guidFile)) {
                // No sort is needed, since the comparator never looks at the parent.
                item.guidParent = newParent;
                return;
            }
        }
    }

    public synchronized static String getRootDirGuid() {
        // Returns the guid of the first item that has the root marker as parent and the
        // root-directory type.
        for (FileListItem item : docList) {
            if (item.guidParent.equals(ROOT_DIR_PARENT_GUID)) {
                if (item.fileType == FILE_TYPE_ROOT_DIR) {
                    return item.guidFile;
                }
            }
        }
        return ROOT_DIR_PARENT_GUID;
    }

    public synchronized static ArrayList<FileListItem> getCurDocList(String parent) {
        if (TextUtils.isEmpty(parent)) {
            return null;
        }
        // The same list object is cleared and refilled on each call, so a list returned earlier
        // changes too. Items keep the order of docList.
        curDocList.clear();
        for (FileListItem item : docList) {
            if (parent.equals(item.guidParent)) {
                curDocList.add(item);
            }
        }
        return curDocList;
    }

    public synchronized static FileListItem getFileListItem(String guidFile) {
        for (FileListItem item : docList) {
            if (item.guidFile != null && item.guidFile.equals(guidFile)) {
                return item;
            }
        }
        return null;
    }

    public synchronized static ArrayList<FileListItem> getTotalFileList() {
        // The list held here is returned directly, so any change made by the caller alters the
        // manager's own list.
        return docList;
    }

    /**
     * Order is directories first, then null or empty names last, then names starting with a
     * special character after the others, then Chinese-locale collation of the lowercased names.
     */
    private synchronized static void sort() {
        // Any exception is logged and swallowed, and the list keeps whatever order it then has.
        try {
            Collections.sort(docList, new Comparator<FileListItem>() {
                // One Chinese-locale Collator is created for each sort call.
                Collator collator = Collator.getInstance(Locale.CHINA);

                @Override
                public int compare(FileListItem left, FileListItem right) {
                    // For example, a directory named "z" comes before a file named "a".
                    if (left.fileType == FILE_TYPE_DIR && right.fileType != FILE_TYPE_DIR) {
                        return -1;
                    } else if (left.fileType != FILE_TYPE_DIR && right.fileType == FILE_TYPE_DIR) {
                        return 1;
                    } else {
                        if (TextUtils.isEmpty(left.fileDisplayName)) {
                            return TextUtils.isEmpty(right.fileDisplayName) ? 0 : 1;
                        } else if (TextUtils.isEmpty(right.fileDisplayName)) {
                            return -1;
                        } else {
                            //排除特殊字符
                            boolean leftIsSpecial = isSpecialChar(left.fileDisplayName.substring(0,1));
                            boolean rightIsSpecial = isSpecialChar(right.fileDisplayName.substring(0,1));
                            if (leftIsSpecial && !rightIsSpecial) {
                                return 1;
                            }
                            if (!leftIsSpecial && rightIsSpecial) {
                                return -1;
                            }
                            // Names are lowercased first, so "apple" and "Apple" compare as equal.
                            return collator.getCollationKey(left.fileDisplayName.toLowerCase()).compareTo(collator.getCollationKey(right.fileDisplayName.toLowerCase()));
                        }
                    }
                }
            });
            Logger.info(TAG, "sort");
        } catch (Exception e) {
            Logger.info(TAG, "sort Error : Exception :" + e.getMessage());
        }
    }
}
