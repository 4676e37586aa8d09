/*
 * Walks three rows of the settings screen opened from the main screen. The GPS filter row flips
 * TimerLocationService's static filter flag, and the system-settings row hands an
 * android.settings.SETTINGS intent to the system. The volume row opens a fragment page whose tone
 * and prompt choices are read back when the page is opened again. The second page must be a
 * different activity instance, so the values it shows come from saved state and not from views
 * left on screen.
 */
package com.nordadex.ptt.ui.common_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.TransitionDrawable;
import android.widget.TextView;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseFragment;
import com.nordadex.ptt.profession.location.TimerLocationService;
import com.nordadex.ptt.ui.keypad_adapt.contracts.AdaptContracts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import thc.utils.StringUtil;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SetRowsTest {

    @Test
    public void theGpsFilterTogglesTheSystemSettingsOpenAndTheToneAndPromptVolumesAreKept() throws Exception {
        AppHost host = new AppHost();
        SetActivity settings = SettingsScreen.open(host, host.startLoggedIn("alice", "alice-pw"));

        // The flag is read before the tap, so the test holds whichever value the run starts with
        // and only needs it to change.
        boolean filter = TimerLocationService.hasNeedFilter();
        host.tap(settings.findViewById(R.id.viewGpsFilterItem));
        assertNotEquals(filter, TimerLocationService.hasNeedFilter());

        host.tap(settings.findViewById(R.id.view_sysSetting));
        assertTrue(host.systemIntents().stream().anyMatch(i -> "android.settings.SETTINGS".equals(i.getAction())));

        host.tap(settings.findViewById(R.id.view_volume_set));
        FragmentContainerActivity volume = host.awaitScreen(FragmentContainerActivity.class, 5000);
        // entered from below, the page selects its last row
        ((GWBaseFragment) volume.getSupportFragmentManager().findFragmentById(R.id.viewFrameLayout)).adaptOnEnter(AdaptContracts.KeyCode.KEY_Up);
        // The selected row is recognised by its TransitionDrawable background.
        assertTrue(volume.findViewById(R.id.viewVoiceEnhance).getBackground() instanceof TransitionDrawable);
        host.tap(volume.findViewById(R.id.view_tone_volume_item));
        host.tap(StringUtil.getString(R.string.vibration));
        host.tap(volume.findViewById(R.id.view_tts_volume_item));
        host.tap(StringUtil.getString(R.string.low));
        // Leaving the page before tapping the row again makes the next awaitScreen return a new
        // page.
        host.back();

        // the page opened again reads both back
        host.tap(settings.findViewById(R.id.view_volume_set));
        FragmentContainerActivity again = host.awaitScreen(FragmentContainerActivity.class, 5000);
        assertTrue(again != volume);
        assertEquals(StringUtil.getString(R.string.vibration), ((TextView) again.findViewById(R.id.view_tone_volume_value)).getText().toString());
        assertEquals(StringUtil.getString(R.string.low), ((TextView) again.findViewById(R.id.view_tts_volume_value)).getText().toString());
    }
}
