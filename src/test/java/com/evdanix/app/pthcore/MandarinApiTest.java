/*
 * Calls the module's API services against StubServer, which is started once for the class. Each
 * call returns an RxJava stream that blockingFirst turns into a synchronous result. One test
 * checks that the package list parses. The other checks a user's VIP state and how point results
 * from repeated submissions are kept.
 */
package com.evdanix.app.pthcore;

import com.evdanix.app.pthcore.activity.vip.exam.VipStateBean;
import com.evdanix.app.pthcore.api.KetangApi;
import com.evdanix.app.pthcore.api.MandarinApi;
import com.evdanix.app.pthcore.bean.BaseModle;
import com.evdanix.app.pthcore.bean.PackageBean;
import com.evdanix.app.pthcore.bean.UserPointResult;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The Mandarin module's API clients against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class MandarinApiTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void thePackageListReachesTheServerAndParses() {
        BaseModle<List<PackageBean>> reply = MandarinApi.getService().getPackages().blockingFirst();

        assertEquals(BaseModle.STATE_SUCCESS, reply.getState());
        // Two packages come back; the first has type 1 and version "1".
        assertEquals(2, reply.getResInfo().size());
        assertEquals(1, reply.getResInfo().get(0).getType());
        assertEquals("1", reply.getResInfo().get(0).getVersion());
    }

    @Test
    public void aUserHoldsNoVipServiceAndKeepsTheBestPointScore() {
        BaseModle<VipStateBean> vip = KetangApi.getService().getVipService(5, 768).blockingFirst();
        // User 5 holds no VIP service for sku 768.
        assertFalse(vip.getResInfo().getState());

        // Content 103 is submitted twice for the same user 5, first 80.5 and then 60.
        MandarinApi.getService().submitPointResult(2, 103, 5, 80.5).blockingFirst();
        MandarinApi.getService().submitPointResult(2, 103, 5, 60).blockingFirst();
        List<UserPointResult> points = MandarinApi.getService().getPointResults(5).blockingFirst().getResInfo();
        // Only one entry remains, and it holds 80.5, the higher score rather than the later one.
        assertEquals(1, points.size());
        assertEquals(103, points.get(0).getContentId());
        assertEquals(80.5, points.get(0).getScore(), 0.001);
    }
}
