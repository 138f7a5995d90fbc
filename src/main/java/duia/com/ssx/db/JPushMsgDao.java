/*
 * Keeps a local record of push messages in two SQLite tables from JPushMsgHelper: messagetable
 * holds msgID, sku, title and publish time, and com_jpush_msginfo holds bare msgIDs. Many methods
 * close the shared db field when done, and each query or write first goes through getDB, which
 * reopens it if closed. The add methods run their existence check first, which itself closes the
 * database, and only then reopen and insert. As a result, adding the same msgID twice in sequence
 * leaves one row.
 */
package duia.com.ssx.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import duia.com.ssx.bean.MessageCache;
import duia.com.ssx.bean.PushMessageInfo;

import java.util.ArrayList;
import java.util.List;

public class JPushMsgDao {
  private SQLiteDatabase db;
  private JPushMsgHelper msgHelper;
    private Object dbLock = new Object();

    public JPushMsgDao(Context paramContext) {
        this.msgHelper = new JPushMsgHelper(paramContext);
        this.db = this.msgHelper.getWritableDatabase();
    }

    /**
     * Returns true only when msgID was absent from messagetable and the insert yielded a row id; a
     * duplicate returns false without writing.
     */
    public boolean addMsg(int msgID, int sku, String title, long time) {

        boolean success = false;
        if (!isadded(msgID)) {
             db = getDB();
            ContentValues values = new ContentValues();
            values.put("msgID", msgID);
            values.put("sku", sku);
            values.put("title", title);
            // The long is stored as its decimal string in a TEXT column, e.g. 1500000000000
            // becomes "1500000000000", and findData parses it back with Long.valueOf.
            values.put("publishTime", String.valueOf(time));
            long insert =db.insert(JPushMsgHelper.MESSAGE_TABLE, null, values);
            closeDB();
            if (insert != -1) {
                success = true;
            }
        }

        return success;
    }

    /**
     * Same check-then-insert order as addMsg, but against com_jpush_msginfo, which stores only the
     * msgID.
     */
    public boolean addMsgInfo(int msgID) {

        boolean success = false;
        if (!isExits(msgID)) {
             db = getDB();
            ContentValues values = new ContentValues();
            values.put("msgID", msgID);
            long insert =db.insert(JPushMsgHelper.INFO_TABLE, null, values);
            closeDB();
            if (insert != -1) {
                success = true;
            }
        }
        return success;
    }

    public synchronized void closeDB() {
        synchronized (dbLock){
            if (db.isOpen()) {
                db.close();
            }
        }
    }

    /**
     * 删除某sku下的推送
     * @param sku
     * @return
     */
  public boolean deleData(int sku)
  {
      db = getDB();
      // Returns true when at least one row with that sku was removed; the sku is passed as a bound
      // argument.
      if (this.db.delete(JPushMsgHelper.MESSAGE_TABLE, "sku=?", new String[] { String.valueOf(sku) }) > 0) {
          return true;
      }
      return false;
  }

    /**
     * 按消息ID批量删除推送
     */
    public void deleteDataById(ArrayList<Integer> msgids) {
        db = getDB();
        // Issues one delete per id; an id with no row removes nothing, and a null element throws
        // on unboxing.
        for (Integer msgid : msgids) {
            int id = msgid;
            db.delete(JPushMsgHelper.MESSAGE_TABLE, "msgID=?", new String[]{String.valueOf(id)});
        }

    }

    /**
     * 删除单条消息
     * @param paramInt
     * @return
     */
  public boolean deleteOne(int paramInt)
  {
      getDB();
      getDB();
      // Deletes from com_jpush_msginfo, not messagetable, matching on the concatenated int id.
      int result = this.db.delete(JPushMsgHelper.INFO_TABLE, "msgID=" + paramInt, null);
      closeDB();
    if (result > 0)
      return true;
    return false;
  }


  public List<MessageCache> findData(int sku) {
      db = getDB();
      List<MessageCache> messages = new ArrayList<MessageCache>();
      // Rows with sku 0 match every requested sku. publishTime is TEXT, so DESC compares strings;
      // values with the same number of digits sort as their numbers would.
      Cursor cursor = this.db.query(JPushMsgHelper.MESSAGE_TABLE, null, "sku="+sku+" or sku=0",null, null, null, "publishTime DESC", null);
      while (cursor.moveToNext())
      {
          int msgid = cursor.getInt(cursor.getColumnIndex("msgID"));
          int skutype = cursor.getInt(cursor.getColumnIndex("sku"));
          String title = cursor.getString(cursor.getColumnIndex("title"));
          String publishTime = cursor.getString(cursor.getColumnIndex("publishTime"));
          MessageCache messageCache=new MessageCache();
          messageCache.setMessageid(msgid);
          messageCache.setSku(skutype);
          messageCache.setTitle(title);
          messageCache.setPublishtime(Long.valueOf(publishTime));
          messages.add(messageCache);
      }
      cursor.close();
      return messages;
  }

    public ArrayList<Integer> getAllId() {
        db = getDB();
        ArrayList<Integer> msgid = new ArrayList<Integer>();
        Cursor cursor = this.db.query(JPushMsgHelper.MESSAGE_TABLE, null, null,null, null, null, "publishTime DESC", null);
        while (cursor.moveToNext())
        {
             msgid.add(cursor.getInt(cursor.getColumnIndex("msgID")));

        }
        cursor.close();
        return msgid;
    }

  public SQLiteDatabase getDB()
  {
    // Reopens through the helper when db was never set or a previous closeDB closed it.
    if ((this.db == null) || (!this.db.isOpen()))
      this.db = this.msgHelper.getWritableDatabase();
    return this.db;
  }


  public PushMessageInfo getMsgInfo(int id) {
     db = getDB();
    PushMessageInfo messageInfo = new PushMessageInfo();
    Cursor cursor = this.db.query(JPushMsgHelper.INFO_TABLE, null, "msgID=" + id, null,
        null, null, null);
    // If no row matches, the returned object is still non-null and its id stays 0.
    if (cursor.moveToFirst()) {
      messageInfo.setId(cursor.getInt(cursor.getColumnIndex("msgID")));
    }
    cursor.close();
    closeDB();
    return messageInfo;
  }

    /**
     * Checks com_jpush_msginfo and closes the database before returning.
     */
    public boolean isExits(int id) {

        this.db = getDB();
        boolean flag = false;
        Cursor cursor = this.db.query(JPushMsgHelper.INFO_TABLE, null, "msgID=" + id, null, null, null, null);
        if (cursor.moveToNext())
            flag = true;
        cursor.close();
        closeDB();
        return flag;
}

    /**
     * Same check against messagetable; addMsg relies on it to skip duplicates.
     */
    public boolean isadded(int id) {

        this.db = getDB();
        boolean flag = false;
        Cursor cursor = this.db.query(JPushMsgHelper.MESSAGE_TABLE, null, "msgID=" + id, null, null, null, null);
        if (cursor.moveToNext())
            flag = true;
        cursor.close();
        closeDB();
        return flag;
    }
}
