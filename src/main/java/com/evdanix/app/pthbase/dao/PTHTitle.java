/*
 * Holds one pth_title row and a transient play flag. Serialization leaves play false on the copy.
 * No serialVersionUID is declared, so a field change breaks reading older serialized copies.
 */
package com.evdanix.app.pthbase.dao;

import java.io.Serializable;

/**
 * One item (a character, word or sentence) of a content; a row of "pth_title".
 */
public class PTHTitle implements Serializable {

    private long id;
    /**
     * A long, like PTHContent.id.
     */
    private long content_id;
    private String uuid;
    private String character;
    /** Blank, not null, for the grid's filler cells (new PTHTitle()). */
    private String pinyin = "";
    private String audio_url;
    /**
     * part and type are plain ints; their values are not defined here.
     */
    private int part;
    private int type;
    /**
     * Kept as stored text; nothing here parses it.
     */
    private String iflytek_phoneticize;
    /** Not stored: whether this item's audio is playing in a list. */
    private transient boolean play;

    /**
     * Every field except pinyin starts at 0, null or false.
     */
    public PTHTitle() {
    }

    /**
     * pinyin is set to the argument even when it is null, so the blank default holds only for the
     * no-argument constructor.
     */
    public PTHTitle(long id, long content_id, String uuid, String character, String pinyin, String audio_url, int part, int type, String iflytek_phoneticize) {
        this.id = id;
        this.content_id = content_id;
        this.uuid = uuid;
        this.character = character;
        this.pinyin = pinyin;
        this.audio_url = audio_url;
        this.part = part;
        this.type = type;
        this.iflytek_phoneticize = iflytek_phoneticize;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getContent_id() {
        return content_id;
    }

    public void setContent_id(long content_id) {
        this.content_id = content_id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public String getPinyin() {
        return pinyin;
    }

    /**
     * Accepts null, which replaces the blank default.
     */
    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public int getPart() {
        return part;
    }

    public void setPart(int part) {
        this.part = part;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIflytek_phoneticize() {
        return iflytek_phoneticize;
    }

    public void setIflytek_phoneticize(String iflytek_phoneticize) {
        this.iflytek_phoneticize = iflytek_phoneticize;
    }

    public boolean isPlay() {
        return play;
    }

    /**
     * Only changes this object; nothing here plays or stops audio.
     */
    public void setPlay(boolean play) {
        this.play = play;
    }
}
