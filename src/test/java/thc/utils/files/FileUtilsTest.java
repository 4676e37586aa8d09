/*
 * Checks FileUtils and FileTypeUtils helpers against a temporary folder: creating a file together
 * with its missing parents, summing file sizes through nested folders, formatting byte counts, and
 * classifying paths by extension.
 */
package thc.utils.files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;

import thc.utils.constant.CommonConstant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FileUtilsTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void createOrExistsFileMakesParentsButRefusesAFolder() {
        File file = new File(temp.getRoot(), "a/b/c.txt");
        assertTrue(FileUtils.createOrExistsFile(file.getPath()));
        assertTrue(file.isFile());
        // A second call on a file that already exists still returns true.
        assertTrue(FileUtils.createOrExistsFile(file.getPath()));
        // The parent path is an existing folder, so false comes back and no file is made in its
        // place.
        assertFalse(FileUtils.createOrExistsFile(file.getParent()));
    }

    @Test
    public void dirLengthCountsNestedFiles() throws Exception {
        write(new File(temp.getRoot(), "one.bin"), 100);
        write(new File(temp.newFolder("sub"), "two.bin"), 28);
        // 100 bytes at the root plus 28 bytes in sub give 128; the folders themselves add nothing.
        assertEquals(128, FileUtils.getDirLength(temp.getRoot()));
    }

    @Test
    public void sizesUseTheLargestFittingUnit() {
        assertEquals("1023B", FileUtils.byte2FitMemorySize(1023));
        // 1536 / 1024 = 1.5, shown with two decimals and no space before the unit; 1023 stays
        // below a kilobyte, so it is kept as whole bytes.
        assertEquals("1.50KB", FileUtils.byte2FitMemorySize(1536));
        assertEquals("2.00MB", FileUtils.byte2FitMemorySize(2L * 1024 * 1024));
        // 1280 MB / 1024 = 1.25 GB.
        assertEquals("1.25GB", FileUtils.byte2FitMemorySize(1280L * 1024 * 1024));
    }

    @Test
    public void fileTypeFollowsTheExtensionInAnyCase() {
        assertEquals(CommonConstant.FileType.PHOTO, FileTypeUtils.getFileType("/x/img_1.JPG"));
        assertEquals(CommonConstant.FileType.VIDEO, FileTypeUtils.getFileType("/x/IMP_vid_1.mp4"));
        assertEquals(CommonConstant.FileType.VOICE, FileTypeUtils.getFileType("/x/aud.amr"));
        assertEquals(CommonConstant.FileType.FILE, FileTypeUtils.getFileType("/x/doc.pdf"));
        // The dot in the folder name is not read as an extension, because the file itself has
        // none.
        assertEquals(CommonConstant.FileType.UNKNOWN, FileTypeUtils.getFileType("/x.dir/noext"));
    }

    private static void write(File file, int bytes) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }
}
