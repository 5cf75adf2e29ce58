package com.tt01.android.contact;

import android.content.AsyncQueryHandler;

import org.robolectric.annotation.Implements;

/**
 * Lets AsyncQueryHandler run as on a phone: the query on its worker thread, onQueryComplete on the
 * thread that created the handler. Robolectric's own shadow would run both on the calling thread.
 */
@Implements(AsyncQueryHandler.class)
public class RealAsyncQueryHandler {
}
