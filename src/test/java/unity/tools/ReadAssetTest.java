package unity.tools;

import com.dalnezo.activity.YMBridgeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReadAssetTest {
    @Test
    public void readsTheAppsAssetsOnceInit() {
        // Before init nothing is read, and the "no" is not cached.
        assertFalse(ReadAsset.isFileExists("privacy.html"));
        assertNull(ReadAsset.readFile("privacy.html"));
        assertEquals("", ReadAsset.readString("privacy.html"));

        ReadAsset.init(Robolectric.buildActivity(YMBridgeActivity.class).setup().get());
        assertTrue(ReadAsset.isFileExists("privacy.html"));
        assertTrue(ReadAsset.readString("privacy.html").contains("隐私政策"));
        assertFalse(ReadAsset.isFileExists("missing.json"));
        assertNull(ReadAsset.readFile("missing.json"));
        assertEquals("", ReadAsset.readString("missing.json"));
    }
}
