/*
 * Describes one practice entry on the home screen by an int id, two resource ids and a level, and
 * orders entries by that level. The id_ constants give the values used for id, from 1 to 10, with
 * 9 for other types.
 */
package com.evdanix.app.pthcore.bean;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

/**
 * 首页专项特训bean
 */

public class HomePractise implements Comparable<HomePractise> {

    public static final int id_other = 9;//其他类型
    public static final int id_monosyllable = 1;//单字
    public static final int id_disyllable = 2;//词语
    public static final int id_essay = 3;//短文
    public static final int id_speak = 4;//口语
    public static final int id_teacher = 5;
    public static final int id_servant = 6;
    public static final int id_autoditacte = 7;
    public static final int id_english = 8;//英语

    public static final int id_kuaiji = 10;//会计

    private int id, labelId, imgId;
    /**
     * Stays 0 when the three-argument constructor is used, so such entries sort after any entry
     * with a positive level.
     */
    private int level = 0;

    public HomePractise(int id, @IdRes int labelId, @IdRes int imgId) {
        this.id = id;
        this.labelId = labelId;
        this.imgId = imgId;
    }

    public HomePractise(int id, int labelId, int imgId, int level) {
        this.id = id;
        this.labelId = labelId;
        this.imgId = imgId;
        this.level = level;
    }

    public int getId() {
        return id;
    }

    public int getLabelId() {
        return labelId;
    }

    public int getImgId() {
        return imgId;
    }

    @Override
    public int compareTo(@NonNull HomePractise o) {
        // Sorts by level in descending order: for levels 3 and 0 the level-3 entry comes first,
        // and equal levels compare as 0 whatever their ids.
        if (this.level < o.level) {
            return 1;
        } else if (this.level == o.level) {
            return 0;
        } else {
            return -1;
        }
    }

    @Override
    public String toString() {
        return "HomePractise{" +
                "id=" + id +
                ", labelId=" + labelId +
                ", imgId=" + imgId +
                ", level=" + level +
                '}';
    }
}
