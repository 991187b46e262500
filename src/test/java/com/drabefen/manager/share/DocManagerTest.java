/*
 * Feeds DocManager arrays of FileListItem and checks the order of a folder's children and the
 * effect of rename, move and delete. In the expected order, folders come before files. Within
 * each, names beginning with a letter or digit come before names beginning with another character,
 * and items with no name come last. Rename and move are expected to change folders only, leaving
 * files as they are. The last test checks that an item with a null guidFile does not stop the
 * others from being found or changed.
 */
package com.drabefen.manager.share;

import com.drabefen.nativeapi.adaptor.FileListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DocManagerTest {

    /** The room's documents: a root holding two folders, three named files and one without a name. */
    public static FileListItem[] roomDocuments() {
        // The root's guid; getRootDirGuid is expected to report it once the item whose parent is
        // ROOT_DIR_PARENT_GUID has been added.
        String root = "root";
        return new FileListItem[]{
            new FileListItem(root, DocManager.ROOT_DIR_PARENT_GUID, "/", DocManager.FILE_TYPE_ROOT_DIR),
            new FileListItem("f1", root, "b-docs", DocManager.FILE_TYPE_DIR),
            new FileListItem("n1", root, "_notes.txt", DocManager.FILE_TYPE_FILE),
            new FileListItem("z1", root, "zeta.pdf", DocManager.FILE_TYPE_FILE),
            new FileListItem("f2", root, "A-docs", DocManager.FILE_TYPE_DIR),
            new FileListItem("x1", root, null, DocManager.FILE_TYPE_FILE),
            new FileListItem("a1", root, "Alpha.doc", DocManager.FILE_TYPE_FILE),
            new FileListItem("i1", "f1", "inside.txt", DocManager.FILE_TYPE_FILE)};
    }

    private static List<String> names(String parent) {
        List<String> names = new ArrayList<>();
        // Collects the display names of the items whose parent is the given guid, in the order
        // that getCurDocList returns them.
        DocManager.getCurDocList(parent).forEach(item -> names.add(item.fileDisplayName));
        return names;
    }

    @Test
    public void foldersComeFirstThenNamesThenSpecialCharactersThenNoName() throws Exception {
        DocManager.addAll(roomDocuments());
        Thread.sleep(300);
        assertEquals("root", DocManager.getRootDirGuid());
        // The root item's parent is ROOT_DIR_PARENT_GUID and i1 sits in f1, so six of the eight
        // items are listed under root.
        assertEquals("[A-docs, b-docs, Alpha.doc, zeta.pdf, _notes.txt, null]", names("root").toString());
    }

    @Test
    public void onlyFoldersAreRenamedOrMovedAndDeleteRemovesOne() throws Exception {
        DocManager.addAll(roomDocuments());
        Thread.sleep(300);
        DocManager.rename("f1", "0-docs", DocManager.FILE_TYPE_DIR);
        // A file rename is expected to be ignored, so zeta.pdf keeps both its name and its place.
        DocManager.rename("z1", "aaa.pdf", DocManager.FILE_TYPE_FILE);
        assertEquals("[0-docs, A-docs, Alpha.doc, zeta.pdf, _notes.txt, null]", names("root").toString());

        // Moving folder f2 into f1 takes it out of root, while the same call for file a1 leaves it
        // in root.
        DocManager.moveDir("f2", "f1", DocManager.FILE_TYPE_DIR);
        DocManager.moveDir("a1", "f1", DocManager.FILE_TYPE_FILE);
        DocManager.del("z1");
        assertEquals("[0-docs, Alpha.doc, _notes.txt, null]", names("root").toString());
        // f1 now holds the moved folder ahead of its own file, inside.txt.
        assertEquals("[A-docs, inside.txt]", names("f1").toString());

        DocManager.clearAll();
        // clearAll is expected to reset the root guid to ROOT_DIR_PARENT_GUID.
        assertEquals(DocManager.ROOT_DIR_PARENT_GUID, DocManager.getRootDirGuid());
    }

    @Test
    public void anItemWithoutAFileIdLeavesTheOthersReachable() {
        // The first item has a null guidFile, and no root item is added; the calls below must
        // still find, rename, move and delete the other items.
        DocManager.addAll(new FileListItem[]{new FileListItem(null, "root", "0-no-id", DocManager.FILE_TYPE_DIR),
            new FileListItem("f1", "root", "b-docs", DocManager.FILE_TYPE_DIR),
            new FileListItem("z1", "root", "zeta.pdf", DocManager.FILE_TYPE_FILE)});
        assertEquals("zeta.pdf", DocManager.getFileListItem("z1").fileDisplayName);
        DocManager.rename("f1", "c-docs", DocManager.FILE_TYPE_DIR);
        DocManager.moveDir("f1", "elsewhere", DocManager.FILE_TYPE_DIR);
        DocManager.del("z1");
        // Only the null-id folder is left in root, because f1 has moved out and z1 has been
        // deleted.
        assertEquals("[0-no-id]", names("root").toString());
        assertEquals("[c-docs]", names("elsewhere").toString());
    }
}
