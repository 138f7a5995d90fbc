/*
 * Records downloaded videos in the LecloudDownload.db table from LeDownloadHelper, and can import
 * finished downloads from a JSDownloadDao store. The import path filters completed entries,
 * resolves each file's local path, builds rows with createLeDownloadInfo and hands them to
 * addListToLeDB. That method inserts each row through addOneToLeDB after an isExits check on uu
 * and vu. Most methods close the shared db field after use, and getDB reopens it on the next call.
 */
package duia.com.ssx.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garvador.app.Tiiku.Duia.KJZ.videodb.CachedShow;
import com.garvador.app.Tiiku.Duia.KJZ.videodb.JSDownloadDao;
import duia.com.ssx.utils.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LeDownloadDao {

    private SQLiteDatabase db;
    private LeDownloadHelper helper;
    private Object dbLock = new Object();

    public LeDownloadDao(Context context) {
        this.helper = new LeDownloadHelper(context);
        db = this.helper.getWritableDatabase();
    }

    /**
     * Rows whose uu and vu pair is already stored are skipped, and i2 counts inserts that returned
     * false. The result is true exactly when i2 is nonzero, e.g. three new rows with one failed
     * insert give true, and an empty list gives false.
     */
    public synchronized boolean addListToLeDB(List<LeDownloadInfo> infos) {
        int i = 0;
        int i2 = 0;
        while (i < infos.size()) {
            LeDownloadInfo info = infos.get(i);
            if (!isExits(info.getUu(), info.getVu())) {
                i2 = !addOneToLeDB(info) ? i2 + 1 : i2;
            }
            i++;
        }
        if (i2 != 0) {
            return true;
        }
        return false;
    }

    public synchronized boolean addOneToLeDB(LeDownloadInfo info) {
        LeDownloadInfo channelInfo = info;
        db = getDB();
        ContentValues values = new ContentValues();
        // Every LeDownloadInfo field goes into the column of the same name, with ints boxed for
        // ContentValues.
        values.put("fileName", channelInfo.getFileName());
        values.put("fileSavePath", channelInfo.getFileSavePath());
        values.put("state", Integer.valueOf(channelInfo.getState()));
        values.put("downloadUrl", channelInfo.getDownloadUrl());
        values.put("downloadState", Integer.valueOf(channelInfo.getDownloadState()));
        values.put("vu", channelInfo.getVu());
        values.put("uu", channelInfo.getUu());
        values.put("retryCount", Integer.valueOf(channelInfo.getRetryCount()));
        values.put("autoResume", Integer.valueOf(channelInfo.getAutoResume()));
        values.put("progress", Integer.valueOf(channelInfo.getProgress()));
        values.put("autoRename", Integer.valueOf(channelInfo.getAutoRename()));
        values.put("fileLength", Integer.valueOf(channelInfo.getFileLength()));
        values.put("downloadUrl", channelInfo.getDownloadUrl());
        // insert returns -1 on failure, the only case reported as false.
        long result = this.db.insert(LeDownloadHelper.INFO_TABLE, null, values);
        closeDB();
        if (result != -1) {
            return true;
        }
        return false;
    }

    /**
     * Copies completed rows of the download table (jsssx) into this table, using the video id as
     * both uu and vu. Rows already present are skipped. An empty or null list returns false.
     */
    public synchronized boolean addSSXDownloadDBToLeTVDownload(JSDownloadDao dao,String type) {
        boolean z = false;
        List<CachedShow> mList = dao.findAll();
        if (!(mList == null || mList.size() <= 0)) {
            List<LeDownloadInfo> infos = new ArrayList<>();
            for (int i = 0; i < mList.size(); i++) {
                CachedShow show = mList.get(i);
                // Only shows whose download state equals the string "true" are imported; equals is
                // called on getDownloadState's result, so it must not be null.
                if (show.getDownloadState().equals("true")) {
                    // The numeric video id becomes one string used for both uu and vu, so isExits
                    // and getVodPath lookups for these rows pass it twice.
                    String vuuu = String.valueOf(show.getDb_video_id());
                    if (!isExits(vuuu, vuuu)) {
                        String videoName= show.getTitle();

                        // type picks the level code passed to findIsSaveSD: MIDDLE gives "1",
                        // PRIMARY "2", CHILD "3", and any other value, including null, gives "0".
                        String levelUserName="0";
                        if("MIDDLE".equals(type)){
                            levelUserName="1";

                        }else if("PRIMARY".equals(type)){
                            levelUserName="2";

                        }else if("CHILD".equals(type)){
                            levelUserName="3";

                        }
                        String isSD = dao.findIsSaveSD(videoName,levelUserName);
                        boolean itemIsSD=false;
                        // Only the exact string "true" selects SD storage; null or anything else
                        // leaves itemIsSD false.
                        if ("true".equals(isSD)) {
                                itemIsSD=true;
                        }
                        String localUrl = "";
                        // try up to three storage locations until the file is found
                        for(int j=0;j<3;j++){
                             // j runs 0 to 2, so directories 1, 2 and 3 are tried in turn; if no
                             // file exists in any of them, localUrl keeps the directory 3 path.
                             localUrl = StoragePaths.getDownloadDir(j + 1,itemIsSD) + "/" + videoName + ".mp4";

                            File file = new File(localUrl);
                            if(file.exists()){
                                break;
                            }

                        }

                        // videoLen 100 is passed, so fileLength and progress are both stored as
                        // 100.
                        infos.add(createLeDownloadInfo(vuuu, vuuu, 100, videoName, localUrl, show.getVideoPath()));
                    }
                }
            }
            z = addListToLeDB(infos);
        }
        return z;
    }


    public synchronized void closeDB() {
        synchronized (dbLock){
            if (this.db.isOpen()) {
                this.db.close();
            }
        }

    }

    /**
     * Builds an in-memory record only; nothing is written until addOneToLeDB. state 5 and
     * downloadState 3 are fixed, fileLength and progress both take videoLen, and the retry and
     * auto counters start at 0.
     */
    public LeDownloadInfo createLeDownloadInfo(String uu, String vu, int videoLen, String fileName, String fileSavePath, String videoPath) {
        LeDownloadInfo info = new LeDownloadInfo();
        info.setState(5);
        info.setFileName(fileName);
        info.setUu(uu);
        info.setVu(vu);
        info.setDownloadState(3);
        info.setFileLength(videoLen);
        info.setProgress(videoLen);
        info.setAutoRename(0);
        info.setAutoResume(0);
        info.setRetryCount(0);
        info.setDownloadUrl(videoPath);
        info.setFileSavePath(fileSavePath);
        return info;
    }

    public boolean deleteOne(String fileName) {
        getDB();
        db = getDB();
        int result = db.delete(LeDownloadHelper.INFO_TABLE, "fileName=?", new String[]{fileName});
        closeDB();
        return result > 0;
    }

    /**
     * Fills only fileName, fileSavePath, uu and vu; the other fields of each returned info stay at
     * 0 or null.
     */
    public synchronized List<LeDownloadInfo> findAllLeTV() {
        db = getDB();
        List<LeDownloadInfo> mList = new ArrayList<>();
        Cursor cursor = this.db.query(LeDownloadHelper.INFO_TABLE, null, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            String fileName = cursor.getString(cursor.getColumnIndex("fileName"));
            String vu = cursor.getString(cursor.getColumnIndex("vu"));
            String uu = cursor.getString(cursor.getColumnIndex("uu"));
            String fileSavePath = cursor.getString(cursor.getColumnIndex("fileSavePath"));
            LeDownloadInfo leInfo = new LeDownloadInfo();
            leInfo.setFileName(fileName);
            leInfo.setFileSavePath(fileSavePath);
            leInfo.setUu(uu);
            leInfo.setVu(vu);
            mList.add(leInfo);
        }
        cursor.close();
        return mList;
    }

    public SQLiteDatabase getDB() {
        if (this.db == null || !this.db.isOpen()) {
            this.db = this.helper.getWritableDatabase();
        }
        return this.db;
    }

    /**
     * Returns the fileSavePath of the first row matching both values, or null if none matches.
     */
    public String getVodPath(String videoUU, String videoUU2) {
        db = getDB();
        Cursor cursor = this.db.query(LeDownloadHelper.INFO_TABLE, null, "uu=? AND vu=?", new String[]{videoUU, videoUU2}, null, null, null);
        String str = null;
        if (cursor.moveToFirst()) {
            str = cursor.getString(cursor.getColumnIndex("fileSavePath"));
        }
        cursor.close();
        closeDB();
        return str;
    }

    /**
     * Looks up by fileName rather than by uu and vu, and closes the database before returning.
     */
    public boolean isExits(String paramString) {
        getDB();
        Cursor cursor = this.db.query(LeDownloadHelper.INFO_TABLE, null, "fileName=?", new String[]{paramString}, null, null, null);
        boolean exists = cursor.moveToNext();
        cursor.close();
        closeDB();
        return exists;
    }

    public boolean isExits(String vuuu, String vuuu2) {
        db = getDB();
        Cursor cursor = this.db.query(LeDownloadHelper.INFO_TABLE, null, "uu=? AND vu=?", new String[]{vuuu, vuuu2}, null, null, null);
        boolean z = cursor.moveToNext();
        cursor.close();
        closeDB();
        return z;
    }
}
