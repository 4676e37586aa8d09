/*
 * Drives the law-recorder build (host "H1") end to end. After logging in, it makes one photo, one
 * voice clip and one video by pressing device keys. It then opens the file manager and checks that
 * each of its four tabs lists the matching recording or shows its empty view, selecting the three
 * files as it goes. Starting the upload opens the queue screen, which is watched until it empties
 * before its finished tab is checked. Finally each local file is compared byte for byte with the
 * file server's copy, found through the media records the platform holds under the account.
 */
package com.nordadex.ptt.ui.common_view.filemanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.poc_chat.ShadowPocActivity;
import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.ui_custom.lawdevices.activity.LawDevMainActivity;
import com.nordadex.ptt.ui_custom.lawdevices.fragment.LawDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import thc.utils.files.FileAppHelp;

/**
 * The file manager of the law recorder (H1), from its start: alice's recordings listed by kind,
 * uploaded to the file server with their records at the platform, queued while they go and
 * finished after.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FileManageActivityTest {

    @Test
    public void theRecordingsAreListedByKindAndUploaded() throws Exception {
        AppHost host = new AppHost("H1");
        LawDevMainActivity main = LawDevice.start(host);
        LawDevice.logIn(host, main, "alice", "alice-pw", "Alice");

        // a photo, a voice and a video
        File photos = FileAppHelp.getInstance().getPhotoSavePatchDir();
        File voices = FileAppHelp.getInstance().getVoiceSavePatchDir();
        File videos = FileAppHelp.getInstance().getVideoSavePatchDir();
        // The first key press must yield the photo: runUntil keeps advancing the host until the
        // photo folder holds exactly one file, failing after 10000 ms.
        LawDevice.press(host, 27, 0);
        assertTrue(host.runUntil(() -> photos.list().length == 1, 10000));
        // Each of the other two keys is pressed, the host run for 4 s, then pressed again, with a
        // 1.5 s run before each pair; afterwards the voice and video folders must each hold
        // exactly one file.
        for (int key : new int[]{173, 130}) {
            host.run(1500);
            LawDevice.press(host, key, 0);
            host.run(4000);
            LawDevice.press(host, key, 0);
        }
        assertTrue(host.runUntil(() -> voices.list().length == 1 && videos.list().length == 1, 10000));

        LawDevice.open(host, main, R.string.title_file_manager);
        FileManageActivity manager = host.awaitScreen(FileManageActivity.class, 5000);
        assertNotNull(manager);
        TabLayout tabs = manager.findViewById(R.id.viewNavigationView);
        ViewPager pager = manager.findViewById(R.id.viewPager);
        // The order follows tabs 0 to 2 (video, photo, voice); tab 3 has no recording, so name is
        // null there and its page must show the no-data view instead.
        List<String> recorded = List.of(videos.list()[0], photos.list()[0], voices.list()[0]);
        for (int tab = 0; tab < 4; tab++) {
            // The tab views are the children of the TabLayout's first child, so child number tab
            // there is the view to tap.
            host.tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(tab));
            // The page is taken from the adapter's fragment at that position, not from the pager's
            // laid-out children.
            View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
            String name = tab < 3 ? recorded.get(tab) : null;
            assertTrue(host.runUntil(() -> name == null ? page.findViewById(R.id.viewNoData).isShown() : AppHost.texts(page).contains(name), 10000));
            System.out.println(tabs.getTabAt(tab).getText() + ": " + AppHost.texts(page));
            if (name != null) {
                // The first select flag in each non-empty page is tapped, so three files are
                // marked before the upload starts.
                host.tap(page.findViewById(R.id.viewSelectFlag));
            }
        }
        System.out.println("selected: " + AppHost.texts(manager.findViewById(R.id.viewSelectSize)));

        // the queue while the three go up, then the finished ones
        host.tap(manager.findViewById(R.id.viewStartUpLoad));
        // The queue screen's decor view is read for all shown texts, both while uploading and on
        // its finished tab.
        FileUpListActivity queue = host.awaitScreen(FileUpListActivity.class, 10000);
        assertNotNull(queue);
        View list = queue.getWindow().getDecorView();
        assertTrue(host.runUntil(() -> AppHost.texts(list).containsAll(recorded), 10000));
        System.out.println("queue: " + AppHost.texts(list));
        // Up to 60 s for the queue to drain: its no-data view shows once nothing is waiting.
        assertTrue(host.runUntil(() -> queue.findViewById(R.id.viewNoData).isShown(), 60000));
        TabLayout done = queue.findViewById(R.id.viewNavigationView);
        // The second tab of the queue screen's navigation lists the finished uploads, read from
        // the same decor view.
        host.tap(((ViewGroup) done.getChildAt(0)).getChildAt(1));
        assertTrue(host.runUntil(() -> AppHost.texts(list).containsAll(recorded), 5000));
        System.out.println("finished: " + AppHost.texts(list));

        // each file on the file server, its record at the platform on alice's account
        JSONObject media = alice().getJSONObject("media");
        System.out.println("platform: " + media);
        // Same order as services below: videos with video, photos with image, voices with sound.
        File[] files = {videos.listFiles()[0], photos.listFiles()[0], voices.listFiles()[0]};
        String[] services = {"video", "image", "sound"};
        for (int i = 0; i < files.length; i++) {
            JSONArray kept = media.getJSONArray(services[i]);
            // Exactly one record per kind, matching the single file recorded of each.
            assertEquals(1, kept.size());
            String id = kept.getJSONObject(0).getString("url").replaceFirst("^https?://[^/]+/+", "");
            assertArrayEquals(Files.readAllBytes(files[i].toPath()), Files.readAllBytes(host.files().file(id).toPath()));
        }
    }

    /**
     * Returns the account whose user field is "alice" in the platform's world state, and fails the
     * test when none exists.
     */
    private static JSONObject alice() {
        for (Object account : ShadowPocActivity.world().getJSONArray("accounts")) {
            if ("alice".equals(((JSONObject) account).getString("user"))) {
                return (JSONObject) account;
            }
        }
        throw new AssertionError("no alice");
    }
}
