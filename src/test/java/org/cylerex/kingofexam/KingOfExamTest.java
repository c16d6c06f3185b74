/*
 * Starts the game's launcher activity under Robolectric and checks the state that its static
 * members hold afterwards. Every test first calls launch(), which finds the activity class through
 * the package's launcher intent rather than naming it. The test then calls the activity's static
 * entry points and runs idle() before it asserts, so anything those calls posted to the main
 * thread has already run. logged() searches Robolectric's captured log for the lines that the
 * update-agent and renderer stubs write.
 */
package org.cylerex.kingofexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class KingOfExamTest {

    /** Opens the activity that the manifest's launcher intent names, as the host does. */
    private static kingofexam launch() throws Exception {
        // This returns the manifest's MAIN/LAUNCHER activity intent; if the manifest declares
        // none, it is null and the next line throws NullPointerException.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("org.cylerex.kingofexam");
        // asSubclass throws ClassCastException unless the launcher activity is kingofexam or a
        // subclass of it, so a wrong manifest fails here.
        Class<? extends kingofexam> launched =
                Class.forName(intent.getComponent().getClassName()).asSubclass(kingofexam.class);
        // setup() runs create, start, postCreate, resume and visible, so the views built in
        // onCreate exist on return.
        return Robolectric.buildActivity(launched, intent).setup().get();
    }

    private static boolean logged(String tag, String part) {
        // This is true when any message logged under the tag contains part as a substring.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(part));
    }

    private static void idle() {
        // Runs the tasks queued on the main looper so far, so the assertions that follow see their
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsFromLauncher() throws Exception {
        kingofexam activity = launch();
        // The static context must be this instance, and the stub activity's GL view must be the
        // first child of the content frame.
        assertSame(activity, kingofexam.getContext());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(activity.mGLSurfaceView, content.getChildAt(0));
        assertFalse(kingofexam.m_webView.getSettings().getJavaScriptEnabled());
        // A background colour of 0 is fully transparent black (0x00000000).
        assertEquals(0, shadowOf(kingofexam.m_webView).getBackgroundColor());
        assertSame(kingofexam.m_webLayout, kingofexam.m_webView.getParent());
        // The update-agent stub logs only while this switch is on, so the next check proves
        // update() ran after LOG was set.
        assertTrue(com.umeng.common.Log.LOG);
        assertTrue(logged("UmengUpdateAgent", "no update available"));
        assertFalse(kingofexam.initialOK);
    }

    @Test
    public void keepsWhatTheGameSends() throws Exception {
        launch();
        // idle() runs before currentDiamondNo is read, but sendInstance's values are checked at
        // once, so they must be stored synchronously.
        kingofexam.initial(12);
        idle();
        assertEquals(12, kingofexam.currentDiamondNo);
        kingofexam.sendInstance(3, 77);
        assertEquals(3, kingofexam.parentInstanceType);
        assertEquals(77, kingofexam.parentInstance);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void showsPageSizedFromReference() throws Exception {
        // With w360dp-h640dp at xxhdpi (3 px per dp), the screen is 1080 by 1920 px.
        kingofexam activity = launch();
        kingofexam.showHTMLPage(1);
        idle();
        assertEquals("file:///android_asset/1.htm", shadowOf(kingofexam.m_webView).getLastLoadedUrl());
        // open throws IOException if the asset is not packaged, so the loaded URL must name a real
        // file.
        activity.getAssets().open("1.htm").close();
        assertSame(activity.findViewById(android.R.id.content), kingofexam.m_webLayout.getParent());
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) kingofexam.m_webLayout.getLayoutParams();
        // Width 1020 = 1080 − 30 − 30, and height 1680 = 1920 − 30 top − 210 bottom, so the page
        // fills the screen less its margins.
        assertEquals(1020, p.width);
        assertEquals(1680, p.height);
        assertEquals(30, p.topMargin);
        assertEquals(210, p.bottomMargin);
        assertEquals(30, p.leftMargin);
        assertEquals(30, p.rightMargin);
    }

    @Test
    public void removesPageOnceAndShowsAgain() throws Exception {
        kingofexam activity = launch();
        kingofexam.showHTMLPage(1);
        kingofexam.removeHTMLPage();
        idle();
        assertNull(kingofexam.m_webLayout.getParent());
        // A second removal must not throw, and the layout stays detached; showing a page again
        // reattaches it.
        kingofexam.removeHTMLPage();
        idle();
        assertNull(kingofexam.m_webLayout.getParent());
        kingofexam.showHTMLPage(2);
        idle();
        assertSame(activity.findViewById(android.R.id.content), kingofexam.m_webLayout.getParent());
    }

    @Test
    public void backKeyDownGoesToRendererAndLongPressIsConsumed() throws Exception {
        launch();
        View page = kingofexam.m_webView;
        // View keeps its key listener in the private ListenerInfo, so the test reaches it by
        // reflection.
        Object listeners = ReflectionHelpers.getField(page, "mListenerInfo");
        View.OnKeyListener keys = ReflectionHelpers.getField(listeners, "mOnKeyListener");
        int back = KeyEvent.KEYCODE_BACK;
        // Back-up and menu-down return false and never reach the renderer; only back-down is
        // consumed and logged with key code 4.
        assertFalse(keys.onKey(page, back, new KeyEvent(KeyEvent.ACTION_UP, back)));
        assertFalse(keys.onKey(page, KeyEvent.KEYCODE_MENU,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertFalse(logged("Cocos2dxRenderer", "handleKeyDown"));
        assertTrue(keys.onKey(page, back, new KeyEvent(KeyEvent.ACTION_DOWN, back)));
        assertTrue(logged("Cocos2dxRenderer", "handleKeyDown " + back));
        // The long-click listener returns true, so a long press on the page is consumed.
        assertTrue(shadowOf(page).getOnLongClickListener().onLongClick(page));
    }
}
