/*
 * Hands audio sources from the code that queues them to one player thread. All state sits under
 * one lock, and every change that can release a waiting next() calls notifyAll.
 */
package com.evdanix.playservice

import java.util.LinkedList

/**
 * 音频播放队列
 *
 * next() blocks until a source is queued and the player is stopped (idle); handing out a source
 * to play marks the player busy until setStopped(true) reports it done. The end marker plays
 * nothing, so it leaves the player idle. A new batch (add) starts at once: its caller has already
 * stopped the player.
 */
class AudioQueue {

    private val lock = Object()
    private val sources = LinkedList<AudioSource>()
    private var stopped = true

    fun next(): AudioSource {
        synchronized(lock) {
            // The wait sits in a loop because notifyAll wakes every waiter, and each one must
            // check its condition again.
            while (sources.isEmpty() || !stopped) {
                lock.wait()
            }
            val source = sources.removeFirst()
            if (!source.isEnd) {
                stopped = false
            }
            return source
        }
    }

    fun add(list: MutableList<AudioSource>) {
        synchronized(lock) {
            sources.addAll(list)
            // Forcing stopped to true lets the first source of the new batch go out at once, even
            // if an earlier source was still marked as playing.
            stopped = true
            lock.notifyAll()
        }
    }

    fun clear() {
        synchronized(lock) {
            // clear does not notify, since emptying the queue cannot release a waiter.
            sources.clear()
        }
    }

    fun setStopped(isStopped: Boolean) {
        synchronized(lock) {
            stopped = isStopped
            lock.notifyAll()
        }
    }
}
