/*
 * Stand-in for the Gensee live/VOD SDK (vendor SDK, not served). It plays nothing, but runs a live
 * room's protocol inside the process, so the app's room code runs: joining (the room's members
 * are the players of this process joined to the same live id), a video and a blank document page
 * on air once joined, public chat through the bound chat views of every member, leaving and
 * release. Joining takes a second, like connecting to a room. Callbacks arrive on the main thread.
 */
package com.gensee.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gensee.entity.InitParam;
import com.gensee.entity.UserInfo;
import com.gensee.pdu.GSDocView;
import com.gensee.view.GSImplChatView;
import com.gensee.view.GSVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Player {

    private static final long CONNECT_MS = 1000;
    /** Size of the blank document page that is on air in every room. */
    private static final int PAGE_WIDTH = 1280, PAGE_HEIGHT = 720;

    /** Live id -> the players joined to it. */
    private static final Map<String, List<Player>> ROOMS = new HashMap<String, List<Player>>();
    private static long nextUserId = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPlayListener listener;
    private String liveId;
    private UserInfo self;
    private GSImplChatView chatView;
    private GSVideoView videoView;
    private GSDocView docView;
    private boolean audioOff;

    /** Joins the room of param's live id under its nickname; the result comes to onJoin. */
    public void join(Context context, final InitParam param, OnPlayListener listener) {
        this.listener = listener;
        if (!param.isComplete() || param.getNickName() == null || param.getNickName().length() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    Player.this.listener.onErr(-107);
                }
            });
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                enter(param.getLiveId(), param.getNickName());
            }
        }, CONNECT_MS);
    }

    private void enter(String id, String nickName) {
        List<Player> members;
        synchronized (ROOMS) {
            liveId = id;
            self = new UserInfo(nextUserId++, nickName);
            members = ROOMS.get(id);
            if (members == null) {
                members = new ArrayList<Player>();
                ROOMS.put(id, members);
            }
            members.add(this);
            members = new ArrayList<Player>(members);
        }
        listener.onJoin(6);
        for (Player member : members) {
            if (member.listener != null) {
                member.listener.onUserJoin(self);
                member.listener.onRosterTotal(members.size());
            }
        }
        listener.onVideoBegin();
        listener.onDocSwitch(0, "");
        listener.onPageSize(PAGE_WIDTH, PAGE_HEIGHT, 0);
    }

    public void setGSVideoView(GSVideoView view) {
        videoView = view;
    }

    public void setGSDocView(GSDocView view) {
        docView = view;
    }

    /** The chat view this member sends from and receives the room's public chat in. */
    public void setGSChatView(GSImplChatView view) {
        chatView = view;
        view.bindPlayer(this);
    }

    /** Switches this member's sound off (true) or on. */
    public void audioSet(boolean off) {
        audioOff = off;
    }

    /** Sends a public chat line to every member of the room, this one included. */
    public boolean chatToPublic(final String text) {
        final List<Player> members = members();
        if (self == null || members.isEmpty()) {
            return false;
        }
        final String sender = self.getName();
        post(new Runnable() {
            @Override
            public void run() {
                for (Player member : members) {
                    if (member.chatView != null) {
                        member.chatView.onMessage(sender, text);
                    }
                }
            }
        });
        return true;
    }

    /** Leaves the room; the other members see the user leave, this one gets onLeave(1). */
    public void leave() {
        final UserInfo me = self;
        if (me == null) {
            return;
        }
        final List<Player> others;
        synchronized (ROOMS) {
            List<Player> members = ROOMS.get(liveId);
            members.remove(this);
            others = new ArrayList<Player>(members);
            self = null;
        }
        final OnPlayListener mine = listener;
        post(new Runnable() {
            @Override
            public void run() {
                for (Player member : others) {
                    if (member.listener != null) {
                        member.listener.onUserLeave(me);
                        member.listener.onRosterTotal(others.size());
                    }
                }
                if (mine != null) {
                    mine.onLeave(1);
                }
            }
        });
    }

    /** Leaves the room if still in it and drops the listener and the views. */
    public void release(Context context) {
        if (self != null) {
            leave();
        }
        listener = null;
        chatView = null;
        videoView = null;
        docView = null;
    }

    private List<Player> members() {
        synchronized (ROOMS) {
            List<Player> members = liveId == null ? null : ROOMS.get(liveId);
            return members == null ? new ArrayList<Player>() : new ArrayList<Player>(members);
        }
    }

    private void post(final Runnable r) {
        handler.post(r);
    }
}
