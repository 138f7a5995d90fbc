/*
 * Marker interface with no members, bounding the view type that presenters accept.
 */
package com.evdanix.app.pthbase.mvpbase

interface MvpView
