/*
 * A scored syllable with its phones and timing; getStdSymbol splits content on single spaces,
 * passes each piece to Phone.getStdSymbol and joins the results with no separator.
 */
package com.evdanix.app.pthcore.evaluation;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 音节打分（英文中对应的是音标）
 */

public class Syllable implements Serializable {
    public String content;       // 音节（音标）
    public ArrayList<Phone> phones;
    public int beg_pos;
    public int end_pos;
    public int time_len;
    public int dp_message;       // 识别消息
    public String symbol;

    /**
     * 说明: 获取汉语 音标
     */
    public String getStdSymbol() {
        String stdSymbol = "";
        String[] split = content.split(" ");
        for (int j = 0; j < split.length; j++) {
            String stdSymbol1 = Phone.getStdSymbol(split[j]);
            stdSymbol += stdSymbol1;
        }
        return stdSymbol;
    }
}
