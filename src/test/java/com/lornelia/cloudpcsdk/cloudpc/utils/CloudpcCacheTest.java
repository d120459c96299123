package com.lornelia.cloudpcsdk.cloudpc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Logout and a new partner account clear the cache: what was stored is gone afterwards. */
@RunWith(RobolectricTestRunner.class)
public class CloudpcCacheTest {
    @Test
    public void clearAllDeletesTheStoredEntries() {
        CloudpcCache.init(RuntimeEnvironment.getApplication());
        CloudpcCache.clearAll(); // an earlier test may have opened the store under the default name, kept on disk between runs
        CloudpcCache.putString("k", "v");
        CloudpcCache.saveUserIp("10.0.0.1");
        assertEquals("v", CloudpcCache.getString("k"));
        CloudpcCache.clearAll();
        assertNull(CloudpcCache.getString("k"));
        assertNull(CloudpcCache.getUserIpList());
    }
}
