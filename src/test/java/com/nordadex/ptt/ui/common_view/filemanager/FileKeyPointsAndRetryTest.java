/*
 * Runs a whole law-recorder session. LawDevice starts and logs in the device, and key presses
 * record two video files, a photo and a voice. A text file is also written into the photo
 * directory. FileManageActivity's tabs are then filtered by the title menu and their type icons
 * tapped, and selected files are queued in FileUpListActivity. The helpers read sorted directory
 * listings, reach tab pages through the pager's adapter, climb from a file name to a view in its
 * row, and spot the failure icon by drawable constant state.
 */
package com.nordadex.ptt.ui.common_view.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.example.poc_chat.ShadowPocActivity;
import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.common_view.libphoto.photopreview.PhotoImagePagerActivity;
import com.nordadex.ptt.ui.common_view.video_record.PlayVideoActivity;
import com.nordadex.ptt.ui_custom.lawdevices.activity.LawDevMainActivity;
import com.nordadex.ptt.ui_custom.lawdevices.fragment.LawDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import thc.utils.files.FileAppHelp;

/**
 * The law recorder's file manager, from its start: the title's key-point filter, the files opened
 * by their type icons, and in the upload list a failed row retried by a tap and records deleted by
 * a long press.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileKeyPointsAndRetryTest {
    /**
     * Key codes handed to LawDevice.press for video, voice, photo and mark.
     */
    private static final int VIDEO = 130, VOICE = 173, PHOTO = 27, MARK = 89;

    @Test
    public void keyPointsFilterFilesOpenByKindAndUploadsRetryOrDelete() throws Exception {
        AppHost host = new AppHost("H1");
        LawDevMainActivity main = LawDevice.start(host);
        LawDevice.logIn(host, main, "alice", "alice-pw", "Alice");

        // a video marked while it runs (its key-point part IMP_vid_), a photo, a voice, and a
        // document copied onto the device beside the photos
        File videos = FileAppHelp.getInstance().getVideoSavePatchDir();
        File photos = FileAppHelp.getInstance().getPhotoSavePatchDir();
        File voices = FileAppHelp.getInstance().getVoiceSavePatchDir();
        // Start, mark and stop must leave two files in the video directory, a key-point part and a
        // plain part, as the wait below requires.
        LawDevice.press(host, VIDEO, 0);
        host.run(3000);
        LawDevice.press(host, MARK, 0);
        host.run(3000);
        LawDevice.press(host, VIDEO, 0);
        assertTrue(host.runUntil(() -> names(videos).size() == 2, 10000));
        host.run(1500);
        LawDevice.press(host, PHOTO, 0);
        assertTrue(host.runUntil(() -> names(photos).size() == 1, 10000));
        host.run(1500);
        LawDevice.press(host, VOICE, 0);
        host.run(4000);
        LawDevice.press(host, VOICE, 0);
        assertTrue(host.runUntil(() -> names(voices).size() == 1, 10000));
        File document = new File(photos, "notes.txt");
        // A 1000-line text file that is not media; the manager is expected to list it on its
        // fourth tab.
        Files.write(document.toPath(), "the shift's notes\n".repeat(1000).getBytes());
        String keyPoint = names(videos).get(0), plain = names(videos).get(1), photo = names(photos).get(0), voice = names(voices).get(0);
        System.out.println("recorded: " + names(videos) + names(photos) + names(voices));
        assertTrue(keyPoint.startsWith("IMP_vid_") && plain.startsWith("vid_"));

        LawDevice.open(host, main, R.string.title_file_manager);
        FileManageActivity manager = host.awaitScreen(FileManageActivity.class, 5000);
        assertNotNull(manager);
        // Tab 0 lists the videos; its list loads asynchronously, so both names are awaited.
        assertTrue(host.runUntil(() -> AppHost.texts(page(manager, 0)).containsAll(List.of(keyPoint, plain)), 10000));

        // the title's menu: key points only, then none, then all; a page shown later takes the choice
        host.tap(manager.findViewById(R.id.viewTitle));
        // With key points only, tab 0 keeps just the IMP_ video, and tab 2, the voices, has no
        // key-point file, so it shows its empty view.
        host.tap("File Main Point");
        assertTrue(host.runUntil(() -> AppHost.texts(page(manager, 0)).contains(keyPoint) && !AppHost.texts(page(manager, 0)).contains(plain), 10000));
        tab(host, manager, 2);
        assertTrue(host.runUntil(() -> page(manager, 2).findViewById(R.id.viewNoData).isShown(), 10000));
        host.tap(manager.findViewById(R.id.viewTitle));
        // The no-point choice also reaches tab 0 when it is shown again, leaving only the plain
        // video there.
        host.tap("File No Point");
        assertTrue(host.runUntil(() -> AppHost.texts(page(manager, 2)).contains(voice), 10000));
        tab(host, manager, 0);
        assertTrue(host.runUntil(() -> AppHost.texts(page(manager, 0)).contains(plain) && !AppHost.texts(page(manager, 0)).contains(keyPoint), 10000));
        host.tap(manager.findViewById(R.id.viewTitle));
        host.tap("File All");
        assertTrue(host.runUntil(() -> AppHost.texts(page(manager, 0)).containsAll(List.of(keyPoint, plain)), 10000));
        System.out.println("videos, all: " + AppHost.texts(page(manager, 0)));

        // the type icons: the video plays, the photo opens in the pager, the voice and the
        // document go to the device's other apps
        host.tap(row(page(manager, 0), keyPoint, R.id.viewFileTypeImg));
        PlayVideoActivity player = host.awaitScreen(PlayVideoActivity.class, 5000);
        assertNotNull(player);
        assertEquals(new File(videos, keyPoint).getAbsolutePath(), player.getIntent().getStringExtra("videoPath"));
        host.back();
        tab(host, manager, 1);
        assertTrue(host.runUntil(() -> AppHost.texts(page(manager, 1)).contains(photo), 10000));
        host.tap(row(page(manager, 1), photo, R.id.viewFileTypeImg));
        PhotoImagePagerActivity pager = host.awaitScreen(PhotoImagePagerActivity.class, 5000);
        assertNotNull(pager);
        System.out.println("pager: " + pager.getIntent().getExtras());
        host.back();
        tab(host, manager, 2);
        assertTrue(host.runUntil(() -> AppHost.texts(page(manager, 2)).contains(voice), 10000));
        // The voice and document taps open no screen of the app; their intents are collected by
        // the host and checked together below.
        host.tap(row(page(manager, 2), voice, R.id.viewFileTypeImg));
        tab(host, manager, 3);
        assertTrue(host.runUntil(() -> AppHost.texts(page(manager, 3)).contains(document.getName()), 10000));
        host.tap(row(page(manager, 3), document.getName(), R.id.viewFileTypeImg));
        List<Intent> handed = host.systemIntents();
        System.out.println("to other apps: " + handed);
        // Exactly two intents in tap order, voice first and document second, each an ACTION_VIEW
        // on a content URI of the app's file provider with read permission granted.
        assertEquals(2, handed.size());
        for (int i = 0; i < 2; i++) {
            Intent view = handed.get(i);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("com.nordadex.ptt.fileprovider", view.getData().getAuthority());
            assertTrue(view.getData().getPath().endsWith(i == 0 ? voice : document.getName()));
            assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        }
        assertEquals(FileManageActivity.class, host.top().getClass());

        // the key-point video and the photo go up while the file server refuses: both fail
        tab(host, manager, 0);
        // The selection made on tab 0 must still hold after switching to tab 1, since both files
        // are expected in the upload list.
        host.tap(row(page(manager, 0), keyPoint, R.id.viewSelectFlag));
        tab(host, manager, 1);
        host.tap(row(page(manager, 1), photo, R.id.viewSelectFlag));
        // The server refuses before the upload starts, so both rows must end with the failure mark
        // that failed looks for.
        host.files().refuse(true);
        host.tap(manager.findViewById(R.id.viewStartUpLoad));
        FileUpListActivity queue = host.awaitScreen(FileUpListActivity.class, 10000);
        assertNotNull(queue);
        View list = queue.getWindow().getDecorView();
        assertTrue(host.runUntil(() -> failed(queue, keyPoint) && failed(queue, photo), 30000));
        System.out.println("failed: " + AppHost.texts(list));

        // a long press on the photo's row deletes its record; a tap on the video's, with the
        // server taking files again, sends it
        host.longTap(photo);
        host.tap(queue.getString(R.string.delete));
        // The delete removes the photo's row at once, with no run time needed.
        assertFalse(AppHost.texts(list).contains(photo));
        host.files().refuse(false);
        host.tap(keyPoint);
        // Once the retried upload succeeds, the pending list is empty and shows its no-data view.
        assertTrue(host.runUntil(() -> queue.findViewById(R.id.viewNoData).isShown(), 30000));
        // The account's media record holds one video with a non-empty URL and no image, since the
        // photo's record was deleted before it could be sent.
        JSONObject media = alice().getJSONObject("media");
        System.out.println("platform: " + media);
        assertEquals(1, media.getJSONArray("video").size());
        assertTrue(media.getJSONArray("video").getJSONObject(0).getString("url").length() > 0);
        assertTrue(media.getJSONArray("image") == null || media.getJSONArray("image").isEmpty());
        // The upload count now is the baseline for showing that a tap on a finished row sends
        // nothing more.
        int sent = host.files().uploaded().size();
        TabLayout done = queue.findViewById(R.id.viewNavigationView);
        // Tab 1 of the strip is the finished list, where the key-point video now appears and the
        // deleted photo does not.
        host.tap(((ViewGroup) done.getChildAt(0)).getChildAt(1));
        assertTrue(host.runUntil(() -> AppHost.texts(list).contains(keyPoint), 5000));
        assertFalse(AppHost.texts(list).contains(photo));

        // a tap on a finished row sends nothing again; its long press deletes its record
        host.tap(keyPoint);
        host.run(4000);
        assertEquals(sent, host.files().uploaded().size());
        assertEquals(1, media.getJSONArray("video").size());
        host.longTap(keyPoint);
        host.tap(queue.getString(R.string.delete));
        assertTrue(queue.findViewById(R.id.viewNoData).isShown());
        // Switching to the other tab and back must still show the no-data view, so the delete
        // removed the record and not just its row.
        host.tap(((ViewGroup) done.getChildAt(0)).getChildAt(0));
        host.tap(((ViewGroup) done.getChildAt(0)).getChildAt(1));
        assertTrue(queue.findViewById(R.id.viewNoData).isShown());
        System.out.println("after the deletes: " + AppHost.texts(list));
    }

    private static JSONObject alice() {
        // Finds the alice account in ShadowPocActivity's world by its user field and fails the
        // test if there is none.
        for (Object account : ShadowPocActivity.world().getJSONArray("accounts")) {
            if ("alice".equals(((JSONObject) account).getString("user"))) {
                return (JSONObject) account;
            }
        }
        throw new AssertionError("no alice");
    }

    private static List<String> names(File dir) {
        // File.list returns null for a missing or unreadable directory, which counts here as no
        // files; sorting gives a fixed order, so callers can pick files by index.
        String[] names = dir.list();
        if (names == null) {
            return List.of();
        }
        Arrays.sort(names);
        return Arrays.asList(names);
    }

    private static View page(FileManageActivity manager, int tab) {
        return ((FragmentPagerAdapter) ((ViewPager) manager.findViewById(R.id.viewPager)).getAdapter()).getItem(tab).getView();
    }

    private static void tab(AppHost host, FileManageActivity manager, int tab) {
        // Child 0 of the TabLayout is its strip of tab views, so the tab-th child of that strip is
        // the tab to tap.
        host.tap(((ViewGroup) ((TabLayout) manager.findViewById(R.id.viewNavigationView)).getChildAt(0)).getChildAt(tab));
    }

    /** The view of that id in the row that shows the name. */
    private static View row(View page, String name, int id) {
        View view = AppHost.withText(page, name);
        // The first ancestor of the name that contains the id is the nearest row, so the view
        // returned belongs to that file.
        while (view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        return view.findViewById(id);
    }

    /** True when the upload list's row of the name shows the failure mark. */
    private static boolean failed(FileUpListActivity queue, String name) {
        View root = queue.getWindow().getDecorView();
        // A row that is not listed yet counts as not failed, so runUntil keeps polling.
        if (AppHost.withText(root, name) == null) {
            return false;
        }
        ImageView mark = (ImageView) row(root, name, R.id.viewUpLoadStateFlag);
        // Drawables loaded from the same resource share a constant state, so comparing states
        // tells the failure icon apart from other state icons.
        return mark.isShown() && mark.getDrawable() != null
                && mark.getDrawable().getConstantState() == queue.getDrawable(R.mipmap.ic_upload_fail).getConstantState();
    }
}
