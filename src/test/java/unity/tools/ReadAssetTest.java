/*
 * Checks ReadAsset against the app's real assets while every asset read returns at most 64 bytes,
 * so code that expects one read to fill its buffer would cut files short. The ShortReads shadow
 * takes over AssetInputStream's read methods and forwards each to the real method through a
 * Robolectric reflector, with the length capped. The test reads once before init and again after
 * init with a built bridge activity.
 */
package unity.tools;

import android.content.res.AssetManager;

import com.dalnezo.activity.YMBridgeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowArscAssetInputStream;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.reflector.Reflector.reflector;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReadAssetTest.ShortReads.class)
public class ReadAssetTest {
    /** Asset streams that, like many streams, may hand back fewer bytes than asked in one read. */
    @Implements(AssetManager.AssetInputStream.class)
    public static class ShortReads extends ShadowArscAssetInputStream {
        @RealObject
        private AssetManager.AssetInputStream real;

        @Implementation
        protected int read(byte[] b) throws IOException {
            // Routed through the three-argument form so it gets the cap too.
            return read(b, 0, b.length);
        }

        @Implementation
        protected int read(byte[] b, int off, int len) throws IOException {
            // @Direct reaches the real read beneath this shadow instead of calling the shadow
            // again, which would recurse without end. A request for 8192 bytes gets at most 64.
            return reflector(Reads.class, real).read(b, off, Math.min(len, 64));
        }
    }

    @ForType(AssetManager.AssetInputStream.class)
    interface Reads {
        @Direct
        int read(byte[] b, int off, int len) throws IOException;
    }

    @Test
    public void readsTheAppsAssetsOnceInit() {
        // Before init nothing is read, and the "no" is not cached.
        assertFalse(ReadAsset.isFileExists("privacy.html"));
        // A file that is missing or not yet readable gives null from readFile but "" from
        // readString.
        assertNull(ReadAsset.readFile("privacy.html"));
        assertEquals("", ReadAsset.readString("privacy.html"));

        ReadAsset.init(Robolectric.buildActivity(YMBridgeActivity.class).setup().get());
        assertTrue(ReadAsset.isFileExists("privacy.html"));
        String privacy = ReadAsset.readString("privacy.html");
        // The file ends with a newline after </html>, so its last bytes must come through the
        // short reads too.
        assertTrue(privacy.contains("隐私政策") && privacy.endsWith("</html>\n"));
        assertFalse(ReadAsset.isFileExists("missing.json"));
        assertNull(ReadAsset.readFile("missing.json"));
        assertEquals("", ReadAsset.readString("missing.json"));
    }
}
