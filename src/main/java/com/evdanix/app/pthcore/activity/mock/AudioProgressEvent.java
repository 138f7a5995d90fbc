/*
 * Event carrying one top-ten recording, whether it should be played, and an int that the result
 * and sample screens read through getProgress() as a card number, 1 or 2.
 */
package com.evdanix.app.pthcore.activity.mock;

import com.evdanix.app.pthcore.bean.MockResultBean;

public class AudioProgressEvent {
  private MockResultBean.UserAudio audio;
  private boolean playing = false;
  private int progress;

  public AudioProgressEvent(MockResultBean.UserAudio audio, boolean playing, int progress) {
    this.audio = audio;
    this.playing = playing;
    this.progress = progress;
  }

  public MockResultBean.UserAudio getAudio() {
    return audio;
  }

  public int getProgress() {
    return progress;
  }

  public boolean isPlaying() {
    return playing;
  }
}
