/*
 * Exercises the module's two databases through their DAOs. The shipped question bank is copied by
 * LocalDBManager.copySetsDB and then read through GroupDao, ContentDao, TitleDao and
 * ContentDetailDao. The app database holds subscriptions and is upgraded by DBOpenHelper.
 * LocalDBManager is reset before every test, so each test starts without a manager from an earlier
 * one. Each read feeds the next: a group's id finds its contents, and a content's id finds its
 * titles.
 */
package com.evdanix.app.pthcore;

import android.app.Application;

import com.evdanix.app.pthbase.dao.DBOpenHelper;
import com.evdanix.app.pthbase.dao.DaoMaster;
import com.evdanix.app.pthbase.dao.LocalDBManager;
import com.evdanix.app.pthbase.dao.MsgInfo;
import com.evdanix.app.pthbase.dao.MsgInfoDao;
import com.evdanix.app.pthbase.dao.PTHContent;
import com.evdanix.app.pthbase.dao.PTHGroup;
import com.evdanix.app.pthbase.dao.PTHTitle;
import com.evdanix.app.pthbase.dao.UserSubscribe;
import com.evdanix.app.pthbase.utils.PthBaseUtils;
import com.evdanix.app.pthcore.db.ContentDao;
import com.evdanix.app.pthcore.db.ContentDetailDao;
import com.evdanix.app.pthcore.db.GroupDao;
import com.evdanix.app.pthcore.db.SubscribeDao;
import com.evdanix.app.pthcore.db.TitleDao;

import org.greenrobot.greendao.database.Database;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Mandarin module's databases: the shipped question bank and the app database. */
@RunWith(RobolectricTestRunner.class)
public class MandarinDataTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshManager() {
        // Clears LocalDBManager's held manager, so copies and lookups in one test do not carry
        // over a manager opened in another.
        LocalDBManager.setManagerIsNull();
    }

    @Test
    public void theCopiedQuestionBankOpensAndTheDaosReadGroupsContentsAndTitles() {
        // Copies the bundled bank into the databases directory and records its package version,
        // which the next two lines check.
        LocalDBManager.copySetsDB(app);

        assertEquals("1", PthBaseUtils.getTextPackageVersion(app));
        assertTrue(new File(PthBaseUtils.getDatabasesPath(app) + "pth_1.db").isFile());
        // Module 2 has four groups sorted by their order. The first one's id is what the next
        // query uses to fetch its contents.
        List<PTHGroup> practice = GroupDao.getInstance().getGroupIdByModuleSortByOrder(app, 2);
        assertEquals(4, practice.size());
        assertEquals("单音节", practice.get(0).getGroup_name());
        List<PTHContent> contents = ContentDao.getInstance().getByModuleSortByOrder(app, practice.get(0).getId());
        assertEquals(1, contents.size());
        List<PTHTitle> titles = TitleDao.getInstance().getTitleByContentId(app, contents.get(0).getId());
        // The single content of that first group carries 12 titles; the first has pinyin "bā".
        assertEquals(12, titles.size());
        assertEquals("bā", titles.get(0).getPinyin());
        // Content 204's detail row holds a time of 180.
        assertEquals(180, ContentDetailDao.getInstance().getByContentId(app, 204).getTime());
    }

    @Test
    public void theSmartTestDrawsContentsWithTheirTitlesFromModuleOneGroups() {
        LocalDBManager.copySetsDB(app);

        // The smart test picks its groups itself; every group it returns has module 1, with
        // contents that belong to it and have titles loaded.
        List<PTHGroup> groups = GroupDao.getInstance().getGroupByTest(app);

        assertEquals(3, groups.size());
        for (PTHGroup group : groups) {
            assertEquals(1, group.getModule());
            for (PTHContent content : group.getPthContentList()) {
                assertEquals(group.getId(), content.getGroup_id());
                assertFalse(content.getPthTitles().isEmpty());
            }
        }
        // child type 3 (short texts) get four titles from a random place
        PTHContent essay = ContentDao.getInstance().getContentAndTitles(app, 104);
        assertEquals(4, essay.getPthTitles().size());
    }

    @Test
    public void aSubscriptionIsSavedAndReadForItsUserOnly() {
        UserSubscribe subscribe = new UserSubscribe();
        subscribe.setUser_id(42);
        subscribe.setLive_id(7);

        SubscribeDao.getInstance().add(app, subscribe);

        // isSubscribe takes the live id first and the user id second. Only the exact pair (7, 42)
        // matches; another user or another live does not.
        assertTrue(SubscribeDao.getInstance().isSubscribe(app, 7, 42));
        assertFalse(SubscribeDao.getInstance().isSubscribe(app, 7, 43));
        assertFalse(SubscribeDao.getInstance().isSubscribe(app, 8, 42));
    }

    @Test
    public void anUpgradeOfTheAppDatabaseCreatesTheDroppedTablesAgain() {
        // A separate file name keeps this upgrade test off the app's own database.
        DBOpenHelper helper = new DBOpenHelper(app, "pth_upgrade.db");
        Database db = helper.getWritableDb();

        // onUpgrade is called directly from version 1 to 2. The insert and count below work only
        // if the message table exists again afterwards.
        helper.onUpgrade(db, 1, 2);

        MsgInfoDao messages = new DaoMaster(db).newSession().getMsgInfoDao();
        MsgInfo msg = new MsgInfo();
        msg.setMsgId(3);
        msg.setSkuId(768);
        messages.insert(msg);
        assertEquals(1, messages.count());
    }
}
